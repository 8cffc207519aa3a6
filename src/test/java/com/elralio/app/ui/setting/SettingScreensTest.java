/*
 * Tests of the setting sub-screens opened from the main settings screen: units, daily
 * notification, the jacket and umbrella reminder and the severe weather warning. Each test opens
 * the screen through SettingsTest, changes it through clicks, dialogs, pickers and seek bar
 * listeners, and checks the stored settings together with the alarms that alarmTargets() reports
 * as scheduled. The helpers tick place rows and set times through the platform TimePickerDialog.
 */
package com.elralio.app.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.notification.SettingDailyNotificationFragment;
import com.elralio.app.ui.setting.reminder.JacketUmbrellaReminderFragment;
import com.elralio.app.ui.setting.severeWeatherWarning.SevereWeatherWarningFragment;
import com.elralio.weathersdk.models.Address;
import com.elralio.weatherpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import unnamed.AppUtils;
import unnamed.DateFormatUtils;

public class SettingScreensTest extends SettingsTest {
    /**
     * Receiver class names compared with the targets of scheduled alarms.
     */
    public static final String MORNING = "com.elralio.app.receivers.AlarmMorningReceiver";
    public static final String AFTERNOON = "com.elralio.app.receivers.AlarmAfternoonReceiver";

    public String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Ticks the row of a place list at a position.
     */
    public static void tick(RecyclerView list, int position) {
        // A tall layout binds every row of a short place list, so the view holder looked up below
        // is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_select));
    }

    public void setTime(int rowId, int hour, int minute) {
        click(rowId);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        // The time is set on the picker and then confirmed, so the screen gets it through its own
        // set callback.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void unitsChangeHowValuesAreShown() {
        open();
        click(R.id.fl_unit_setting);
        DialogFragment units = (DialogFragment) top().getChildFragmentManager().findFragmentByTag("units");
        View view = units.getView();
        // Temperatures are given in Fahrenheit: with Celsius shown, 10 becomes (10 − 32) × 5 / 9 ≈
        // −12.2, printed as -12.
        assertEquals("-12", AppUtils.formatTemperature(10));

        click(view.findViewById(R.id.tg_temperature));
        assertTrue(settings.isFahrenheitTemperature());
        // With Fahrenheit chosen the same 10 is printed unchanged.
        assertEquals("10", AppUtils.formatTemperature(10));
        click(view.findViewById(R.id.tg_time_format));
        assertTrue(settings.isFormatTime12h());

        click(view.findViewById(R.id.rl_date_format));
        clickDialogRow(R.id.rv_dialog_items, 3);
        assertEquals("yyyy-MM-dd", ((TextView) view.findViewById(R.id.tv_date_format)).getText().toString());
        // Row 3 is the year-month-day pattern; 86400000 ms is one day after the epoch, formatted
        // with offset 0.
        assertEquals("1970-01-02", DateFormatUtils.formatDate(activity, 86400000L, 0));

        click(view.findViewById(R.id.rl_distance_format));
        clickDialogRow(R.id.rv_dialog_items, 2);
        assertEquals("mph", ((TextView) view.findViewById(R.id.tv_distance_format)).getText().toString());
        // Row 2 is mph, and with it 10 is printed as 10 mph.
        assertEquals("10 mph", AppUtils.formatWindSpeed(activity, 10, false));

        click(view.findViewById(R.id.rl_pressure_format));
        clickDialogRow(R.id.rv_dialog_items, 2);
        // With inHg chosen, 1015.9 × 0.02953 ≈ 30.0, printed as 30 with the pattern 0.
        assertEquals("30 inHg", AppUtils.formatPressure(activity, 1015.9, new java.text.DecimalFormat("0"), false, false));

        click(view.findViewById(R.id.rl_precipitation_format));
        clickDialogRow(R.id.rv_dialog_items, 1);
        assertEquals("0.5 in", AppUtils.formatPrecipitation(activity, 0.5, new java.text.DecimalFormat("0.0"), false));

        click(view.findViewById(R.id.btn_done));
        // Done closes the units dialog, or it was never shown as a dialog.
        assertFalse(units.getDialog() != null && units.getDialog().isShowing());
    }

    @Test
    public void dailyNotificationSchedulesItsAlarmsAtTheChosenTimes() {
        open();
        click(R.id.btn_daily_notification);
        assertTrue(top() instanceof SettingDailyNotificationFragment);

        click(R.id.switch_notification_enable);
        assertTrue(settings.isDailyNotification());
        // Turning daily notification on schedules both the morning and the afternoon receivers.
        assertTrue(alarmTargets().containsAll(Arrays.asList(MORNING, AFTERNOON)));

        // 13:00 is rejected for the morning with a warning message, and the stored time stays at
        // 08:00.
        setTime(R.id.btn_setting_morning_time, 13, 0);
        assertEquals(activity.getString(R.string.lbl_alert_setting_morning_time), dialogText(R.id.tv_dialog_message));
        assertEquals("08:00", settings.getMorningTime(false));
        setTime(R.id.btn_setting_morning_time, 7, 30);
        assertEquals("07:30", settings.getMorningTime(false));
        // The stored time is 24-hour while the row shows AM and PM, because 12-hour format is on
        // in these tests.
        assertEquals("07:30 AM", text(R.id.tv_morning_time));

        // 09:00 is rejected for the afternoon, which keeps 18:00.
        setTime(R.id.btn_setting_afternoon_time, 9, 0);
        assertEquals("18:00", settings.getAfternoonTime(false));
        setTime(R.id.btn_setting_afternoon_time, 19, 15);
        assertEquals("19:15", settings.getAfternoonTime(false));

        click(R.id.switch_notification_enable);
        assertFalse(settings.isDailyNotification());
        // Turning it off cancels every alarm, so no targets remain.
        assertEquals(Collections.emptyList(), alarmTargets());
    }

