/*
 * Exercises the settings activity the way a user would. It opens the screen, clicks list rows by
 * their title string and presses dialog buttons and menu items, then checks what lands in the
 * default SharedPreferences. The helpers idle the main looper after each click so dialogs, toasts
 * and broadcasts are delivered before the assertions. Robolectric resets the application and
 * preferences between tests, so values committed at the top of a test are the only stored ones.
 * Widget placement and service starts come from Demarrage.
 */
package fr.obtevel.android.donate.CircleBatteryWidget;

import static fr.obtevel.android.donate.CircleBatteryWidget.Demarrage.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fr.obtevel.android.donate.CircleBatteryWidget.services.CircleBatteryService;
import fr.obtevel.android.donate.CircleBatteryWidget.ui.AboutDialogActivity;
import fr.obtevel.android.donate.CircleBatteryWidget.ui.CircleBatteryWidgetPreferenceActivity;
import fr.obtevel.android.donate.CircleBatteryWidget.ui.ColorPickerDialogPreference;
import fr.obtevel.android.donate.CircleBatteryWidget.ui.ValuePickerDialogPreference;
import fr.obtevel.android.donate.CircleBatteryWidget.utils.Cst;

/**
 * Écran des réglages, sélecteurs de couleur et de valeur, réinitialisation et « À propos »
 */
@RunWith(RobolectricTestRunner.class)
public class ReglagesTest {

	/**
	 * Fields are initialised per test instance, after Robolectric has set up that test's
	 * application.
	 */
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * setup runs create through resume; idling then lets any dialog the activity opens appear.
	 */
	ActivityController<CircleBatteryWidgetPreferenceActivity> ouvrir() {
		ActivityController<CircleBatteryWidgetPreferenceActivity> controller = Robolectric.buildActivity(CircleBatteryWidgetPreferenceActivity.class).setup();
		idle();
		return controller;
	}

	/** Clic de l'utilisateur sur la ligne de la liste qui porte ce titre ; rend la préférence */
	static Preference cliquer(ListView liste, int intTitre) {
		String strTitre = liste.getContext().getString(intTitre);
		// Rows are found by their displayed title, not by key, so the tests follow what the user
		// sees.
		for (int i = 0; i < liste.getAdapter().getCount(); i++) {
			Object item = liste.getAdapter().getItem(i);
			if (item instanceof Preference && strTitre.equals(((Preference) item).getTitle())) {
				// Clicks by position, passing the position as the id too.
				liste.performItemClick(null, i, i);
				idle();
				return (Preference) item;
			}
		}
		// A missing title fails the test instead of returning null.
		throw new AssertionError("pas de ligne " + strTitre);
	}

	/** Ouvre un sous-écran de l'écran principal puis clique une de ses lignes */
	static Preference cliquer(CircleBatteryWidgetPreferenceActivity activity, int intEcran, int intTitre) {
		// Clicking a PreferenceScreen opens its sub-screen as a dialog whose list has the
		// framework id android.R.id.list.
		PreferenceScreen ecran = (PreferenceScreen) cliquer(activity.getListView(), intEcran);
		return cliquer((ListView) ecran.getDialog().findViewById(android.R.id.list), intTitre);
	}

	/** Le menu que le système demande à l'écran sur la touche Menu */
	static Menu menu(CircleBatteryWidgetPreferenceActivity activity) {
		// RoboMenu takes the place of the menu the system would supply; returning true means the
		// activity wants it shown.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		return menu;
	}

	static void bouton(AlertDialog dialog, int intBouton) {
		// Clicking the button runs the dialog's listener for that choice; idling then delivers
		// what it triggers.
		dialog.getButton(intBouton).performClick();
		idle();
	}

	static String texte(AlertDialog dialog, int intId) {
		return ((TextView) dialog.findViewById(intId)).getText().toString();
	}

