/*
 * Settings screen for the battery widgets, built from R.xml.widget_configure. On creation it
 * counts the placed widgets across every class from Utils.getClassesArray(). With none, it shows a
 * notice whose OK closes the screen, and that count later decides in onDestroy whether
 * CircleBatteryService is started. Opening the colour section rewrites the colour summaries with
 * the stored warning and critical thresholds. The options menu offers a confirmed reset of all
 * preferences, which restarts this screen, and the about screen.
 */
package fr.obtevel.android.donate.CircleBatteryWidget.ui;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import fr.obtevel.android.donate.CircleBatteryWidget.R;
import fr.obtevel.android.donate.CircleBatteryWidget.services.CircleBatteryService;
import fr.obtevel.android.donate.CircleBatteryWidget.utils.Cst;
import fr.obtevel.android.donate.CircleBatteryWidget.utils.Utils;

public class CircleBatteryWidgetPreferenceActivity extends PreferenceActivity
{
	/** Nombre de widgets */
	int intNbrWidgets = 0;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Par défaut, l'opération n'aboutit pas
        setResult(RESULT_CANCELED);

        // Vérification du nombre de widgets
        intNbrWidgets = 0;
        // Each widget class has its own ComponentName, so the ids of all of them are summed; for
        // example, two widgets of one class and one of another give 3.
        for (Class<?> clsAct : Utils.getClassesArray())
        {
	        ComponentName thisWidget = new ComponentName(this, clsAct);
	        intNbrWidgets += AppWidgetManager.getInstance(this).getAppWidgetIds(thisWidget).length;
        }
        
        // With no widget the dialog only warns: the preferences still load beneath it and the
        // result is still set to RESULT_OK below. Closing through its button leaves intNbrWidgets
        // at 0, so onDestroy starts no service.
        if (intNbrWidgets == 0)
        {
	        // Création d'une boîte de dialogue
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);

