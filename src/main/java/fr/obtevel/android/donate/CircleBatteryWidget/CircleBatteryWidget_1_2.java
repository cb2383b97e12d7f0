package fr.obtevel.android.donate.CircleBatteryWidget;

/**
 * Classe qui représente un widget de taille 1x2
 */
public class CircleBatteryWidget_1_2 extends CircleBatteryWidget {
	
	/**
	 * Only this size string sets this class apart from CircleBatteryWidget.
	 */
	@Override
	public String getResolution() {
		return "1x2";
	}
}
