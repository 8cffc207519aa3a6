/*
 * Drives the settings screen, the widget gallery with its guide, and the widget settings screen
 * through Robolectric, and checks that placed widgets redraw to match what is set. A WidgetsTest
 * instance supplies the placed widgets and delivers their broadcasts, so every settings change is
 * followed by widgets.run() before a widget view is read. Navigation always runs in the same
 * order: a tap records an activity start, nextStarted takes that start off the record, and start
 * checks the intent's target and builds the activity. The opacity test reads the alpha of a real
 * bitmap pixel, which is why native graphics mode is set.
 */
package com.elralio.app.ui.widget_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.setting.SettingsActivity;
import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.app.ui.widgets.WidgetProvider_4x1;
import com.elralio.app.ui.widgets.WidgetsTest;
import com.elralio.app.ui.widgets.transparent.WidgetTransparentProvider_4x4;
import com.elralio.weatherpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The widget gallery and its guide from the settings screen, and the widget settings from a
 * widget's gear, with placed widgets following what is set.
 */
@RunWith(RobolectricTestRunner.class)
// the widgets' background is drawn into a bitmap: its pixels tell the opacity
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetGuideTest extends WeatherScreenTest {
    public WidgetsTest widgets = new WidgetsTest();

    @Before
    public void placeWidgetsAsAndroid() {
        widgets.deliverBroadcastsAsAndroid();
    }

    /**
     * Removes one recorded activity start from the shadow application and returns it, or null when
     * none is left. Repeated calls therefore walk through the starts, which openWidgetSettings
     * relies on.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checking the class name first makes a wrong navigation fail here, not later as a missing
     * view. setup() runs the activity through create, start and resume, and idle() then finishes
     * any work the activity posted.
     */
    public static <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The idle() after the click lets posted activity starts and fragment transactions finish
     * before the caller checks the screen.
     */
    public static void tap(AppCompatActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /** The settings screen's widgets row opens the gallery. */
    public AppWidgetsGuideActivity openGallery() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings, R.id.fl_weather_widgets);
        return start(AppWidgetsGuideActivity.class, nextStarted());
    }

    /** A widget's gear opens the app, which opens the widget settings. */
    public AppWidgetSettingActivity openWidgetSettings(int widgetId) throws Exception {
        // widgets.click also delivers any broadcasts the gear's click produces.
        widgets.click(widgetId, R.id.iv_widget_setting);
        Intent open = nextStarted();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity gets the widget's own intent, because that intent is what leads it to start
        // the widget settings. The start only appears in the record after idle().
        Robolectric.buildActivity(MainActivity.class, open).setup();
        idle();
        // the latest start comes first: the app's request for the location, then the widget settings
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // The permission request was just taken off the record, so this pop yields the widget
        // settings start.
        return start(AppWidgetSettingActivity.class, nextStarted());
    }

    @Test
    public void theGalleryListsTheSixteenWidgetsAndATapWalksThroughTheGuide() {
        AppWidgetsGuideActivity gallery = openGallery();
        RecyclerView list = gallery.rvAppWidgets;
        // Measuring and laying out with fixed bounds makes the RecyclerView bind its view holders;
        // without it findViewHolderForAdapterPosition returns null. The 10000 px height leaves
        // room to lay out the row at position 15.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        assertEquals(16, list.getAdapter().getItemCount());
        AppWidgetPreviewAdapter.ViewHolder first = (AppWidgetPreviewAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Weather widget [4x1]", first.tvWidgetName.getText().toString());
        assertNotNull(first.ivWidgetPreview.getDrawable());
        AppWidgetPreviewAdapter.ViewHolder last = (AppWidgetPreviewAdapter.ViewHolder) list.findViewHolderForAdapterPosition(15);
        assertEquals("Transparent weather widget [5x4]", last.tvWidgetName.getText().toString());

        // Tapping a card replaces the list with the guide fragment in fragment_container.
        last.cardView.performClick();
        idle();
        AppWidgetsGuideFragment guide = (AppWidgetsGuideFragment) gallery.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("How to add a widget", gallery.getSupportActionBar().getTitle().toString());
        String[] steps = {gallery.getString(R.string.lbl_guide_app_widgets_step_0), gallery.getString(R.string.lbl_guide_app_widgets_step_1),
                gallery.getString(R.string.lbl_guide_app_widgets_step_2), gallery.getString(R.string.lbl_guide_app_widgets_step_3)};
        // The loop checks four pages. The button reads "Next" on pages 0 to 2 and "OK, got it" on
        // page 3, and the tap on page 3 closes the guide rather than turning the page.
        for (int step = 0; step < 4; step++) {
            assertEquals(step, guide.pagerWidgetGuide.getCurrentItem());
            // the step's own page, from the guide's pager
            PagerWidgetGuideItem page = (PagerWidgetGuideItem) guide.pagerAdapter.instantiateItem(guide.pagerWidgetGuide, step);
            assertEquals(steps[step], page.tvStepDescription.getText().toString());
            assertEquals(step == 3 ? "OK, got it" : "Next", guide.tvNextGuide.getText().toString());
            tap(gallery, R.id.ll_next_page);
        }
        // OK closed the guide
        assertEquals(0, gallery.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("App widgets", gallery.getSupportActionBar().getTitle().toString());

        // the menu's other item opens the widget settings
        shadowOf(gallery).clickMenuItem(R.id.action_widget_settings);
        // start fails unless the menu item's intent targets AppWidgetSettingActivity.
        start(AppWidgetSettingActivity.class, nextStarted());
    }

    @Test
    public void theSwitchesStoreTheirSettingsAndTheWidgetsFollow() throws Exception {
        savePlace("Lisbon", 38.7223, -9.1393);
        int id = widgets.place(WidgetProvider_4x1.class);
        // The gear shows by default, before anything is set.
        assertEquals(View.VISIBLE, widgets.view(id, R.id.iv_widget_setting).getVisibility());
        // until set, the date and the clock open the app
        widgets.click(id, R.id.tv_widget_date);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppWidgetSettingActivity settings = openWidgetSettings(id);
        assertTrue(settings.switchShowSettingOnWidget.isChecked());
        assertFalse(settings.switchOpenCalendar.isChecked());
        // Each tap flips one switch: the gear turns off, and the calendar and alarm switches turn
        // on.
        tap(settings, R.id.switch_show_setting_on_widget);
        tap(settings, R.id.switch_open_calendar);
        tap(settings, R.id.switch_open_alarm);
        // Delivers the widget updates the switches triggered, so the views below show the new
        // settings.
        widgets.run();

        assertEquals(View.GONE, widgets.view(id, R.id.iv_widget_setting).getVisibility());
        widgets.click(id, R.id.tv_widget_date);
        // The calendar is reached through a selector intent carrying CATEGORY_APP_CALENDAR, not
        // through a fixed component.
        assertTrue(nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        widgets.click(id, R.id.tv_widget_hour);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, nextStarted().getAction());
        // stored: the screen opens on them again
        settings = start(AppWidgetSettingActivity.class, new Intent(settings, AppWidgetSettingActivity.class));
        assertFalse(settings.switchShowSettingOnWidget.isChecked());
        assertTrue(settings.switchOpenAlarm.isChecked());
    }

    /**
     * Reads the top-left ARGB pixel; the unsigned shift keeps the alpha between 0 and 255. For
     * example, 0x80FFFFFF >>> 24 gives 128, where a signed shift would give -128.
     */
    public int backgroundAlpha(int widgetId) {
        ImageView background = (ImageView) widgets.view(widgetId, R.id.iv_background_widget);
        return ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0) >>> 24;
    }

    @Test
    public void theOpacityScreenSetsTheTransparentWidgetsBackground() throws Exception {
        savePlace("Lisbon", 38.7223, -9.1393);
        int id = widgets.place(WidgetTransparentProvider_4x4.class);
        int halfClear = backgroundAlpha(id);
        // By default the background is neither fully clear nor fully opaque.
        assertTrue(halfClear > 0 && halfClear < 255);

        AppWidgetSettingActivity settings = openWidgetSettings(id);
        tap(settings, R.id.rl_change_opacity);
        ChangeOpacityFragment opacity = (ChangeOpacityFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("Opacity of the transparent widgets", settings.getSupportActionBar().getTitle().toString());
        // The seek bar opens at 50.
        assertEquals(50, opacity.seekBarOpacity.getProgress());
        // The preview follows the seek bar at once, before anything is applied.
        opacity.seekBarOpacity.setProgress(0);
        assertEquals(0f, opacity.ivBackgroundPreview.getAlpha(), 0);
        tap(settings, R.id.btn_apply);
        assertEquals("The widgets' opacity is set", ShadowToast.getTextOfLatestToast());
        // Only after Apply and the delivered update does the placed widget change; a progress of 0
        // gives alpha 0.
        widgets.run();
        assertEquals(0, backgroundAlpha(id));

        // A progress of 100 gives a fully opaque background, alpha 255.
        opacity.seekBarOpacity.setProgress(100);
        tap(settings, R.id.btn_apply);
        widgets.run();
        assertEquals(255, backgroundAlpha(id));
        // Going back pops the opacity fragment and restores the settings title.
        settings.onBackPressed();
        idle();
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
    }
}