	@Test
	public void ecranChargeToutesLesPreferencesEtSansWidgetSeFermeParOK() throws Exception {
		CircleBatteryWidgetPreferenceActivity activity = ouvrir().get();
		// Every public Cst field whose name starts with PREF_ is taken as a preference key, and
		// its prefix fixes the expected type: bln a checkbox, clr the colour picker, anything else
		// the value picker.
		for (Field f : Cst.class.getFields()) {
			if (!f.getName().startsWith("PREF_")) continue;
			String strCle = (String) f.get(null);
			Preference pref = activity.findPreference(strCle);
			Class<?> attendu = strCle.startsWith("bln") ? CheckBoxPreference.class
					: strCle.startsWith("clr") ? ColorPickerDialogPreference.class : ValuePickerDialogPreference.class;
			// The key is the failure message; a missing preference is null and fails too.
			assertTrue(strCle, attendu.isInstance(pref));
		}
		Preference conso = activity.findPreference("circle_battery_widget_informations_conso");
		// The consumption row is shown disabled, with a fixed summary, as information only.
		assertFalse(conso.isEnabled());
		assertEquals(app.getString(R.string.prefs_infos_battery_usage_summary), conso.getSummary());

		// With no widget placed, opening the screen shows the ui_msg_0001 alert, and OK finishes
		// the activity.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.ui_msg_0001), shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
		bouton(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ecranCouleursEcritLesNiveauxDansLesResumes() {
		// Warning 35 and critical 12 are appended to the summaries; both normal summaries also end
		// with 35, the level from which normal colours apply.
		prefs.edit().putInt("intNiveauAvertissement", 35).putInt("intNiveauCritique", 12).commit();
		CircleBatteryWidgetPreferenceActivity activity = ouvrir().get();
		cliquer(activity.getListView(), R.string.prefs_conf_colors);
		assertEquals(app.getString(R.string.prefs_conf_circle_color_normal_summary) + " 35%", activity.findPreference("clrCouleurCercle").getSummary());
		assertEquals(app.getString(R.string.prefs_conf_circle_color_warning_summary) + " 35%", activity.findPreference("clrCouleurCercleAvert").getSummary());
		assertEquals(app.getString(R.string.prefs_conf_circle_color_critical_summary) + " 12%", activity.findPreference("clrCouleurCercleCritique").getSummary());
		assertEquals(app.getString(R.string.prefs_conf_text_color_normal_summary) + " 35%", activity.findPreference("clrCouleurTexte").getSummary());
		assertEquals(app.getString(R.string.prefs_conf_text_color_warning_summary) + " 35%", activity.findPreference("clrCouleurTexteAvert").getSummary());
		assertEquals(app.getString(R.string.prefs_conf_text_color_critical_summary) + " 12%", activity.findPreference("clrCouleurTexteCritique").getSummary());
	}

	@Test
	public void quitterLEcranRelanceLeServiceQuiMontreLeReglage() throws Exception {
		// At 50% uncharged, with the default settings, widget 6's top-left pixel is fully
		// transparent.
		ServiceController<CircleBatteryService> service = placerTout(50, 0);
		assertEquals(0, bitmapDe(6).getPixel(0, 0));
		ActivityController<CircleBatteryWidgetPreferenceActivity> controller = ouvrir();
		// With widgets placed, no alert appears, unlike the empty case.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Ticks the show-background checkbox inside the background sub-screen.
		cliquer(controller.get(), R.string.prefs_conf_background, R.string.prefs_conf_background_show);
		// Leaving the screen requests the service; demarrerServiceDemande delivers that request to
		// the running instance, which redraws with the background so the corner pixel becomes
		// 0xFFAAAAAA.
		controller.pause().stop().destroy();
		demarrerServiceDemande(service);
		assertEquals(0xFFAAAAAA, bitmapDe(6).getPixel(0, 0));
	}

	@Test
	public void selecteurDeCouleurOKEnregistreAnnulerNon() {
		// Stored colour 0x80102030 splits per channel into red 0x10, green 0x20, blue 0x30 and
		// alpha 0x80; each bar shows its value, and each label shows it in decimal, so red reads
		// "16".
		prefs.edit().putInt("clrFond", 0x80102030).commit();
		CircleBatteryWidgetPreferenceActivity activity = ouvrir().get();
		DialogPreference pref = (DialogPreference) cliquer(activity, R.string.prefs_conf_background, R.string.prefs_conf_background_color);
		AlertDialog dialog = (AlertDialog) pref.getDialog();
		int[] seekbars = { R.id.skbRouge, R.id.skbVert, R.id.skbBleu, R.id.skbAlpha };
		int[] valeurs = { R.id.lblValRouge, R.id.lblValVert, R.id.lblValBleu, R.id.lblValAlpha };
		int[] attendus = { 0x10, 0x20, 0x30, 0x80 };
		for (int i = 0; i < 4; i++) {
			assertEquals(attendus[i], ((SeekBar) dialog.findViewById(seekbars[i])).getProgress());
			assertEquals(String.valueOf(attendus[i]), texte(dialog, valeurs[i]));
		}
		((SeekBar) dialog.findViewById(R.id.skbRouge)).setProgress(200);
		((SeekBar) dialog.findViewById(R.id.skbAlpha)).setProgress(255);
		// Moving a bar updates its label and the preview at once: red 200 and alpha 255, with
		// green and blue unchanged.
		assertEquals("200", texte(dialog, R.id.lblValRouge));
		assertEquals(Color.argb(255, 200, 0x20, 0x30), ((ColorDrawable) dialog.findViewById(R.id.imgPreview).getBackground()).getColor());
		bouton(dialog, AlertDialog.BUTTON_POSITIVE);
		// OK stores the combined ARGB int under clrFond.
		assertEquals(Color.argb(255, 200, 0x20, 0x30), prefs.getInt("clrFond", 0));

		// Reopening builds a new dialog, so it is fetched again from the preference.
		cliquer(activity, R.string.prefs_conf_background, R.string.prefs_conf_background_color);
		dialog = (AlertDialog) pref.getDialog();
		((SeekBar) dialog.findViewById(R.id.skbVert)).setProgress(0);
		bouton(dialog, AlertDialog.BUTTON_NEGATIVE);
		// Cancel discards the green change; the value stored by OK remains.
		assertEquals(Color.argb(255, 200, 0x20, 0x30), prefs.getInt("clrFond", 0));
	}

	@Test
	public void selecteurDeValeurEnregistreProgressionPlusComplement() {
		CircleBatteryWidgetPreferenceActivity activity = ouvrir().get();
		DialogPreference pref = (DialogPreference) cliquer(activity, R.string.prefs_conf_circle, R.string.prefs_conf_circle_diameter);
		AlertDialog dialog = (AlertDialog) pref.getDialog();
		// The diameter picker spans 10 to 100 % and shows 100 with nothing stored. The bar runs
		// 0..90, and the value is progress plus the minimum 10, so progress 40 shows and stores
		// 50.
		assertEquals("10 %", texte(dialog, R.id.lblMin));
		assertEquals("100 %", texte(dialog, R.id.lblMax));
		assertEquals("100 %", texte(dialog, R.id.lblValeur));
		SeekBar skb = (SeekBar) dialog.findViewById(R.id.skbValeur);
		assertEquals(90, skb.getMax());
		skb.setProgress(40);
		assertEquals("50 %", texte(dialog, R.id.lblValeur));
		bouton(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(50, prefs.getInt("intDiametreCercle", 0));

		cliquer(activity, R.string.prefs_conf_circle, R.string.prefs_conf_circle_diameter);
		dialog = (AlertDialog) pref.getDialog();
		// On reopening, the stored 50 maps back to progress 40.
		assertEquals(40, ((SeekBar) dialog.findViewById(R.id.skbValeur)).getProgress());
		assertEquals("50 %", texte(dialog, R.id.lblValeur));
	}

	@Test
	public void reinitialisationDemandeConfirmation() {
		// A stored non-default value to see whether reset clears it.
		prefs.edit().putInt("intNiveauCritique", 5).commit();
		CircleBatteryWidgetPreferenceActivity activity = ouvrir().get();
		Menu menu = menu(activity);
		// Menu item 0 is reset, which first asks for confirmation with ui_msg_0002.
		activity.onOptionsItemSelected(menu.getItem(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.ui_msg_0002), shadowOf(dialog).getMessage().toString());
		// Cancel leaves both the preferences and the screen as they were.
		bouton(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, prefs.getInt("intNiveauCritique", 0));
		assertFalse(activity.isFinishing());

		activity.onOptionsItemSelected(menu.getItem(0));
		bouton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Confirming empties every preference, shows ui_msg_0003 as a toast, finishes the screen
		// and starts a fresh instance of it.
		assertTrue(prefs.getAll().isEmpty());
		assertEquals(app.getString(R.string.ui_msg_0003), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals(CircleBatteryWidgetPreferenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aProposAfficheEtOuvreLeSiteWeb() {
		CircleBatteryWidgetPreferenceActivity reglages = ouvrir().get();
		// Menu item 1 opens AboutDialogActivity through an explicit intent.
		reglages.onOptionsItemSelected(menu(reglages).getItem(1));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AboutDialogActivity.class.getName(), intent.getComponent().getClassName());

		// Built from the captured intent; its labels show the author and version_name string
		// resources.
		AboutDialogActivity about = Robolectric.buildActivity(AboutDialogActivity.class, intent).setup().get();
		assertEquals(app.getString(R.string.about_dialog_lbl_author_value), ((TextView) about.findViewById(R.id.lblAuteurValue)).getText().toString());
		assertEquals(app.getString(R.string.version_name), ((TextView) about.findViewById(R.id.lblVersionValue)).getText().toString());
		// OK only finishes the activity.
		about.findViewById(R.id.btnOK).performClick();
		assertTrue(about.isFinishing());

		// A fresh instance is needed since the first is finishing; tapping the web label starts
		// ACTION_VIEW on the about_dialog_lbl_web_value URI and closes it.
		about = Robolectric.buildActivity(AboutDialogActivity.class, intent).setup().get();
		about.findViewById(R.id.lblwebValue).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse(app.getString(R.string.about_dialog_lbl_web_value)), web.getData());
		assertTrue(about.isFinishing());
	}
}
