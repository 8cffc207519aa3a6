/*
 * Provides the shared behaviour of the app's home-screen weather widgets: subclasses supply the
 * layout, row count, widget class and per-widget drawing, while this base class handles update and
 * click broadcasts, sizing and common view binding. On update it opens a data store, loads unit
 * settings and calls updateWidget for each widget id, then releases the store. Clicks are wired
 * through createActionIntent as broadcasts back to the same provider class. Each broadcast carries
 * an action extra, which onReceive dispatches to address navigation, refresh, list paging, or
 * opening the calendar, alarm or main screen. Widget heights reported by the launcher are saved
 * per row count in PreferenceStore and read back by the three height checks.
 */
package com.elralio.app.ui.widgets.base;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.elralio.app.services.WidgetService;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.widgets.items.WidgetDailyService;
import com.elralio.app.ui.widgets.items.WidgetHourlyService;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import java.util.List;

import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.WeatherSettings;
import unnamed.AddressHelper;
import unnamed.WidgetAddressNavigator;
import unnamed.BlurBitmapDrawable;
import unnamed.WidgetSettings;
import unnamed.DateFormatter;
import unnamed.DateFormatUtils;
import unnamed.ResourceHelper;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.LocaleHelper;

/**
 * Subclasses must implement getLayoutResId, updateWidget, getRowCount and getWidgetClass;
 * getRowCount must return 1 to 4 for the height logic to store or match anything.
 */
public abstract class BaseAppWidget extends AppWidgetProvider {

    /**
     * Opened lazily in onUpdate and onReceive, then released and set back to null at the end of
     * each, so it is only non-null while one of those calls is running.
     */
    public AppStore dataManager;

    /**
     * Built from the store's address repository the first time it is needed and then kept, unlike
     * dataManager.
     */
    public WidgetAddressNavigator navigator;

    /**
     * Number of saved addresses found by the last onUpdate that had any; stays 0 until then.
     */
    public int itemCount = 0;

    /**
     * Unit and clock strings default to Celsius and 12-hour until loadUnitSettings overwrites
     * them; the two empty-view builders read timeFormat to pick the clock pattern.
     */
    public String temperatureUnit = "C";
    public String timeFormat = "12h";

    /**
     * The context is not used; the value is formatted by AppUtils alone, whatever temperatureUnit
     * holds.
     */
    public String formatTemperature(Context context, double temperature) {
        return AppUtils.formatTemperature(temperature);
    }

    /**
     * Also used for the partial update in updateRefreshState, so the layout must contain both
     * refresh icon views.
     */
    public abstract int getLayoutResId(Context context);

    public abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    /**
     * Selects which stored height key and thresholds apply; values other than 1 to 4 make every
     * height check return false and leave heights unsaved.
     */
    public abstract  int getRowCount();

