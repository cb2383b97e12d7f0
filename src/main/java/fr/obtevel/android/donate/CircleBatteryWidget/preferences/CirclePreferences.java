package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Classe qui lit et stocke les préférences pour le cercle
 */
public class CirclePreferences extends AbstractPreferences {
	
	/** Est-ce qu'on affiche le cercle ? par défaut oui */
	private boolean blnShow = true;
	
	/** Est-ce qu'on affiche le cercle dans le sens horaire ou anti-horaire ? par défaut oui */
	private boolean blnClockWise = true;
	
	/** Est-ce qu'on affiche le cercle complet ? par défaut non */
	private boolean blnShowFullCircle = false;
	
	/** Est-ce qu'on affiche les contours du cercle floux ? par défaut non */
	private boolean blnBlur = false;
	
	/** Quelle est le diamètre du cercle ? */
	private int intDiameter = 100;
	
	/** Quelle est l'épaisseur du cercle ? */
	private int intThickness = 5;
	
	/** Quelle est la couleur du cercle ? */
	private int intColor = 0xFFFFFFFF;
	
	/** Quelle est la couleur du cercle complet ? */
	private int intColorFullCircle = 0xFFAAAAAA;
	
	/** Quelle est la couleur du cercle quand est en attention ? */
	private int intColorWarning = 0xFFFF8000;
	
	/** Quelle est la couleur du cercle quand est en alerte ? */
	private int intColorCritical = 0xFFFF0000;
	
	/** Quelle est la couleur du cercle quand est en charge ? */
	private int intColorCharging = 0xFFFFFF00;
	
	/** Quelle est la couleur du cercle quand est chargé ? */
	private int intColorCharged = 0xFF00FF00;
	
	public CirclePreferences(Context context) {
		super(context);
	}
	
	/**
	 * Lecture des préférences pour le cercle
	 */
	@Override
	public void readPreferences() {
		// Each key's fallback repeats the field initialiser and the else branch. A default has to
		// be changed in all three places.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		if (prefs != null) {
			blnShow = prefs.getBoolean("blnAfficherCercle", true);
			blnClockWise = prefs.getBoolean("blnSensHoraire", true);
			blnShowFullCircle = prefs.getBoolean("blnAfficherCercleComplet", false);
			blnBlur = prefs.getBoolean("blnFlou", false);
			// Diameter and thickness are taken as stored. Only the check at the end relates them.
			intDiameter = prefs.getInt("intDiametreCercle", 100);
			intThickness = prefs.getInt("intEpaisseurCercle", 5);
			// Colours are ARGB ints. Every default has alpha 0xFF, so it is fully opaque.
			intColor = prefs.getInt("clrCouleurCercle", 0xFFFFFFFF);
			intColorFullCircle = prefs.getInt("clrCouleurCercleComplet", 0xFFAAAAAA);
			intColorWarning = prefs.getInt("clrCouleurCercleAvert", 0xFFFF8000);
			intColorCritical = prefs.getInt("clrCouleurCercleCritique", 0xFFFF0000);
			intColorCharging = prefs.getInt("clrCouleurCercleEnCharge", 0xFFFFFF00);
			intColorCharged = prefs.getInt("clrCouleurCercleCharge", 0xFF00FF00);
		} 
		else {
			blnShow = true;
			blnClockWise = true;
			blnShowFullCircle = false;
			blnBlur = false;
			intDiameter = 100;
			intThickness = 5;
			intColor = 0xFFFFFFFF;
			intColorFullCircle = 0xFFAAAAAA;
			intColorWarning = 0xFFFF8000;
			intColorCritical = 0xFFFF0000;
			intColorCharging = 0xFFFFFF00;
			intColorCharged = 0xFF00FF00;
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
