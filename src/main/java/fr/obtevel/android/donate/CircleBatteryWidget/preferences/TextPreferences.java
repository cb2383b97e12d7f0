package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Classe qui lit et stocke les préférences pour le texte
 */
public class TextPreferences extends AbstractPreferences {
	
	/** Est-ce qu'on affiche le texte ? par défaut oui */
	private boolean blnShow = true;
	
	/** Quelle est la taille du texte ? */
	private int intSize = 45;
	
	/** Est-ce qu'on affiche le texte en gras on non ? par défaut non */
	private boolean blnBold = false;
	
	/** Est-ce qu'on affiche le texte flou ? par défaut non */
	private boolean blnBlur = false;
	
	/** Est-ce que la couleur du texte et du cercle doit être différent ? */
	private boolean blnDifferentColors = false;
	
	/** Quelle est la couleur du texte ? */
	private int intColor = 0xFFFFFFFF;
	
	/** Quelle est la couleur du texte quand est en attention ? */
	private int intColorWarning = 0xFFFF8000;
	
	/** Quelle est la couleur du texte quand est en alerte ? */
	private int intColorCritical = 0xFFFF0000;
	
	/** Quelle est la couleur du texte quand est en charge ? */
	private int intColorCharging = 0xFFFFFF00;
	
	/** Quelle est la couleur du texte quand est chargé ? */
	private int intColorCharged = 0xFF00FF00;
	
	public TextPreferences(Context context) {
		super(context);
	}

	/**
	 * Lecture des préférences pour le texte
	 */
	@Override
	public void readPreferences() {
		// Keys end in "Texte" and so differ from the CirclePreferences keys, even though the
		// colour defaults are the same.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		if (prefs != null) {
			blnShow = prefs.getBoolean("blnAfficherTexte", true);
			// The size is read as stored. Unlike the circle thickness, it gets no upper or lower
			// bound here.
			intSize = prefs.getInt("intTailleTexte", 45);
			blnBold = prefs.getBoolean("blnTexteGras", false);
			blnBlur = prefs.getBoolean("blnTexteFlou", false);
			// Only stored here. This class does not itself choose between text and circle colours.
			blnDifferentColors = prefs.getBoolean("blnCouleursDifferentes", false);
			// ARGB colour ints. Each default is opaque, with alpha 0xFF.
			intColor = prefs.getInt("clrCouleurTexte", 0xFFFFFFFF);
			intColorWarning = prefs.getInt("clrCouleurTexteAvert", 0xFFFF8000);
			intColorCritical = prefs.getInt("clrCouleurTexteCritique", 0xFFFF0000);
			intColorCharging = prefs.getInt("clrCouleurTexteEnCharge", 0xFFFFFF00);
			intColorCharged = prefs.getInt("clrCouleurTexteCharge", 0xFF00FF00);
		} 
		else {
			// These defaults repeat the field initialisers and the getInt/getBoolean fallbacks. A
			// change must go into all three places.
			blnShow = true;
			intSize = 45;
			blnBold = false;
			blnBlur = false;
			blnDifferentColors = false;
			intColor = 0xFFFFFFFF;
			intColorWarning = 0xFFFF8000;
			intColorCritical = 0xFFFF0000;
			intColorCharging = 0xFFFFFF00;
			intColorCharged = 0xFF00FF00;
		}
	}
	
	/** Est-ce qu'on affiche le texte ?
	 * 
	 * @return
	 */
	public boolean isShow() {
		return blnShow;
	}
	
	/**
	 * Géré la taille du texte
	 * 
	 */
	public int getSize() {
		// May be any int the store holds, including zero or negative.
		return intSize;
	}
	
	/**
	 * Géré si on affiche le texte en gras
	 * 
	 * @return
	 */
	public boolean isBold() {
		return blnBold;
	}
	
	/**
	 * Géré si on affiche le texte flou
	 * 
	 * @return
	 */
	public boolean isBlur() {
		return blnBlur;
	}
	
	/**
	 * Géré si on affiche le texte et le cercle avec les mêmes couleurs ou pas
	 * 
	 * @return
	 */
	public boolean isDifferentColors() {
		return blnDifferentColors;
	}

	/**
	 * Géré la couleur du texte
	 * 
	 * @return
	 */
	public int getColor() {
		return intColor;
	}
	
	/**
	 * Géré la couleur de l'avertissement du texte
	 * 
	 * @return
	 */
	public int getColorWarning() {
		return intColorWarning;
	}
	
	/**
	 * Géré la couleur de l'alarme du texte
	 * 
	 * @return
	 */
	public int getColorCritical() {
		return intColorCritical;
	}
	
	/**
	 * Géré la couleur pendant la charge du texte
	 * 
	 * @return
	 */
	public int getColorCharging() {
		return intColorCharging;
	}
	
	/**
	 * Géré la couleur du texte quand est chargé
	 * 
	 * @return
	 */
	public int getColorCharged() {
		return intColorCharged;
	}
}
