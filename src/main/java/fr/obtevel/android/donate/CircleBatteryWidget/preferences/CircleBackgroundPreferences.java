package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Classe qui lit et stocke les préférences pour le fond du cercle
 */
public class CircleBackgroundPreferences extends AbstractPreferences {
	
	/** Est-ce qu'on affiche le fond du cercle ? par défaut non */
	private boolean blnShow = false;
	
	/** Quelle est la couleur du fond du cercle ? */
	private int intColor = 0xFFAAAAAA;
	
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
			blnShow = prefs.getBoolean("blnAfficherFondCercle", false);
			intColor = prefs.getInt("clrFondCercle", 0xFFAAAAAA);
		} 
		else {
			// These defaults repeat the field initialisers. Keep both lists in step when one
			// changes.
			blnShow = false;
			intColor = 0xFFAAAAAA;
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
