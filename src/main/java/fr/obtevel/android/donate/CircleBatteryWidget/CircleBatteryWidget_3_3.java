package fr.obtevel.android.donate.CircleBatteryWidget;

/**
 * Classe qui représente un widget de taille 3x3
 */
public class CircleBatteryWidget_3_3 extends CircleBatteryWidget {
	
	/**
	 * Only this size string sets this class apart from CircleBatteryWidget.
	 */
	@Override
	public String getResolution() {
		return "3x3";
	}
}
