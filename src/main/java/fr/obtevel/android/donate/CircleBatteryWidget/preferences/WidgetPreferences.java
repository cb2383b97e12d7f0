package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads whether the widget is clickable, plus the warning and critical levels. The defaults keep
 * critical (15) below warning (30). Stored values are taken as they are, with no ordering check.
 */
public class WidgetPreferences  extends AbstractPreferences {
	
	/** Est-ce que le widget est cliquable ? par défaut oui */
	private boolean blnClickable = true;
	
	/** Quelle est le niveau d'attention ? */
	private int intLevelWarning = 30;
	
	/** Quelle est le niveau d'alerte ? */
	private int intLevelCritical = 15;
	
	public WidgetPreferences(Context context) {
		super(context);
	}
	
	/**
	 * Lecture des préférences pour le widget 
	 */
	@Override
	public void readPreferences() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		if (prefs != null) {
			blnClickable = prefs.getBoolean("blnWidgetCliquable", true);
			intLevelWarning = prefs.getInt("intNiveauAvertissement", 30);
			intLevelCritical = prefs.getInt("intNiveauCritique", 15);
		} 
		else {
			blnClickable = true;
			intLevelWarning = 30;
			intLevelCritical = 15;
		}
	}

	/**
	 * Est-ce que le widget est cliquable ?
	 * 
	 * @return
	 */
	public boolean isClickable() {
		return blnClickable;
	}
	
	/**
	 * Géré le niveau d'attention
	 * 
	 * @return
	 */
	public int getLevelWarning() {
		return intLevelWarning;
	}
	
	/**
	 * Géré le niveau d'alerte
	 * 
	 * @return
	 */
	public int getLevelCritical() {
		return intLevelCritical;
	}
}