    /**
     * Reads the height saved by onAppWidgetOptionsChanged for this row count; the default of 1
     * fails every threshold until the launcher has reported a size. Example: two rows with a
     * stored 230 passes this check (230 >= 198) and the standard one (>= 224) but not the medium
     * one (>= 270). Devices whose model starts with the given prefix pass for one and two rows
     * whatever the height.
     */
    public boolean isMinimumHeightMet(Context context){
        String deviceModel = Build.MODEL;
        if(getRowCount() == 1){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1);
            return maxHeight>=89 || deviceModel.startsWith("SM-G950F");
        }else if(getRowCount() == 2){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1);
            return maxHeight>=198 || deviceModel.startsWith("SM-G950F");
        }else if(getRowCount() == 3){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1);
            return maxHeight>=308;
        }else if(getRowCount() == 4){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1);
            return maxHeight>=417;
        }
        return false;
    }

    /**
     * Largest of the three tiers: thresholds 125, 270, 415 and 560 for one to four rows, each
     * above the standard and minimum ones for the same row count.
     */
    public boolean isMediumHeightMet(Context context){
        if(getRowCount() == 1){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1);
            return maxHeight>=125;
        }else if(getRowCount() == 2){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1);
            return maxHeight>=270;
        }else if(getRowCount() == 3){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1);
            return maxHeight>=415;
        }else if(getRowCount() == 4){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1);
            return maxHeight>=560;
        }
        return false;
    }

    /**
     * Uses the same thresholds as onAppWidgetOptionsChanged applies for
     * AddressHelper.setStandardHeight, so both agree on the stored height.
     */
    public boolean isStandardHeightMet(Context context){
        if(getRowCount() == 1){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1);
            return maxHeight>=100;
        }else if(getRowCount() == 2){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1);
            return maxHeight>=224;
        }else if(getRowCount() == 3){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1);
            return maxHeight>=345;
        }else if(getRowCount() == 4){
            final int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1);
            return maxHeight>=468;
        }
        return false;
    }

    /**
     * Must run before updateWidget so subclasses draw with the current settings; onUpdate calls it
     * only when at least one address exists.
     */
    public void loadUnitSettings(Context context) {
        WeatherSettings weatherConfig = WeatherSettings.getInstance();
        timeFormat = weatherConfig.isFormatTime12h() ? "12h" : "24h";
        temperatureUnit = weatherConfig.isFahrenheitTemperature() ? "F" : "C";
    }

    /**
     * Passed to the navigator so it can redraw widgets of this provider after changing address.
     */
    public abstract Class getWidgetClass();

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        context=LocaleHelper.apply(context);
        // The cast unboxes the max-height option, so the bundle must carry it. Example: a two-row
        // widget reported at 230 stores 230 and sets standard height to true because 230 >= 224.
        int maxHeight = (int)newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        if(getRowCount() ==  1){
            PreferenceStore.getInstance().putInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", maxHeight);
            if(maxHeight >= 100){
                AddressHelper.setStandardHeight(context, true);
            }else{
                AddressHelper.setStandardHeight(context, false);
            }
        }else if(getRowCount() ==  2){
            PreferenceStore.getInstance().putInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", maxHeight);
            if(maxHeight >= 224){
                AddressHelper.setStandardHeight(context, true);
            }else{
                AddressHelper.setStandardHeight(context, false);
            }
        }else if(getRowCount() ==  3){
            PreferenceStore.getInstance().putInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", maxHeight);
            if(maxHeight >= 345){
                AddressHelper.setStandardHeight(context, true);
            }else{
                AddressHelper.setStandardHeight(context, false);
            }
        }else if(getRowCount() ==  4){
            PreferenceStore.getInstance().putInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", maxHeight);
            if(maxHeight >= 468){
                AddressHelper.setStandardHeight(context, true);
            }else{
                AddressHelper.setStandardHeight(context, false);
            }
        }
        // All widgets are refreshed only after the height and flag are stored, so the redraw sees
        // the new values.
        AppUtils.refreshWidgets(context);
        Logger2.info("\n---------------\n" +
                "Row: " + getRowCount() +
                "\nmaxHeight: " + maxHeight +
                "\n---------------");
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only broadcasts with extras are handled here; super has already handled the standard
        // widget broadcasts.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            String action = "";
            // Stays -1 when the broadcast names no widget id.
            int appWidgetId = -1;
            if (extras.containsKey("com.elralio.weatherproWIDGET_ACTION")) {
                action = String.valueOf(extras.getString("com.elralio.weatherproWIDGET_ACTION", ""));
            }
            if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            }
            // Broadcasts without the action extra, or with an empty one, skip all handling below.
            if (!action.isEmpty()) {
                Logger2.info("[" + appWidgetId + "]: " + action);
                // A fresh store is opened for the action and released at the end of this block,
                // whichever branch ran.
                if (dataManager == null) {
                    dataManager = new AppStore();
                    dataManager.init(context, "com.tohsoft.weather.realtime.forecast");
                }
                if (navigator == null) {
                    navigator = new WidgetAddressNavigator(dataManager.getAddressRepository());
                }
                // The action checks are independent ifs and at most one matches; an unknown
                // action, such as the fake one bound to the refresh animation, matches none, so it
                // only logs and opens and releases the store.
                if (action.equals("WIDGET_NEXT")) {
                    navigator.showNext(context, appWidgetId, getWidgetClass());
                }
                if (action.equals("WIDGET_PREVIOUS")) {
                    navigator.showPrevious(context, appWidgetId, getWidgetClass());
                }
                if (action.equals("WIDGET_REFRESH")) {
                    long addressId = AddressHelper.getAddressId(context, appWidgetId);
                    // The address id is cleared from failedAddressIds before the widget is
                    // marked refreshing. If no address exists for the id, nothing is started and
                    // the icon stays as it is.
                    AddressHelper.failedAddressIds.remove(String.valueOf(addressId));
                    Address address = dataManager.getAddressRepository().getAddressById(addressId);
                    Logger2.info("address_id: " + addressId);
                    if (address != null) {
                        AddressHelper.setRefreshing(appWidgetId, String.valueOf(addressId));
                        startRefreshService(context, address);
                        // Runs after setRefreshing so isRefreshing is true and the animated icon
                        // replaces the refresh icon.
                        updateRefreshState(context, appWidgetId);
                    }
                }
                if (action.equals("WIDGET_HOURLY_NEXT")) {
                    // The widget id is added to the shared set before the redraw is requested for
                    // that one widget.
                    AddressHelper.hourlyNextWidgetIds.add(String.valueOf(appWidgetId));
                    AppUtils.updateWidget(context, appWidgetId);
                }

                if (action.equals("WIDGET_DAILY_NEXT")) {
                    AddressHelper.dailyNextWidgetIds.add(String.valueOf(appWidgetId));
                    AppUtils.updateWidget(context, appWidgetId);
                }

                // Calendar and alarm taps fall back to the main screen when the matching widget
                // setting is off.
                if (action.equals("WIDGET_OPEN_CALENDAR")) {
                    if (WidgetSettings.isOpenCalendarEnabled(context)) {
                        AppUtils.openCalendar(context);
                    } else {
                        openMainActivity(context, appWidgetId);
                    }
                }

                if (action.equals("WIDGET_OPEN_ALARM")) {
                    if (WidgetSettings.isOpenAlarmEnabled(context)) {
                        AppUtils.openAlarm(context);
                    } else {
                        openMainActivity(context, appWidgetId);
                    }
                }
                if (dataManager != null) {
                    dataManager.release(context);
                    dataManager = null;
                }
            }
        }
    }

    /**
     * Opens the main screen on the address shown by the widget; the widget id as action keeps
     * launches from different widgets distinct, and the flags start a fresh task. Any failure to
     * start is caught and printed, leaving nothing opened.
     */
    public final void openMainActivity(Context context, int appWidgetId) {
        try {
            long addressId = AddressHelper.getAddressId(context, appWidgetId);
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setAction(String.valueOf(appWidgetId));
            mainIntent.putExtra("ADDRESS_ID", addressId);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only the two refresh icon views: isRefreshing true shows the animation and hides the
     * static icon, false the reverse. partiallyUpdateAppWidget merges these into the current views
     * instead of replacing the layout.
     */
    public void updateRefreshState(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutResId(context));
        if (AddressHelper.isRefreshing(appWidgetId)) {
            views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
            views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE);
            views.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE);
        }
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        widgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The locale-applied context is used for everything below, so text is built in the app's
        // chosen language.
        context = LocaleHelper.apply(context);
        if (dataManager == null) {
            dataManager = new AppStore();
            dataManager.init(context, "com.tohsoft.weather.realtime.forecast");
        }
        // If the repository is missing or has no addresses, no widget is drawn here, but
        // super.onUpdate still runs and the store is still released.
        if (dataManager.getAddressRepository() != null) {
            List<Address> addressList = dataManager.getAddressRepository().getAddresses();
            if (!AppUtils.isEmpty(addressList)) {
                itemCount = addressList.size();
                loadUnitSettings(context);
                if (navigator == null) {
                    navigator = new WidgetAddressNavigator(dataManager.getAddressRepository());
                }
                // Each widget is updated in its own try block so an exception in one does not stop
                // the others.
                for (int appWidgetId : appWidgetIds) {
                    Logger2.debug("appWidgetId: " + appWidgetId);
                    try {
                        updateWidget(context, appWidgetManager, appWidgetId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (dataManager != null) {
            dataManager.release(context);
            dataManager = null;
        }
    }

    /**
     * The arguments are passed on in the reverse order: icon first, then summary.
     */
    public int getStyleId(String summary, String icon) {
        return AppUtils.getSummaryIcon(icon, summary);
    }

    public String formatLabel(String label, Context context) {
        return AppUtils.getSummaryText(label, context);
    }

    /**
     * The background color depends on the icon; both gradient ends use it, so the shape is a flat
     * fill. When the dark-background preference is on, that bitmap is replaced by the dark
     * drawable.
     */
    public Bitmap createBackground(Context context, String icon) {
        int bgColor = AppUtils.getBackgroundColor(context, icon);
        Bitmap shape = BlurBitmapDrawable.toBitmap(createGradient(context, bgColor, bgColor));
        if (PreferenceStore.getInstance().getBoolean("KEY_DARK_BACKGROUND_ENABLE", false)) {
            Drawable drawBackground = context.getResources().getDrawable(R.drawable.dark_widget_bg);
            shape = BlurBitmapDrawable.toBitmap(drawBackground);
        }
        return shape;
    }

    /**
     * Address must be non-null since its id goes into the open-app intent. Navigation, refresh and
     * list clicks become broadcasts to this provider; the body and settings icon start
     * MainActivity.
     */
    public void bindWidgetActions(Context context, RemoteViews views, int appWidgetId, Address address) {
        PendingIntent pendingNextWidget = createActionIntent(context, appWidgetId, "WIDGET_NEXT");
        PendingIntent pendingPreviousWidget = createActionIntent(context, appWidgetId, "WIDGET_PREVIOUS");
        PendingIntent pendingRefreshWidget = createActionIntent(context, appWidgetId, "WIDGET_REFRESH");
        // Id 11 and action fake give the animated icon its own broadcast, whose action onReceive
        // does not handle.
        PendingIntent pendingFakeIntent = createActionIntent(context, 11, "fake");
        views.setOnClickPendingIntent(R.id.iv_next_widget, pendingNextWidget);
        views.setOnClickPendingIntent(R.id.iv_previous_widget, pendingPreviousWidget);
        views.setOnClickPendingIntent(R.id.iv_refresh_widget, pendingRefreshWidget);
        views.setOnClickPendingIntent(R.id.iv_refresh_widget_animation,pendingFakeIntent);

        PendingIntent pendingHourlyWidget = createActionIntent(context, appWidgetId, "WIDGET_HOURLY_NEXT");
        PendingIntent pendingDailyWidget = createActionIntent(context, appWidgetId, "WIDGET_DAILY_NEXT");
        // List items fill in these templates, so a tap on any hourly or daily row sends the
        // matching paging action for this widget.
        views.setPendingIntentTemplate(R.id.widget_hourly_list, pendingHourlyWidget);
        views.setPendingIntentTemplate(R.id.widget_daily_list, pendingDailyWidget);
        bindDateAndTimeClicks(context, views, appWidgetId);

        Intent openAppIntent = new Intent(context, MainActivity.class);
        openAppIntent.setAction(String.valueOf(appWidgetId));
        openAppIntent.putExtra("ADDRESS_ID", address.getId());
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // This and the settings intent stay separate pending intents because their actions differ,
        // the open-app one carrying the widget id and the settings one none.
        PendingIntent pendingOpenAppIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_widget, pendingOpenAppIntent);

        // Settings button opens the widget settings in the main screen
        Intent openWidgetSettings = new Intent(context, MainActivity.class);
        openWidgetSettings.putExtra("OPEN_WIDGET_SETTINGS", "OPEN_WIDGET_SETTINGS");
        openWidgetSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingOpenWidgetSettings = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openWidgetSettings,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_widget_setting, pendingOpenWidgetSettings);
        // The settings icon is bound in every case and only its visibility follows the widget
        // setting.
        if (WidgetSettings.isShowSettingEnabled(context)) {
            views.setViewVisibility(R.id.iv_widget_setting, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.iv_widget_setting, View.GONE);
        }
    }

    /**
     * Shared by the full and empty layouts, which both contain the date and hour views.
     */
    public final void bindDateAndTimeClicks(Context context, RemoteViews views, int appWidgetId) {
        PendingIntent pendingCalendarIntent = createActionIntent(context, appWidgetId, "WIDGET_OPEN_CALENDAR");
        PendingIntent pendingAlarmClockIntent = createActionIntent(context, appWidgetId, "WIDGET_OPEN_ALARM");
        views.setOnClickPendingIntent(R.id.tv_widget_date, pendingCalendarIntent);
        views.setOnClickPendingIntent(R.id.tv_widget_hour, pendingAlarmClockIntent);
    }

    /**
     * Shown when there is no address to display: a location-not-found message, the current date
     * and time and an icon-based background. A tap on the body opens MainActivity with the widget
     * id instead of an address id.
     */
    public RemoteViews createEmptyViews(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_widget_empty);
        views.setTextViewText(R.id.tv_location_not_found, context.getString(R.string.lbl_location_not_found));

        String timeZoneId = java.util.TimeZone.getDefault().getID();
        String datePattern;
        // The date uses the device's default time zone because no address zone is available here.
        views.setTextViewText(R.id.tv_widget_date, formatDate(context, timeZoneId));

        Bitmap shapeBackground = createBackground(context, "");
        views.setImageViewBitmap(R.id.iv_background_widget_empty, shapeBackground);

        // timeFormat is whatever loadUnitSettings last set, or 12h if it has not run on this
        // instance.
        if (timeFormat.equals("12h")) {
            datePattern = "hh:mm a";
            views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), datePattern));
        } else {
            datePattern = "HH:mm";
            views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), datePattern));
        }
        bindDateAndTimeClicks(context, views, appWidgetId);
        Intent openAppIntent = new Intent(context, MainActivity.class);
        openAppIntent.setAction(String.valueOf(appWidgetId));
        openAppIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingOpenAppIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.rl_widget, pendingOpenAppIntent);
        return views;
    }


    /**
     * Same content as createEmptyViews, but the background is the dark blurred fill at the widget
     * opacity setting instead of the icon-based bitmap.
     */
    public RemoteViews createTransparentEmptyViews(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_widget_transparent_empty);
        views.setTextViewText(R.id.tv_location_not_found, context.getString(R.string.lbl_location_not_found));
        String timeZoneId = java.util.TimeZone.getDefault().getID();
        String datePattern;
        views.setTextViewText(R.id.tv_widget_date, formatDate(context, timeZoneId));
        if (timeFormat.equals("12h")) {
            datePattern = "hh:mm a";
            views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), datePattern));
        } else {
            datePattern = "HH:mm";
            views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), datePattern));
        }
        bindDateAndTimeClicks(context, views, appWidgetId);
        applyBackgroundAlpha(context, views, appWidgetId, WidgetSettings.getWidgetOpacity(context));
        Intent openAppIntent = new Intent(context, MainActivity.class);
        openAppIntent.setAction(String.valueOf(appWidgetId));
        openAppIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingOpenAppIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.rl_widget, pendingOpenAppIntent);
        return views;
    }

    /**
     * Prefixes the abbreviated weekday only when the zone-formatted date does not already start
     * with it. Example: weekday Mon and date 12 May give Mon, 12 May, while a date already reading
     * Mon 12 May is kept as is. The result is trimmed of outer whitespace.
     */
    public String formatDate(Context context, String timeZoneId) {
        StringBuilder builder = new StringBuilder();
        String formattedDate = "";
        String weekday = DateFormatter.format(System.currentTimeMillis(), "EEE");
        String contentDate = DateFormatUtils.formatDateInZone(context, System.currentTimeMillis(), timeZoneId);
        if (!contentDate.startsWith(weekday)) {
            builder.append(weekday);
            builder.append(", ");
        }
        formattedDate = builder.append(contentDate).toString();
        return formattedDate.trim();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void bindRemoteAdapters(Context context, RemoteViews rv, int appWidgetId) {
        Intent serviceIntent = new Intent(context, WidgetDailyService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Setting the intent's own URI as data makes the intents of different widget ids unequal,
        // so the system does not reuse one adapter for all widgets.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.widget_daily_list, serviceIntent);
        rv.setEmptyView(R.id.widget_daily_list, R.id.tv_widget_daily_empty);

        Intent serviceListIntent = new Intent(context, WidgetHourlyService.class);
        serviceListIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        serviceListIntent.setData(Uri.parse(serviceListIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.widget_hourly_list, serviceListIntent);
        rv.setEmptyView(R.id.widget_hourly_list, R.id.tv_widget_hourly_empty);
    }

    @SuppressWarnings("ResourceType")
    public void applyBackgroundAlpha(Context context, RemoteViews views, int appWidgetId, float backgroundAlpha) {
        try {
            int startColor = ResourceHelper.getColor(context, R.color.dark);
            int endColor = ResourceHelper.getColor(context, R.color.dark);
            GradientDrawable shape = createGradient(context, startColor, endColor);
            shape.setAlpha(Math.round(backgroundAlpha * 255));
            Bitmap background = BlurBitmapDrawable.toBitmap(shape);
            // The blur drawable paints onto a canvas backed by the same bitmap, so the bitmap set
            // on the view carries the radius 50 drawing.
            Canvas newCanvas = new Canvas(background);
            BlurBitmapDrawable newBackground = new BlurBitmapDrawable(background);
            newBackground.setRadius(50.0f);
            newBackground.draw(newCanvas);
            views.setImageViewBitmap(R.id.iv_background_widget, background);
        } catch (Resources.NotFoundException e) {
            Logger2.info(e);
        }
    }

    /**
     * Left-to-right gradient from color1 to color2; equal colors give a solid fill.
     */
    public final GradientDrawable createGradient(Context context, int color1, int color2) {
        int[] colors = {color1, color2};
        // Build gradient
        return new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    /**
     * Every pending intent here uses request code 0, so the action string keeps them apart:
     * WIDGET_NEXT for widget 7 becomes WIDGET_NEXT7, distinct from WIDGET_NEXT8 and
     * WIDGET_REFRESH7. FLAG_UPDATE_CURRENT replaces the extras of a matching existing intent.
     */
    public PendingIntent createActionIntent(Context context, int appWidgetId, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("com.elralio.weatherproWIDGET_ACTION", action);
        intent.setAction(action + String.valueOf(appWidgetId));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Queues the refresh work on WidgetService for the given address; any exception is only
     * logged, and onReceive still switches the icon to its animation afterwards.
     */
    public void startRefreshService(Context context, Address address) {
        try {
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra("WIDGET_REFRESH", "WIDGET_REFRESH");
            intent.putExtra("ADDRESS_ID", address.getId());
            WidgetService.enqueue(context, intent);
        } catch (Exception ex) {
            Logger2.info(ex);
        }
    }
}
