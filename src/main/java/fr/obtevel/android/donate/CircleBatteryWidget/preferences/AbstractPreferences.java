package fr.obtevel.android.donate.CircleBatteryWidget.preferences;

import android.content.Context;

/**
 * Classe abstraite pour lire et stocker les préférences de notre application
 */
public abstract class AbstractPreferences {
	
	/** Contexte de notre application */
	private Context context;
	
	/**
	 * Every subclass opens the default shared preferences through this context, so readPreferences
	 * needs a usable one.
	 */
	public AbstractPreferences(Context context) {
		this.context = context;
	}
	
	/**
	 * Méthode pour lire les préférence
	 */
	public abstract void readPreferences();
	
	/**
	 * Géré le contexte de l'application
	 * 
	 * @return
	 */
	public Context getContext() {
		return context;
	}
}
