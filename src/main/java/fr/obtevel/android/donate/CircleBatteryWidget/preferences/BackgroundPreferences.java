package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.obtevel.android.donate.CircleBatteryWidget.utils.Cst;

/**
 * Classe qui lit et stocke les préférences pour le fond
 */
public class BackgroundPreferences extends AbstractPreferences {
	
	/** Est-ce qu'on affiche le fond ? par défaut non */
	private boolean blnShow = Cst.DEFAULT_BG_SHOW;
	
	/** Quelle est la couleur du fond ? */
	private int intColor = Cst.DEFAULT_BG_COLOR;
	
	public BackgroundPreferences(Context context) {
		super(context);
	}
	
	/**
	 * Lecture des préférences pour le fond
	 */
	@Override
	public void readPreferences() {
		// The keys and defaults here must match those used wherever these settings are written, or
		// stored values are never seen.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		if (prefs != null) {
			blnShow = prefs.getBoolean(Cst.PREF_BG_SHOW, Cst.DEFAULT_BG_SHOW);
			intColor = prefs.getInt(Cst.PREF_BG_COLOR, Cst.DEFAULT_BG_COLOR);
		} 
		else {
			// Same values as the field initialisers, so a missing store behaves like a fresh
			// object.
			blnShow = Cst.DEFAULT_BG_SHOW;
			intColor = Cst.DEFAULT_BG_COLOR;
		}
	}

	/**
	 * Est-ce qu'on affiche le fond ?
	 * 
	 * @return
	 */
	public boolean isShow() {
		return blnShow;
	}

	/**
	 * Géré la couleur du fond
	 * 
	 * @return
	 */
	public int getColor() {
		return intColor;
	}
}
