/*
 * Drives the whole app under Robolectric by playing the host's part. It posts a sticky battery
 * broadcast, then binds one widget per provider class with sizes read from that provider's
 * appwidget XML. Next it opens and closes the launcher activity, and finally starts whatever
 * service that run asked for. placerTout chains these steps in that order, and the other test
 * classes reuse the static helpers. The test reads level and plugged from system properties and
 * writes each widget's bitmap as a PNG under target/, named after its resolution.
 */
package fr.obtevel.android.donate.CircleBatteryWidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Xml;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import fr.obtevel.android.donate.CircleBatteryWidget.services.CircleBatteryService;
import fr.obtevel.android.donate.CircleBatteryWidget.utils.Utils;

/**
 * Exemple de démarrage : joue la part de l'hôte (batterie, lanceur, système qui démarre les
 * services) puis écrit le bitmap de chaque widget dans target/.
 * mvn -q test -Dtest=Demarrage -Dlevel=42 -Dplugged=0
 */
@RunWith(RobolectricTestRunner.class)
public class Demarrage {

	/** La batterie : diffusion collante ACTION_BATTERY_CHANGED */
	public static void envoyerBatterie(int intNiveau, int intBranche) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, intNiveau);
		intent.putExtra(BatteryManager.EXTRA_PLUGGED, intBranche);
		// Sticky, so a receiver registered later, such as the service's, is still handed this last
		// battery state when it registers.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
	}

	/** Laisse la boucle principale livrer ce qui est en attente (diffusions, dialogues) */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Le lanceur : place un widget avec les dimensions de son fichier res/xml */
	public static void placerWidget(Class<?> clsWidget, int intId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(app, clsWidget);
		// The receiver's meta-data holds the resource id of its appwidget-provider XML; the chain
		// assumes the receiver declares it.
		int intXml = app.getPackageManager().getReceiverInfo(info.provider, PackageManager.GET_META_DATA)
				.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		XmlResourceParser parser = app.getResources().getXml(intXml);
		while (parser.next() != XmlResourceParser.START_TAG) ;
		TypedArray attrs = app.obtainStyledAttributes(Xml.asAttributeSet(parser),
				new int[] { android.R.attr.minWidth, android.R.attr.minHeight });
		// Dimensions are resolved to pixels for the test display's density; a missing attribute
		// gives 0.
		info.minWidth = attrs.getDimensionPixelSize(0, 0);
		info.minHeight = attrs.getDimensionPixelSize(1, 0);
		attrs.recycle();
		// Binding the id in the shadow manager makes getAppWidgetInfo and the provider's id list
		// see it as a placed widget.
		shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(intId, info);
	}

	/** Le système : démarre le service demandé, ou relance celui qui tourne déjà */
	public static ServiceController<CircleBatteryService> demarrerServiceDemande(ServiceController<CircleBatteryService> enCours) {
		// Takes the oldest startService request recorded by the shadow application; each call
		// consumes one.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// No request pending: the current controller, possibly null, is returned unchanged.
		if (intent == null) return enCours;
		// The service is created only once, as the system does; later requests reuse the same
		// instance.
		if (enCours == null) enCours = Robolectric.buildService(CircleBatteryService.class, intent).create();
		// Every start command uses flags 0 and start id 1.
		return enCours.startCommand(0, 1);
	}

	/** Le bitmap tel qu'il est dans l'ImageView du widget */
	public static Bitmap bitmapDe(int intId) {
		ImageView img = (ImageView) shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
				.getViewFor(intId).findViewById(R.id.imgBat);
		// Assumes the service put a bitmap on imgBat; any other drawable type would fail the cast.
		return ((BitmapDrawable) img.getDrawable()).getBitmap();
	}

	/** Place les six widgets, ouvre puis quitte l'écran du lanceur, et démarre le service */
	public static ServiceController<CircleBatteryService> placerTout(int intNiveau, int intBranche) throws Exception {
		// Battery state goes first, so it is already sticky when the service starts.
		envoyerBatterie(intNiveau, intBranche);
		int intId = 0;
		// Ids count from 1 in Utils.getClassesArray order, so id 6 is the sixth class, the 4x4
		// widget in the tests.
		for (Class<?> clsWidget : Utils.getClassesArray()) placerWidget(clsWidget, ++intId);
		Application app = RuntimeEnvironment.getApplication();
		// The launcher activity is looked up from the manifest rather than named.
		Intent lanceur = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The full lifecycle up to destroy runs here; any service start it requests is picked up
		// on the next line.
		Robolectric.buildActivity(Class.forName(lanceur.getComponent().getClassName()).asSubclass(android.app.Activity.class), lanceur)
				.setup().pause().stop().destroy();
		// null because nothing runs yet, so the first pending request creates the service.
		return demarrerServiceDemande(null);
	}

	@Test
	public void demarrer() throws Exception {
		// Integer.getInteger reads -Dlevel and -Dplugged, defaulting to 42 and 0.
		int intNiveau = Integer.getInteger("level", 42);
		int intBranche = Integer.getInteger("plugged", 0);
		placerTout(intNiveau, intBranche);
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		new File("target").mkdirs();
		for (int intId = 1; intId <= Utils.getClassesArray().length; intId++) {
			// The provider class is instantiated only to ask its resolution for the file name.
			CircleBatteryWidget widget = (CircleBatteryWidget) Class.forName(manager.getAppWidgetInfo(intId).provider.getClassName())
					.getDeclaredConstructor().newInstance();
			Bitmap bitmap = bitmapDe(intId);
			File fichier = new File("target", "widget_" + widget.getResolution() + ".png");
			try (FileOutputStream out = new FileOutputStream(fichier)) {
				// PNG is lossless, so the quality argument has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Any plugged value above 0 is reported as charging.
			System.out.println("Widget " + widget.getResolution() + " : " + bitmap.getWidth() + "x" + bitmap.getHeight()
					+ " px, niveau " + intNiveau + " %" + (intBranche > 0 ? " (en charge)" : "") + " -> " + fichier);
		}
	}
}
