/*
 * Checks the widget bitmaps drawn after the same host steps as Demarrage. The cases cover sizes,
 * circle and text colours by battery level and charger, direction and thickness, then click
 * handling and restart scheduling. arc samples one pixel on the circle at an angle and radius,
 * while contient scans every pixel for an exact colour, so the assertions rely on the default
 * geometry and opaque colours. Settings are committed straight to the default preferences, either
 * before the service first draws or followed by a battery broadcast that makes it redraw.
 */
package fr.obtevel.android.donate.CircleBatteryWidget;

import static fr.obtevel.android.donate.CircleBatteryWidget.Demarrage.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import fr.obtevel.android.donate.CircleBatteryWidget.services.CircleBatteryService;
import fr.obtevel.android.donate.CircleBatteryWidget.ui.CircleBatteryWidgetPreferenceActivity;

/**
 * Widgets placés comme l'hôte les place : dessin, événements de batterie, clic, redémarrage
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * Opaque colours that the default settings draw for the circle in the states used below.
	 */
	static final int BLANC = 0xFFFFFFFF, ORANGE = 0xFFFF8000, ROUGE = 0xFFFF0000, JAUNE = 0xFFFFFF00, VERT = 0xFF00FF00;

	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Couleur opaque sur la ligne médiane du cercle par défaut (rayon -1) ou au rayon donné, à l'angle
	 * donné (0 = 3 h, sens horaire) ; 0 où presque rien n'est dessiné
	 */
	static int arc(Bitmap bmp, double dblAngle, double dblRayon) {
		int intRef = Math.min(bmp.getWidth(), bmp.getHeight());
		// Default radius is half the smaller side minus half of 5% of it; for 250x250, 5*250/100 =
		// 12, so 125 - round(6.0) = 119.
		double dblR = dblRayon >= 0 ? dblRayon : intRef / 2 - Math.round(5 * intRef / 100 / 2f);
		// Bitmap y grows downward, so positive angles turn clockwise.
		int intPixel = bmp.getPixel((int) (bmp.getWidth() / 2 + dblR * Math.cos(Math.toRadians(dblAngle))),
				(int) (bmp.getHeight() / 2 + dblR * Math.sin(Math.toRadians(dblAngle))));
		// Alpha of at least 0x80 counts as drawn and is forced opaque, so a partly transparent
		// pixel on the line compares equal to an opaque constant; fainter pixels give 0.
		return intPixel >>> 24 >= 0x80 ? intPixel | 0xFF000000 : 0;
	}

	static boolean contient(Bitmap bmp, int intCouleur) {
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		// Only an exact ARGB match counts; a blended edge pixel does not.
		for (int intPixel : pixels) if (intPixel == intCouleur) return true;
		return false;
	}

	void regler(String strCle, Object valeur) {
		// Handles only Boolean and Integer values; anything else fails the cast.
		if (valeur instanceof Boolean) PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(strCle, (Boolean) valeur).commit();
		else PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(strCle, (Integer) valeur).commit();
	}

	/** Nouvel état de la batterie, puis le bitmap du widget 4x4 (le sixième) */
	Bitmap batterie(int intNiveau, int intBranche) {
		envoyerBatterie(intNiveau, intBranche);
		// Idling lets the broadcast reach the service and the redraw land before the bitmap is
		// read.
		idle();
		return bitmapDe(6);
	}

	@Test
	public void chaqueTailleDessineLeNiveauASaTaille() throws Exception {
		placerTout(50, 0);
		// Expected pixel sizes by id, in Utils.getClassesArray order.
		int[][] tailles = { { 40, 40 }, { 110, 40 }, { 40, 110 }, { 110, 110 }, { 180, 180 }, { 250, 250 } };
		for (int intId = 1; intId <= 6; intId++) {
			Bitmap bmp = bitmapDe(intId);
			assertEquals(tailles[intId - 1][0], bmp.getWidth());
			assertEquals(tailles[intId - 1][1], bmp.getHeight());
			// The arc starts at 12 o'clock and runs clockwise, so 50% covers 3 o'clock but not 9
			// o'clock.
			assertEquals("arc à 3 h", BLANC, arc(bmp, 0, -1));
			assertEquals("rien à 9 h", 0, arc(bmp, 180, -1));
		}
		// la mise à jour d'un widget par l'hôte (onUpdate) démarre aussi le service
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(CircleBatteryWidget_2_2.class, R.layout.circle_battery_widget);
		assertEquals(CircleBatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void couleursSelonNiveauxChargeurEtTexte() throws Exception {
		regler("intNiveauCritique", 20);
		regler("intNiveauAvertissement", 40);
		// Distinct text colours for critical, warning, normal, charging and charged, indexed by
		// the fourth column of cas.
		int[] textes = { 0xFF0000FF, 0xFF00FFFF, 0xFFFF00FF, 0xFF800080, 0xFF008080 };
		String[] cles = { "clrCouleurTexteCritique", "clrCouleurTexteAvert", "clrCouleurTexte", "clrCouleurTexteEnCharge", "clrCouleurTexteCharge" };
		for (int i = 0; i < cles.length; i++) regler(cles[i], textes[i]);
		placerTout(50, 0);
		// niveau, chargeur, couleur du cercle, couleur propre du texte
		int[][] cas = { { 19, 0, ROUGE, 0 }, { 20, 0, ORANGE, 1 }, { 39, 0, ORANGE, 1 }, { 40, 0, BLANC, 2 },
				{ 100, 0, BLANC, 2 }, { 50, 2, JAUNE, 3 }, { 100, 1, VERT, 4 } };
		// 20 already gives warning and 40 already normal, so each threshold is an inclusive lower
		// bound; a nonzero plugged value selects the charging colour, or the charged one at 100%.
		for (boolean blnDifferentes : new boolean[] { false, true }) {
			regler("blnCouleursDifferentes", blnDifferentes);
			for (int[] c : cas) {
				Bitmap bmp = batterie(c[0], c[1]);
				// 300° sits just past 12 o'clock, within the arc even at 19%: 270 plus 68.4
				// degrees reaches 338.4.
				assertEquals("cercle à " + c[0] + "%", c[2], arc(bmp, 300, -1));
				// The text's own colour appears only when blnCouleursDifferentes is on.
				assertEquals("texte à " + c[0] + "%", blnDifferentes, contient(bmp, textes[c[3]]));
			}
		}
	}

	@Test
	public void chargeurBranchepuisDebranche() throws Exception {
		placerTout(50, 0);
		// The connect and disconnect broadcasts alone switch the circle colour; the sticky battery
		// state still says unplugged.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		idle();
		assertEquals(JAUNE, arc(bitmapDe(6), 0, -1));
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		idle();
		assertEquals(BLANC, arc(bitmapDe(6), 0, -1));
	}

	@Test
	public void sensAntiHoraireDessineDeLAutreCote() throws Exception {
		placerTout(35, 0);
		// At 35%, clockwise from 12 o'clock the arc spans 126°, reaching 315° but not 225°;
		// counter-clockwise swaps them.
		assertEquals(BLANC, arc(bitmapDe(6), 315, -1));
		assertEquals(0, arc(bitmapDe(6), 225, -1));
		regler("blnSensHoraire", false);
		Bitmap bmp = batterie(35, 0);
		assertEquals(0, arc(bmp, 315, -1));
		assertEquals(BLANC, arc(bmp, 225, -1));
	}

	@Test
	public void epaisseurPlafonneeAuRayon() throws Exception {
		// Text off so it cannot cover the sampled pixels.
		regler("blnAfficherTexte", false);
		regler("intDiametreCercle", 20);
		regler("intEpaisseurCercle", 50);
		placerTout(100, 0);
		// diamètre 50 px : l'épaisseur plafonnée à 25 px remplit le disque et rien au-delà
		assertEquals(BLANC, arc(bitmapDe(6), 0, 12));
		assertEquals(0, arc(bitmapDe(6), 0, 40));
	}

	@Test
	public void motorolaSansFichierLitLeNiveauDeLIntent() throws Exception {
		// With the manufacturer set to motorola, 50% still draws as usual from the broadcast
		// level.
		ShadowBuild.setManufacturer("motorola");
		placerTout(50, 0);
		assertEquals(BLANC, arc(bitmapDe(6), 0, -1));
		assertEquals(0, arc(bitmapDe(6), 180, -1));
	}

	@Test
	public void clicOuvreLesReglagesSaufWidgetNonCliquable() throws Exception {
		placerTout(50, 0);
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// Widget 1's image opens the settings on click.
		shadowOf(manager).getViewFor(1).findViewById(R.id.imgBat).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(CircleBatteryWidgetPreferenceActivity.class.getName(), intent.getComponent().getClassName());
		regler("blnWidgetCliquable", false);
		// The battery update makes the service redraw with the setting off; afterwards a click
		// starts nothing.
		batterie(50, 0);
		shadowOf(manager).getViewFor(1).findViewById(R.id.imgBat).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void retraitDeLaTacheProgrammeLeRedemarrage() {
		CircleBatteryService service = Robolectric.buildService(CircleBatteryService.class).create().get();
		// Removing the task schedules an alarm on the elapsed-realtime clock, which does not wake
		// the device, to start the service again one second later.
		service.onTaskRemoved(new Intent());
		ShadowAlarmManager.ScheduledAlarm alarme = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME, alarme.getType());
		// Exact, because Robolectric's clock does not move during the test.
		assertEquals(SystemClock.elapsedRealtime() + 1000, alarme.getTriggerAtMs());
		PendingIntent operation = alarme.operation;
		assertTrue(shadowOf(operation).isService());
		assertEquals(CircleBatteryService.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());
	}
}
