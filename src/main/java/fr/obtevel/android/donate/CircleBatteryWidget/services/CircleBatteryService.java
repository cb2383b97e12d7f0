package fr.obtevel.android.donate.CircleBatteryWidget.services;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RemoteViews;

import fr.obtevel.android.donate.CircleBatteryWidget.R;
import fr.obtevel.android.donate.CircleBatteryWidget.preferences.BackgroundPreferences;
import fr.obtevel.android.donate.CircleBatteryWidget.preferences.CircleBackgroundPreferences;
import fr.obtevel.android.donate.CircleBatteryWidget.preferences.CirclePreferences;
import fr.obtevel.android.donate.CircleBatteryWidget.preferences.TextPreferences;
import fr.obtevel.android.donate.CircleBatteryWidget.preferences.WidgetPreferences;
import fr.obtevel.android.donate.CircleBatteryWidget.ui.CircleBatteryWidgetPreferenceActivity;
import fr.obtevel.android.donate.CircleBatteryWidget.utils.Cst;
import fr.obtevel.android.donate.CircleBatteryWidget.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CircleBatteryService extends Service {

	/**
	 * intVal is the last battery percentage read and may be -1. strVal stays empty until the first
	 * valid reading, so text drawn before then is empty.
	 */
	private int intVal = 0;
	private String strVal = "";
	private boolean blnPlugged = false;

	/**
	 * These objects are built with the service before onCreate. Their values are loaded only
	 * through recupererPreferences before each redraw.
	 */
	private BackgroundPreferences prefsBackground = new BackgroundPreferences(this);
	private CirclePreferences prefsCircle = new CirclePreferences(this);
	private CircleBackgroundPreferences prefsCircleBackground = new CircleBackgroundPreferences(this);
	private TextPreferences prefsText = new TextPreferences(this);
	private WidgetPreferences prefsWidget = new WidgetPreferences(this);

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Si le service a ete declenche par une detection de connexion
			// du chargeur
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
				blnPlugged = true;
				updateWidgets(context);
			}
			// Si le service a ete declenche par une detection de
			// deconnexion du chargeur
			if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
				blnPlugged = false;
				updateWidgets(context);
			}
			// Si le service a ete declenche par un changement de batterie
			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				// intVal takes the result even when it is -1, but strVal, the plug state and the
				// redraw change only for a level of 0 or more.
				intVal = readBatteryLevel(intent);
				// la valeur de la batterie doit etre superieure a -1
				if (intVal > -1) {
					// conversion de la valeur entiere en chaine de
					// caracteres
					strVal = String.valueOf(intVal);
					// recuperation de l'etat du chargeur
					int intPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
					// le chargeur est connecte si la valeur est positive
					blnPlugged = intPlugged > 0;
					updateWidgets(context);
				}
			}
		}
	};

	/**
	 * Preferences are reread on every call, so settings changes show on the next battery or power
	 * event. A single RemoteViews is reused, and each instance gets its own bitmap right before
	 * its update.
	 */
	private void updateWidgets(Context context) {
		// recuperation des preferences de l'utilisateur
		recupererPreferences();

		// initialisation des fichiers de ressources correspondant aux vues
		// XML pour MAJ
		RemoteViews updateViews = new RemoteViews(this.getPackageName(), R.layout.circle_battery_widget);

		// redefinition de l'action a realiser au clic sur l'icone
		Intent intent = new Intent(context, CircleBatteryWidgetPreferenceActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		// A cancelled PendingIntent can no longer be sent, so it stays attached but a tap does
		// nothing.
		if (!prefsWidget.isClickable()) pendingIntent.cancel();
		updateViews.setOnClickPendingIntent(R.id.imgBat, pendingIntent);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// recuperation des references des widgets
		ComponentName thisWidget;
		AppWidgetManager manager = AppWidgetManager.getInstance(context);

		// pour chacune des activites, on recupere les instances de
		// widgets associees
		for (Class<?> clsAct : Utils.getClassesArray()) {
			// declaration du composant avec sa classe
			thisWidget = new ComponentName(context, clsAct);

			// pour chaque identifiant d'instance de widget
			for (int intWidgetId : manager.getAppWidgetIds(thisWidget)) {
				// Each widget instance is drawn from its own provider's minWidth and minHeight.
				AppWidgetProviderInfo widgetInfo = manager.getAppWidgetInfo(intWidgetId);

				if (widgetInfo != null) {
					// generation du bitmap
					Bitmap bitmap = genererBitmap(dm, widgetInfo);
					// association du bitmap a un element ImageView
					updateViews.setImageViewBitmap(R.id.imgBat, bitmap);
					// maj du widget
					manager.updateAppWidget(intWidgetId, updateViews);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private Bitmap genererBitmap(DisplayMetrics dm, AppWidgetProviderInfo widgetInfo) {
		// valorisation du stylo
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		// definition des dimensions de l'image
		int intW = widgetInfo.minWidth;
		int intH = widgetInfo.minHeight;

		int intRef = 0;
		// intRef is the smaller side, so sizes given as percentages fit in both directions, e.g.
		// 110x40 gives intRef 40.
		if (intW > intH) {
			intRef = intH;
		} else {
			intRef = intW;
		}

		Log.v(Cst.LOG_TAG, "Widget W :" + widgetInfo.minWidth);
		Log.v(Cst.LOG_TAG, "Widget H :" + widgetInfo.minHeight);
		Log.v(Cst.LOG_TAG, "Bitmap W :" + intW);
		Log.v(Cst.LOG_TAG, "Bitmap H :" + intH);

		// generation image
		Bitmap bitmap = Bitmap.createBitmap(intW, intH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// initialisation des dimensions du cercle
		float fltDiametre = prefsCircle.getDiameter() * intRef / 100;
		float fltEpaisseur = prefsCircle.getThickness() * intRef / 100;

		// initialisation de la taille de la police du texte
		float fltTailleTexte = prefsText.getSize() * intRef / 100;

		// si le fond doit etre affiche
		if (prefsBackground.isShow()) {
			// definition du style, de la couleur
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(prefsBackground.getColor());
			// tracage de l'arriere plan
			canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
		}

		// si le cercle doit etre affiche
		if (prefsCircle.isShow()) {

			// definition des coordonnees X et Y du coin haut/gauche
			float fltX = (bitmap.getWidth() - fltDiametre) / 2;
			float fltY = (bitmap.getHeight() - fltDiametre) / 2;

			// The mask filter stays on the shared paint for the circle background, full circle and
			// level arc; only the text step resets it.
			if (prefsCircle.isBlur()) paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.SOLID));

			// si l'arriere plan du cercle doit etre affiche
			if (prefsCircleBackground.isShow()) {
				// definition du style, de la couleur
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(prefsCircleBackground.getColor());

				// creation du rectangle donnant les limites de trace
				RectF rctCercle = null;

				// decalage si blur
				if (prefsCircle.isBlur()) rctCercle = new RectF(fltX + 1, fltY + 1, fltX + fltDiametre - 1, fltY + fltDiametre - 1);
				else rctCercle = new RectF(fltX, fltY, fltX + fltDiametre, fltY + fltDiametre);

				// tracage de l'arriere plan du cercle
				canvas.drawArc(rctCercle, 0.0f, 360.0f, false, paint);
			}

			// on reduit le rectangle d'epaisseur/2
			float fltZ = Math.round(fltEpaisseur / 2);

			// si l'effet blur est active, on rajoute 1 pixel au decalage
			if (prefsCircle.isBlur()) fltZ++;

			RectF rctCercle = new RectF(fltX + fltZ, fltY + fltZ, fltX + fltDiametre - fltZ, fltY + fltDiametre - fltZ);

			// si le cercle entier doit etre affiche
			if (prefsCircle.isShowFullCircle()) {
				// definition du style, de la couleur et de l'epaisseur
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(fltEpaisseur);
				paint.setColor(prefsCircle.getColorFullCircle());
				// tracage du cercle entier
				canvas.drawArc(rctCercle, 0.0f, 360.0f, false, paint);
			}

			// definition du style, de la couleur et de l'epaisseur du cercle
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(fltEpaisseur);

			// maj du cercle
			int intDeg = intVal * 360 / 100;

			// definition de la couleur du cercle en fonction de la
			// charge
			// de la batterie et du chargeur
			paint.setColor(definirCouleurCercle(prefsWidget.getLevelCritical(), prefsWidget.getLevelWarning(), 100));

			// si le cercle doit tourner dans le sens des aiguilles
			// d'une montre
			if (prefsCircle.isClockWise()) {
				// On a Canvas, 0 degrees is at 3 o'clock and positive sweeps go clockwise, so
				// starting at 270 begins the arc at 12 o'clock.
				if (intDeg <= 90) canvas.drawArc(rctCercle, 270.0f, intDeg, false, paint);
				else if (intDeg == 360) {
					// A full 360 sweep closes on itself, so its start angle does not change the
					// result.
					canvas.drawArc(rctCercle, 0.0f, intDeg, false, paint);
				} else {
					canvas.drawArc(rctCercle, 270f, intDeg, false, paint);
				}
				// sinon il tourne dans le sens inverse des
				// aiguilles d'une montre
			} else {
				// Negates the sweep, so 75% gives 270 then -270 and the arc runs counterclockwise
				// from the top instead of clockwise.
				intDeg = -intDeg;

				if (intDeg <= 90) canvas.drawArc(rctCercle, 270.0f, intDeg, false, paint);
				else if (intDeg == 360) {
					canvas.drawArc(rctCercle, 0.0f, intDeg, false, paint);
				} else {
					canvas.drawArc(rctCercle, 270.0f, intDeg, false, paint);
				}
			}
		}

		if (prefsText.isShow()) {
			// definition du style, de la taille et de l'alignement du
			// texte
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(fltTailleTexte);
			paint.setTextAlign(Paint.Align.CENTER);
			if (prefsText.isBlur()) paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.SOLID));
			else paint.setMaskFilter(null);
			if (prefsText.isBold()) paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));

			// definition de la couleur du texte
			paint.setColor(definirCouleurTexte(prefsWidget.getLevelCritical(), prefsWidget.getLevelWarning(), 100));

			// generation d'un rectangle pour recuperer la hauteur du
			// texte
			Rect rctTxt = new Rect();
			// drawText places the baseline at y, so adding half the text height centres the digits
			// vertically, e.g. height 20 in a 110-high bitmap gives baseline 65.
			paint.getTextBounds(strVal, 0, strVal.length(), rctTxt);

			// affichage du texte
			canvas.drawText(strVal, bitmap.getWidth() / 2, bitmap.getHeight() / 2 + rctTxt.height() / 2, paint);
		}
		return bitmap;
	}

	/**
	 * Being plugged in takes precedence over the thresholds. Both comparisons are strict, so with
	 * critical 15 and warning 30, level 14 is critical, 15 is warning and 30 is normal. Unplugged
	 * at 100 uses the normal colour.
	 */
	private int definirCouleurCercle(int intCritical, int intWarning, int intNormal) {
		int intColor = 0;

		// si le chargeur est connecte
		if (blnPlugged) {
			// si la batterie est entierement chargee
			if (intVal == intNormal) {
				// couleur definie pour cercle complet
				intColor = prefsCircle.getColorCharged();
				// sinon, la batterie n'est pas encore complet charge
			} else {
				// couleur definie pour cercle en charge
				intColor = prefsCircle.getColorCharging();
			}
			// sinon, le chargeur n'est pas branche
		} else {
			// et le niveau de batterie est critique
			if (intVal < intCritical) {
				// couleur definie pour le mode critique
				intColor = prefsCircle.getColorCritical();
				// ou le niveau de batterie est assez bas
			} else if (intVal < intWarning) {
				// couleur definie pour le mode d'avertissement
				intColor = prefsCircle.getColorWarning();
				// ou le niveau de batterie est normal
			} else {
				// couleur definie pour le mode normal
				intColor = prefsCircle.getColor();
			}
		}

		return intColor;
	}

	/**
	 * Uses the same rules as the circle colour, taking the text colours only when
	 * isDifferentColors is set and the circle's colour otherwise.
	 */
	private int definirCouleurTexte(int intCritical, int intWarning, int intNormal) {
		int intColor = 0;

		// si le chargeur est connecte
		if (blnPlugged) {
			// et que la batterie est entierement chargee
			if (intVal == intNormal) {
				// si la couleur du texte doit etre differente de celle
				// du cercle
				if (prefsText.isDifferentColors()) {
					// couleur definie pour texte complet
					intColor = prefsText.getColorCharged();
				} else {
					// couleur definie pour cercle complet
					intColor = prefsCircle.getColorCharged();
				}
				// sinon, la batterie n'est pas encore complet charge
			} else {
				// si la couleur du texte doit etre differente de celle
				// du cercle
				if (prefsText.isDifferentColors()) {
					// couleur definie pour texte en charge
					intColor = prefsText.getColorCharging();
				} else {
					// couleur definie pour cercle en charge
					intColor = prefsCircle.getColorCharging();
				}
			}
			// sinon, le chargeur n'est pas branche
		} else {
			// et que la batterie est critique
			if (intVal < intCritical) {
				// si la couleur du texte doit etre differente de celle
				// du cercle
				if (prefsText.isDifferentColors()) {
					// couleur definie pour texte en mode critique
					intColor = prefsText.getColorCritical();
				} else {
					// couleur definie pour cercle en mode
					// critique
					intColor = prefsCircle.getColorCritical();
				}
				// ou si la batterie est assez bas
			} else if (intVal < intWarning) {
				// si la couleur du texte doit etre differente de celle
				// du cercle
				if (prefsText.isDifferentColors()) {
					// couleur definie pour texte en mode
					// d'avertissement
					intColor = prefsText.getColorWarning();
				} else {
					// couleur definie pour cercle en mode
					// d'avertissement
					intColor = prefsCircle.getColorWarning();
				}
				// ou si la batterie est a un niveau normal
			} else {
				// si la couleur du texte doit etre differente de celle
				// du cercle
				if (prefsText.isDifferentColors()) {
					// couleur definie pour texte
					intColor = prefsText.getColor();
				} else {
					// couleur definie pour cercle
					intColor = prefsCircle.getColor();
				}
			}
		}

		return intColor;
	}

	/*
	 * Methode appelee lors du demarrage du service et qui doit etre
	 * utilisee uniquement pour des appels de service. Permet a un service
	 * d'obtenir un acces non synchronise aux ressources du framework SDK
	 * ou aux fournisseurs de contenu.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// filtre controlant les evenements qui seront captes par le
		// broadcast receiver
		IntentFilter intentFilter = new IntentFilter();

		// evenements declencheurs
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the last battery
		// state at once and the widgets get drawn without waiting for the level to change.
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

		// enregistrement du broadcast receiver
		registerReceiver(myReceiver, intentFilter);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		// filtre controlant les evenements qui seront captes par le
		// broadcast receiver
		IntentFilter intentFilter = new IntentFilter();

		// evenements declencheurs
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

		// recuperation de l'intent d'action("android.intent.action.BATTERY_CHANGED")
		Intent batteryIntent = registerReceiver(null, intentFilter);

		// appel manuel du broadcast receiver avec l'intent recupere
		myReceiver.onReceive(this.getApplicationContext(), batteryIntent);
	}

	/*
	 * Appelee a chaque demarrage du service : redessine les widgets par
	 * onStart et controle comment le service redemarrera s'il est arrete de
	 * force.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		// START_STICKY: redemarrage du service. l'argument intent de la
		// methode onStartCommand est nul
		return START_STICKY;
	}

	@TargetApi(14)
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// relancement du service
		Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
		restartServiceIntent.setPackage(getPackageName());
		// Request code 1 and FLAG_ONE_SHOT give a single-use restart intent. ELAPSED_REALTIME
		// fires about 1 second later but does not wake a sleeping device.
		PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
		super.onTaskRemoved(rootIntent);
	}

	/*
	 * Methode appelee lorsque le service est arrete. Permet de liberer des
	 * ressources telles que des etats d'execution ou l'appel de methodes
	 * specifiques.
	 */
	@Override
	public void onDestroy() {
		// The receiver registered in onCreate must be released here, or the service leaks it.
		super.onDestroy();
		// desenregistrement du broadcast receiver
		unregisterReceiver(myReceiver);
	}

	/*
	 * Methode appelee lorsqu'une autre composante veut se connecter au
	 * service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void recupererPreferences() {
		prefsBackground.readPreferences();
		prefsCircle.readPreferences();
		prefsCircleBackground.readPreferences();
		prefsText.readPreferences();
		prefsWidget.readPreferences();
	}

	private int readBatteryLevel(Intent intent) {

		int readBatParameterValue = -1;

		try {
			// motorola devices
			if (Build.MANUFACTURER.toLowerCase().equals(Cst.MANUFACTURER_MOTOROLA.toLowerCase())) {
				Log.v(Cst.LOG_TAG, "Lecture de la valeur dans le fichier");
				
				File file = new File(Cst.FIC_CHARGE_COUNTER);
				if (file.exists()){
					Log.v(Cst.LOG_TAG, "Valeur recuperee a partir du fichier " + Cst.FIC_CHARGE_COUNTER);
					RandomAccessFile batFile = new RandomAccessFile(Cst.FIC_CHARGE_COUNTER, "r");
					// readLine returns null at end of file, and parseInt rejects null with a
					// NumberFormatException, so an empty file also falls back to the intent.
					readBatParameterValue = Integer.parseInt(batFile.readLine());
					batFile.close();
					// A reading of 0 or above 100 is not used as a percentage, so the intent level
					// replaces it.
					if (readBatParameterValue > 100 || readBatParameterValue == 0) {
						Log.v(Cst.LOG_TAG, "Valeur incorrecte (> 100 ou 0, lecture de la valeur a partir de l'intent");
						readBatParameterValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
					}
				} else {
					Log.v(Cst.LOG_TAG, "Le fichier " + Cst.FIC_CHARGE_COUNTER + " n'existe pas, valeur recuperee a partir de l'intent");
					readBatParameterValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				}
			} else {
				Log.v(Cst.LOG_TAG, "Valeur recuperee a partir de l'intent");
				readBatParameterValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			}
			
		} catch (FileNotFoundException e) {
			Log.e(Cst.LOG_TAG, e.getMessage());
			Log.v(Cst.LOG_TAG, "Exception !! > Valeur recuperee a partir de l'intent");
			readBatParameterValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		} catch (java.lang.NumberFormatException e) {
			Log.e(Cst.LOG_TAG, e.getMessage());
			Log.v(Cst.LOG_TAG, "Exception !! > Valeur recuperee a partir de l'intent");
			readBatParameterValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		} catch (IOException e) {
			Log.e(Cst.LOG_TAG, e.getMessage());			
			Log.v(Cst.LOG_TAG, "Exception !! > Valeur recuperee a partir de l'intent");
			readBatParameterValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		}
		
		Log.v(Cst.LOG_TAG, "Valeur recuperee : " + readBatParameterValue);

		return readBatParameterValue;
	}
}
