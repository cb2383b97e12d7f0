package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Classe qui lit et stocke les préférences pour le fond
 */
public class BackgroundPreferences extends AbstractPreferences {
	
	/** Est-ce qu'on affiche le fond ? par défaut non */
	private boolean blnShow = false;
	
	/** Quelle est la couleur du fond ? */
	private int intColor = 0xFFAAAAAA;
	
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
			blnShow = prefs.getBoolean("blnAfficherFond", false);
			intColor = prefs.getInt("clrFond", 0xFFAAAAAA);
		} 
		else {
			// Same values as the field initialisers, so a missing store behaves like a fresh
			// object.
			blnShow = false;
			intColor = 0xFFAAAAAA;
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
