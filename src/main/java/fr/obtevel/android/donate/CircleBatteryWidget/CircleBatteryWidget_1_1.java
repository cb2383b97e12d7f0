package fr.obtevel.android.donate.CircleBatteryWidget;

/**
 * Classe qui représente un widget de taille 1x1
 */
public class CircleBatteryWidget_1_1 extends CircleBatteryWidget {
	
	/**
	 * Only this size string sets this class apart from CircleBatteryWidget.
	 */
	@Override
	public String getResolution() {
		return "1x1";
	}
}
