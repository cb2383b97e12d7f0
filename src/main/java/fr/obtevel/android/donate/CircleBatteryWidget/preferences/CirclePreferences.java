package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.obtevel.android.donate.CircleBatteryWidget.utils.Cst;

/**
 * Classe qui lit et stocke les préférences pour le cercle
 */
public class CirclePreferences extends AbstractPreferences {
	
	/** Est-ce qu'on affiche le cercle ? par défaut oui */
	private boolean blnShow = Cst.DEFAULT_CR_SHOW;
	
	/** Est-ce qu'on affiche le cercle dans le sens horaire ou anti-horaire ? par défaut oui */
	private boolean blnClockWise = Cst.DEFAULT_CR_CLOCK_WISE;
	
	/** Est-ce qu'on affiche le cercle complet ? par défaut non */
	private boolean blnShowFullCircle = Cst.DEFAULT_CR_SHOW_FULL_CIRCLE;
	
	/** Est-ce qu'on affiche les contours du cercle floux ? par défaut non */
	private boolean blnBlur = Cst.DEFAULT_CR_BLUR;
	
	/** Quelle est le diamètre du cercle ? */
	private int intDiameter = Cst.DEFAULT_CR_DIAMETER;
	
	/** Quelle est l'épaisseur du cercle ? */
	private int intThickness = Cst.DEFAULT_CR_THICKNESS;
	
	/** Quelle est la couleur du cercle ? */
	private int intColor = Cst.DEFAULT_CR_COLOR;
	
	/** Quelle est la couleur du cercle complet ? */
	private int intColorFullCircle = Cst.DEFAULT_CR_COLOR_FULL_CIRCLE;
	
	/** Quelle est la couleur du cercle quand est en attention ? */
	private int intColorWarning = Cst.DEFAULT_CR_COLOR_WARNING;
	
	/** Quelle est la couleur du cercle quand est en alerte ? */
	private int intColorCritical = Cst.DEFAULT_CR_COLOR_CRITICAL;
	
	/** Quelle est la couleur du cercle quand est en charge ? */
	private int intColorCharging = Cst.DEFAULT_CR_COLOR_CHARGING;
	
	/** Quelle est la couleur du cercle quand est chargé ? */
	private int intColorCharged = Cst.DEFAULT_CR_COLOR_CHARGED;
	
	public CirclePreferences(Context context) {
		super(context);
	}
	
	/**
	 * Lecture des préférences pour le cercle
	 */
	@Override
	public void readPreferences() {
		// Each key's fallback, the field initialiser and the else branch take the same Cst default.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		if (prefs != null) {
			blnShow = prefs.getBoolean(Cst.PREF_CR_SHOW, Cst.DEFAULT_CR_SHOW);
			blnClockWise = prefs.getBoolean(Cst.PREF_CR_CLOCK_WISE, Cst.DEFAULT_CR_CLOCK_WISE);
			blnShowFullCircle = prefs.getBoolean(Cst.PREF_CR_SHOW_FULL_CIRCLE, Cst.DEFAULT_CR_SHOW_FULL_CIRCLE);
			blnBlur = prefs.getBoolean(Cst.PREF_CR_BLUR, Cst.DEFAULT_CR_BLUR);
			// Diameter and thickness are taken as stored. Only the check at the end relates them.
			intDiameter = prefs.getInt(Cst.PREF_CR_DIAMETER, Cst.DEFAULT_CR_DIAMETER);
			intThickness = prefs.getInt(Cst.PREF_CR_THICKNESS, Cst.DEFAULT_CR_THICKNESS);
			// Colours are ARGB ints. Every default has alpha 0xFF, so it is fully opaque.
			intColor = prefs.getInt(Cst.PREF_CR_COLOR, Cst.DEFAULT_CR_COLOR);
			intColorFullCircle = prefs.getInt(Cst.PREF_CR_COLOR_FULL_CIRCLE, Cst.DEFAULT_CR_COLOR_FULL_CIRCLE);
			intColorWarning = prefs.getInt(Cst.PREF_CR_COLOR_WARNING, Cst.DEFAULT_CR_COLOR_WARNING);
			intColorCritical = prefs.getInt(Cst.PREF_CR_COLOR_CRITICAL, Cst.DEFAULT_CR_COLOR_CRITICAL);
			intColorCharging = prefs.getInt(Cst.PREF_CR_COLOR_CHARGING, Cst.DEFAULT_CR_COLOR_CHARGING);
			intColorCharged = prefs.getInt(Cst.PREF_CR_COLOR_CHARGED, Cst.DEFAULT_CR_COLOR_CHARGED);
		} 
		else {
			blnShow = Cst.DEFAULT_CR_SHOW;
			blnClockWise = Cst.DEFAULT_CR_CLOCK_WISE;
			blnShowFullCircle = Cst.DEFAULT_CR_SHOW_FULL_CIRCLE;
			blnBlur = Cst.DEFAULT_CR_BLUR;
			intDiameter = Cst.DEFAULT_CR_DIAMETER;
			intThickness = Cst.DEFAULT_CR_THICKNESS;
			intColor = Cst.DEFAULT_CR_COLOR;
			intColorFullCircle = Cst.DEFAULT_CR_COLOR_FULL_CIRCLE;
			intColorWarning = Cst.DEFAULT_CR_COLOR_WARNING;
			intColorCritical = Cst.DEFAULT_CR_COLOR_CRITICAL;
			intColorCharging = Cst.DEFAULT_CR_COLOR_CHARGING;
			intColorCharged = Cst.DEFAULT_CR_COLOR_CHARGED;
		}
		
