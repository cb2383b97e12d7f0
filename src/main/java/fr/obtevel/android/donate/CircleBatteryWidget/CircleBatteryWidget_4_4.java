package fr.obtevel.android.donate.CircleBatteryWidget;

/**
 * Classe qui représente un widget de taille 4x4
 */
public class CircleBatteryWidget_4_4 extends CircleBatteryWidget {
	
	/**
	 * Only this size string sets this class apart from CircleBatteryWidget.
	 */
	@Override
	public String getResolution() {
		return "4x4";
	}
}