    @Test
    public void dailyNotificationSavesTheLocationsOfEachTime() {
        Address munich = savePlace("Munich", false);
        Address berlin = savePlace("Berlin", false);
        open();
        click(R.id.btn_daily_notification);
        click(R.id.switch_notification_enable);

        click(R.id.btn_morning_location);
        // Confirming with no place ticked shows a toast, stores nothing and keeps the dialog open.
        clickDialog(R.id.btn_dialog_positive);
        assertEquals(activity.getString(R.string.choose_least_one_location), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.getAddressIdSelectedMorningList().isEmpty());
        assertTrue(dialog().isShowing());

        // Row 1 is Berlin, saved second; only that id is stored and the dialog closes.
        tick(dialog().findViewById(R.id.rv_select_locations), 1);
        clickDialog(R.id.btn_dialog_positive);
        assertEquals(Collections.singletonList(berlin.getId()), settings.getAddressIdSelectedMorningList());
        assertFalse(dialog().isShowing());

        click(R.id.btn_afternoon_location);
        tick(dialog().findViewById(R.id.rv_select_locations), 0);
        clickDialog(R.id.btn_dialog_positive);
        assertEquals(Collections.singletonList(munich.getId()), settings.getAddressIdSelectedAfternoonList());
        // The afternoon choice is stored on its own and leaves the morning list unchanged.
        assertEquals(Collections.singletonList(berlin.getId()), settings.getAddressIdSelectedMorningList());
    }

    @Test
    public void jacketUmbrellaReminderSavesItsChoicesAndSchedules() {
        Address munich = savePlace("Munich", false);
        savePlace("Berlin", false);
        open();
        click(R.id.fl_reminder);
        assertTrue(top() instanceof JacketUmbrellaReminderFragment);

        // This screen reuses the severe weather warning row id for its own switch, which schedules
        // only the jacket and umbrella receiver.
        click(R.id.rll_severe_weather_warning);
        assertTrue(settings.isJacketUmbrellaRemindEnabled());
        assertEquals(Collections.singletonList("com.elralio.app.receivers.AlarmJacketUmbrellaRemindReceiver"), alarmTargets());

        click(R.id.tv_jacket);
        click(R.id.tv_umbrella);
        assertTrue(settings.isJacketRemindEnabled());
        assertTrue(settings.isUmbrellaRemindEnabled());

        // the temperature bar goes from -10 to 20 °C; 5 °C is stored as 41 °F
        SeekBar temperature = activity.findViewById(R.id.isb_temperature);
        // The listener is called directly because setting the progress alone would not report a
        // change from the user; progress 15 on a bar that starts at −10 is 5 °C.
        shadowOf(temperature).getOnSeekBarChangeListener().onProgressChanged(temperature, 15, true);
        assertEquals(41, settings.getProgressJacketRemind());
        SeekBar precipitation = activity.findViewById(R.id.isb_precipitation);
        // Precipitation progress is stored as given, here 70.
        shadowOf(precipitation).getOnSeekBarChangeListener().onProgressChanged(precipitation, 70, true);
        assertEquals(70, settings.getPrecipitationRemind());

        click(R.id.lnl_rain);
        // Rain and wintry mix turn on while snow stays off, each icon being its own setting.
        click(R.id.lnl_wintery_mix);
        assertTrue(settings.isCheckedIconRain());
        assertFalse(settings.isCheckedIconSnow());
        assertTrue(settings.isCheckedIconWintryMix());

        // Row 0 is Munich, saved first, and only its id is stored for the reminder.
        tick(activity.findViewById(R.id.rv_location_select), 0);
        assertEquals(Collections.singletonList(munich.getId()), settings.getJacketUmbrellaRemindLocationIds());

        click(R.id.rll_severe_weather_warning);
        assertFalse(settings.isJacketUmbrellaRemindEnabled());
        // Turning the reminder off cancels its alarm.
        assertTrue(alarmTargets().isEmpty());
    }

    @Test
    public void severeWeatherWarningSavesItsLocationsAndSchedules() {
        savePlace("Munich", false);
        Address berlin = savePlace("Berlin", false);
        open();
        click(R.id.fl_weather_warning);
        assertTrue(top() instanceof SevereWeatherWarningFragment);

        click(R.id.rll_severe_weather_warning);
        assertTrue(settings.isSevereWeatherWarningEnabled());
        // Turning the warning on schedules only its own receiver.
        assertEquals(Collections.singletonList("com.elralio.app.receivers.AlarmSevereWeatherWarningReceiver"), alarmTargets());

        // Row 1 is Berlin, so only Berlin's id is stored for warnings.
        tick(activity.findViewById(R.id.rv_location_select), 1);
        assertEquals(Collections.singletonList(berlin.getId()), settings.getSevereWeatherWarningLocationIds());

        click(R.id.rll_severe_weather_warning);
        assertFalse(settings.isSevereWeatherWarningEnabled());
        assertTrue(alarmTargets().isEmpty());
    }
}
