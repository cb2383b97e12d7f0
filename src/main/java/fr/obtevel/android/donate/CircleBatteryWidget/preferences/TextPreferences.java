package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.obtevel.android.donate.CircleBatteryWidget.utils.Cst;

/**
 * Classe qui lit et stocke les préférences pour le texte
 */
public class TextPreferences extends AbstractPreferences {
	
	/** Est-ce qu'on affiche le texte ? par défaut oui */
	private boolean blnShow = Cst.DEFAULT_TX_SHOW;
	
	/** Quelle est la taille du texte ? */
	private int intSize = Cst.DEFAULT_TX_SIZE;
	
	/** Est-ce qu'on affiche le texte en gras on non ? par défaut non */
	private boolean blnBold = Cst.DEFAULT_TX_BOLD;
	
	/** Est-ce qu'on affiche le texte flou ? par défaut non */
	private boolean blnBlur = Cst.DEFAULT_TX_BLUR;
	
	/** Est-ce que la couleur du texte et du cercle doit être différent ? */
	private boolean blnDifferentColors = Cst.DEFAULT_TX_DIFF_COLORS;
	
	/** Quelle est la couleur du texte ? */
	private int intColor = Cst.DEFAULT_TX_COLOR;
	
	/** Quelle est la couleur du texte quand est en attention ? */
	private int intColorWarning = Cst.DEFAULT_TX_COLOR_WARNING;
	
	/** Quelle est la couleur du texte quand est en alerte ? */
	private int intColorCritical = Cst.DEFAULT_TX_COLOR_CRITICAL;
	
	/** Quelle est la couleur du texte quand est en charge ? */
	private int intColorCharging = Cst.DEFAULT_TX_COLOR_CHARGING;
	
	/** Quelle est la couleur du texte quand est chargé ? */
	private int intColorCharged = Cst.DEFAULT_TX_COLOR_CHARGED;
	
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
			blnShow = prefs.getBoolean(Cst.PREF_TX_SHOW, Cst.DEFAULT_TX_SHOW);
			// The size is read as stored. Unlike the circle thickness, it gets no upper or lower
			// bound here.
			intSize = prefs.getInt(Cst.PREF_TX_SIZE, Cst.DEFAULT_TX_SIZE);
			blnBold = prefs.getBoolean(Cst.PREF_TX_BOLD, Cst.DEFAULT_TX_BOLD);
			blnBlur = prefs.getBoolean(Cst.PREF_TX_BLUR, Cst.DEFAULT_TX_BLUR);
			// Only stored here. This class does not itself choose between text and circle colours.
			blnDifferentColors = prefs.getBoolean(Cst.PREF_TX_DIFF_COLORS, Cst.DEFAULT_TX_DIFF_COLORS);
			// ARGB colour ints. Each default is opaque, with alpha 0xFF.
			intColor = prefs.getInt(Cst.PREF_TX_COLOR, Cst.DEFAULT_TX_COLOR);
			intColorWarning = prefs.getInt(Cst.PREF_TX_COLOR_WARNING, Cst.DEFAULT_TX_COLOR_WARNING);
			intColorCritical = prefs.getInt(Cst.PREF_TX_COLOR_CRITICAL, Cst.DEFAULT_TX_COLOR_CRITICAL);
			intColorCharging = prefs.getInt(Cst.PREF_TX_COLOR_CHARGING, Cst.DEFAULT_TX_COLOR_CHARGING);
			intColorCharged = prefs.getInt(Cst.PREF_TX_COLOR_CHARGED, Cst.DEFAULT_TX_COLOR_CHARGED);
		} 
		else {
			// The same Cst defaults as the field initialisers and the getInt/getBoolean fallbacks.
			blnShow = Cst.DEFAULT_TX_SHOW;
			intSize = Cst.DEFAULT_TX_SIZE;
			blnBold = Cst.DEFAULT_TX_BOLD;
			blnBlur = Cst.DEFAULT_TX_BLUR;
			blnDifferentColors = Cst.DEFAULT_TX_DIFF_COLORS;
			intColor = Cst.DEFAULT_TX_COLOR;
			intColorWarning = Cst.DEFAULT_TX_COLOR_WARNING;
			intColorCritical = Cst.DEFAULT_TX_COLOR_CRITICAL;
			intColorCharging = Cst.DEFAULT_TX_COLOR_CHARGING;
			intColorCharged = Cst.DEFAULT_TX_COLOR_CHARGED;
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
