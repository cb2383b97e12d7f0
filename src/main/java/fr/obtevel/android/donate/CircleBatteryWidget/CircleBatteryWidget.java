/*
 * Base for every home-screen widget size: each subclass only supplies its resolution string, and
 * any host update is handed to CircleBatteryService instead of drawing here.
 */
package fr.obtevel.android.donate.CircleBatteryWidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import fr.obtevel.android.donate.CircleBatteryWidget.services.CircleBatteryService;

/**
 * Classe mère des widgets : chaque taille ne fait que donner sa résolution
 */
public abstract class CircleBatteryWidget extends AppWidgetProvider {
	
	/**
	 * Résolution du widget, par exemple "2x1"
	 * 
	 * @return
	 */
	public abstract String getResolution();
	
	/**
	 * Mise à jour des widgets : le service redessine toutes les instances
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Starting the service on each update lets it redraw; if it already runs, the same
		// instance just gets another start command.
		context.startService(new Intent(context, CircleBatteryService.class));
	}
}
