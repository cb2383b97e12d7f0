package fr.obtevel.android.donate.CircleBatteryWidget;

/**
 * Classe qui représente un widget de taille 2x2
 */
public class CircleBatteryWidget_2_2 extends CircleBatteryWidget {
	
	/**
	 * Only this size string sets this class apart from CircleBatteryWidget.
	 */
	@Override
	public String getResolution() {
		return "2x2";
	}
}
