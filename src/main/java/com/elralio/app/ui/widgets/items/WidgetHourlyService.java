/*
 * Hands each widget collection-binding request to a new HourlyWidgetViewsFactory built from this
 * service and the request's intent.
 */
package com.elralio.app.ui.widgets.items;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.HourlyWidgetViewsFactory;

public class WidgetHourlyService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HourlyWidgetViewsFactory(this, intent);
    }
}
