package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.obtevel.android.donate.CircleBatteryWidget.utils.Cst;

/**
 * Classe qui lit et stocke les préférences pour le fond du cercle
 */
public class CircleBackgroundPreferences extends AbstractPreferences {
	
	/** Est-ce qu'on affiche le fond du cercle ? par défaut non */
	private boolean blnShow = Cst.DEFAULT_CR_BG_SHOW;
	
	/** Quelle est la couleur du fond du cercle ? */
	private int intColor = Cst.DEFAULT_CR_BG_COLOR;
	
	public CircleBackgroundPreferences(Context context) {
		super(context);
	}
	
	/**
	 * Lecture des préférences pour le fond du cercle
	 */
	@Override
	public void readPreferences() {
		// These keys differ from the BackgroundPreferences keys only by the "Cercle" suffix.
		// Mixing them up would read the widget background instead.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		if (prefs != null) {
			blnShow = prefs.getBoolean(Cst.PREF_CR_BG_SHOW, Cst.DEFAULT_CR_BG_SHOW);
			intColor = prefs.getInt(Cst.PREF_CR_BG_COLOR, Cst.DEFAULT_CR_BG_COLOR);
		} 
		else {
			// The same Cst defaults as the field initialisers.
			blnShow = Cst.DEFAULT_CR_BG_SHOW;
			intColor = Cst.DEFAULT_CR_BG_COLOR;
		}
	}

	/**
	 * Est-ce qu'on affiche le fond du cercle ?
	 * 
	 * @return
	 */
	public boolean isShow() {
		return blnShow;
	}

	/**
	 * Géré la couleur du fond du cercle
	 * 
	 * @return
	 */
	public int getColor() {
		return intColor;
	}
}
