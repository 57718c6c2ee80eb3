/*
 * Sets up each agenda widget instance and reloads its list on request. onUpdate binds the list to
 * WidgetService, writes the current month's name as the title, makes row taps open
 * AgendaFragmentActivity and makes button1 broadcast UPDATE_LIST back to this receiver. onReceive
 * catches that broadcast and tells every instance's list to reload, which reaches the factory's
 * onDataSetChanged.
 */
package com.solbetor.legalorganizer.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.solbetor.legalorganizer.agenda.AgendaFragmentActivity;
import com.solbetor.studiolegale.R;

import java.util.Calendar;

public class WidgetReceiver extends AppWidgetProvider {

	String[] months;
	Calendar calendar;
	public static String UPDATE_ACTION = "UPDATE_LIST";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// months is indexed by the zero-based Calendar.MONTH, so R.array.mesi needs twelve entries
		// with January first.
		months = context.getResources().getStringArray(R.array.mesi);
		calendar = Calendar.getInstance();

		for (int i = 0; i < appWidgetIds.length; i++) {

			Log.i("WidgetReceiver", "onUpdate");

			Intent intent = new Intent(context, WidgetService.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds[i]);
			// Intent equality ignores extras, so putting the intent's own URI in its data makes
			// the intents differ per widget; otherwise the system could reuse one factory for all
			// instances.
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			views.setTextViewText(R.id.textView1, months[calendar.get(Calendar.MONTH)]);

			views.setRemoteAdapter(R.id.listView1, intent);
			views.setPendingIntentTemplate(R.id.listView1,PendingIntent.getActivity(context, 0,new Intent(context, AgendaFragmentActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT
			));
			
			Intent intentUpdate = new Intent(context, WidgetReceiver.class);
			intentUpdate.setAction(UPDATE_ACTION);
			// Request code 0 is the same for every widget, so all buttons share one broadcast
			// PendingIntent.
			views.setOnClickPendingIntent(R.id.button1, PendingIntent.getBroadcast(context, 0, intentUpdate, 0));

			appWidgetManager.updateAppWidget(appWidgetIds[i], views);

		}

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive still routes the standard widget broadcasts, such as updates, to
		// onUpdate before the custom action is checked.
		super.onReceive(context, intent);
		if (intent.getAction().equalsIgnoreCase(UPDATE_ACTION)) {
			notifyListDataChanged(context);
		}

	}

	private void notifyListDataChanged(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, WidgetReceiver.class);
		// Each list's factory then runs onDataSetChanged and queries the current month again; the
		// month title set in onUpdate is not redrawn here.
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(cn), R.id.listView1);
	}

}
