package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.obtevel.android.donate.CircleBatteryWidget.utils.Cst;

/**
 * Reads whether the widget is clickable, plus the warning and critical levels. The defaults keep
 * critical (15) below warning (30). Stored values are taken as they are, with no ordering check.
 */
public class WidgetPreferences  extends AbstractPreferences {
	
	/** Est-ce que le widget est cliquable ? par défaut oui */
	private boolean blnClickable = Cst.DEFAULT_WD_CLICKABLE;
	
	/** Quelle est le niveau d'attention ? */
	private int intLevelWarning = Cst.DEFAULT_WD_LEVEL_WARNING;
	
	/** Quelle est le niveau d'alerte ? */
	private int intLevelCritical = Cst.DEFAULT_WD_LEVEL_CRITICAL;
	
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
			blnClickable = prefs.getBoolean(Cst.PREF_WD_CLICKABLE, Cst.DEFAULT_WD_CLICKABLE);
			intLevelWarning = prefs.getInt(Cst.PREF_WD_LEVEL_WARNING, Cst.DEFAULT_WD_LEVEL_WARNING);
			intLevelCritical = prefs.getInt(Cst.PREF_WD_LEVEL_CRITICAL, Cst.DEFAULT_WD_LEVEL_CRITICAL);
		} 
		else {
			blnClickable = Cst.DEFAULT_WD_CLICKABLE;
			intLevelWarning = Cst.DEFAULT_WD_LEVEL_WARNING;
			intLevelCritical = Cst.DEFAULT_WD_LEVEL_CRITICAL;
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