		// Vérifier l'épaisseur du cercle par rapport au diamètre
		int intRayon = intDiameter / 2;
		
        // Thickness is capped at half the diameter, using integer division: diameter 100 allows at
        // most 50, and diameter 15 allows at most 7. The cap runs after both branches, so stored
        // values are capped too. A diameter of 0 forces thickness 0. A diameter of -10 gives
        // thickness -5, since nothing else is checked.
        if (intThickness > intRayon) {
        	intThickness = intRayon;
        }
	}
	
	/**Est-ce qu'on affiche le cercle ?
	 * 
	 * @return
	 */
	public boolean isShow() {
		return blnShow;
	}

	/**
	 * Géré si on affiche le cercle dans le sens horaire ou anti-horaire 
	 * 
	 * @return
	 */
	public boolean isClockWise() {
		return blnClockWise;
	}
	
	/**
	 * Géré si on affiche le cercle complet
	 * 
	 * @return
	 */
	public boolean isShowFullCircle() {
		return blnShowFullCircle;
	}
	
	/**
	 * Géré si on affiche le cercle flou
	 * 
	 * @return
	 */
	public boolean isBlur() {
		return blnBlur;
	}
	
	/**
	 * Géré le diamètre du cercle
	 * 
	 * @return
	 */
	public int getDiameter() {
		return intDiameter;
	}

	/**
	 * Géré l'épaisseur du cercle
	 * 
	 * @return
	 */
	public int getThickness() {
		// Never above half the diameter once readPreferences has run.
		return intThickness;
	}
	
	/**
	 * Géré la couleur du cercle
	 * 
	 * @return
	 */
	public int getColor() {
		return intColor;
	}
	
	/**
	 * Géré la couleur du cercle complet
	 * 
	 * @return
	 */
	public int getColorFullCircle() {
		return intColorFullCircle;
	}
	
	/**
	 * Géré la couleur de l'avertissement du cercle
	 * 
	 * @return
	 */
	public int getColorWarning() {
		return intColorWarning;
	}
	
	/**
	 * Géré la couleur de l'alarme du cercle
	 * 
	 * @return
	 */
	public int getColorCritical() {
		return intColorCritical;
	}
	
	/**
	 * Géré la couleur pendant la charge du cercle 
	 * 
	 * @return
	 */
	public int getColorCharging() {
		return intColorCharging;
	}
	
	/**
	 * Géré la couleur du cercle quand est chargé
	 * 
	 * @return
	 */
	public int getColorCharged() {
		return intColorCharged;
	}
}
