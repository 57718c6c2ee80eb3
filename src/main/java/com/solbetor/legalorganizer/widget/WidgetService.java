/*
 * Hands the widget framework a new AgendaWidgetFactory for each list adapter intent, built with
 * the application context and that intent.
 */
package com.solbetor.legalorganizer.widget;

import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		Log.i("WIDGETSERVICE", "get factory");
		return new AgendaWidgetFactory(getApplicationContext(), intent);
	}


}