	        builder.setTitle(R.string.app_name);
	        builder.setMessage(R.string.ui_msg_0001);
	        builder.setPositiveButton(R.string.ui_msg_ok, new DialogInterface.OnClickListener()
	        {
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					finish();
				}				
			});

	        builder.create().show();
        }
        
        // Chargement des préférences
        addPreferencesFromResource(R.xml.widget_configure);

        // Below API level 11 the consumption entry is enabled with an empty summary; from 11 on it
        // is disabled and its summary comes from prefs_infos_battery_usage_summary.
        if (Build.VERSION.SDK_INT < 11)
        {
        	this.getPreferenceScreen().findPreference("circle_battery_widget_informations_conso").setEnabled(true);
        	this.getPreferenceScreen().findPreference("circle_battery_widget_informations_conso").setSummary("");
        } 
        else 
        {
        	this.getPreferenceScreen().findPreference("circle_battery_widget_informations_conso").setEnabled(false);
        	this.getPreferenceScreen().findPreference("circle_battery_widget_informations_conso").setSummary(R.string.prefs_infos_battery_usage_summary);
        }
        
        
        // Par défaut, l'opération aboutit
        setResult(RESULT_OK);
    }
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
	{
		// Matches on the displayed title rather than the key, so the text of prefs_conf_colors
		// decides which click refreshes the summaries.
		if (preference.getTitle().equals(getString(R.string.prefs_conf_colors)))
		{
			SharedPreferences sSett = PreferenceManager.getDefaultSharedPreferences(this);
			// The Cst defaults are used only when the threshold keys were never saved.
			int intLevelWarning = sSett.getInt(Cst.PREF_WD_LEVEL_WARNING, Cst.DEFAULT_WD_LEVEL_WARNING);
			int intLevelCritical = sSett.getInt(Cst.PREF_WD_LEVEL_CRITICAL, Cst.DEFAULT_WD_LEVEL_CRITICAL);
			
			// The normal and warning summaries both show the warning threshold, and the critical
			// ones show the critical threshold; with warning stored as 30 and critical as 10 they
			// end in "30%" and "10%".
			getPreferenceScreen().findPreference(Cst.PREF_CR_COLOR).setSummary(
					getString(R.string.prefs_conf_circle_color_normal_summary) + " " + intLevelWarning + "%");
			getPreferenceScreen().findPreference(Cst.PREF_CR_COLOR_WARNING).setSummary(
					getString(R.string.prefs_conf_circle_color_warning_summary) + " " + intLevelWarning + "%");
			getPreferenceScreen().findPreference(Cst.PREF_CR_COLOR_CRITICAL).setSummary(
					getString(R.string.prefs_conf_circle_color_critical_summary) + " " + intLevelCritical + "%");
			
			getPreferenceScreen().findPreference(Cst.PREF_TX_COLOR).setSummary(
					getString(R.string.prefs_conf_text_color_normal_summary) + " " + intLevelWarning + "%");
			getPreferenceScreen().findPreference(Cst.PREF_TX_COLOR_WARNING).setSummary(
					getString(R.string.prefs_conf_text_color_warning_summary) + " " + intLevelWarning + "%");
			getPreferenceScreen().findPreference(Cst.PREF_TX_COLOR_CRITICAL).setSummary(
					getString(R.string.prefs_conf_text_color_critical_summary) + " " + intLevelCritical + "%");
		}
		
		// Delegating keeps the default handling, such as opening a nested screen, after the
		// summaries are set.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.widget_configure_menu, menu);
				
		// Icons are assigned by position, so they depend on the item order in
		// widget_configure_menu, while onOptionsItemSelected matches items by id.
		menu.getItem(0).setIcon(android.R.drawable.ic_menu_revert);
		menu.getItem(1).setIcon(android.R.drawable.ic_menu_info_details);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean bRet = true;
		
		switch (item.getItemId())
		{			
			case R.id.mnuResetPreferences:
				askResetPreferences();
				break;
				
			case R.id.mnuAbout:
				showAboutDialog();
				break;
				
			default:
				bRet = super.onOptionsItemSelected(item);
				
		}
		
		return bRet;
	}
	
	//-----------------------------------------------------------------------------------------------
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
				
		// Uses the count taken in onCreate; a reset also passes here, because resetPreferences
		// finishes this instance before relaunching it.
		if (intNbrWidgets > 0)
		{			
			startService(new Intent(this, CircleBatteryService.class));
		}
	}
	
	//-----------------------------------------------------------------------------------------------
	/**
	 *  Demande la réinitialisation des préférences
	 */
	private void askResetPreferences()
	{
		// Création d'une boîte de dialogue
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.ui_msg_0002);
        // A null listener means "no" just closes the dialog with nothing changed.
        builder.setNegativeButton(R.string.ui_msg_no, null);
        builder.setPositiveButton(R.string.ui_msg_yes, new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				resetPreferences();
			}				
		});

        builder.create().show();
	}
	
	/**
	 * Réinitialise les préférences
	 */
	private void resetPreferences()
	{
	    // Réinitialisation des préférences
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this); 
		SharedPreferences.Editor editor = sp.edit();
		
		// clear removes every key in the default preferences file, so each later read falls back
		// to its default; commit writes synchronously, before the relaunch.
		editor.clear();
		editor.commit();
		
		// Message de confirmation
		Toast.makeText(this, R.string.ui_msg_0003, Toast.LENGTH_LONG).show();
		
		// Redémarrage de cet écran
		finish();
		
	    // Relaunching with the same intent rebuilds the screen so its entries show the cleared
	    // values.
	    startActivity(getIntent());
	}
	
	/**
	 * Affiche l'écran "A propos de"
	 */
	private void showAboutDialog()
	{
		Intent intent = new Intent(this, AboutDialogActivity.class);
		startActivity(intent);
	}
}
