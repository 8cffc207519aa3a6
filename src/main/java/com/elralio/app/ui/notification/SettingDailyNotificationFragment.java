/*
 * Drives the daily notification settings screen: an on/off switch plus a time and a location for a
 * morning and an afternoon notification, with storage and dialogs handled by
 * NotificationSettingsPresenter. initViews creates the presenter, attaches this fragment as its
 * view and wires the switch; the presenter then calls back through showMorningTime,
 * showAfternoonTime, setSettingsEnabled and refreshSwitch. The click handlers set morningSelected
 * before opening the time picker, and the picker's callback reads that flag to decide which slot
 * to check and save. One LocationSelectAdapter is created here and handed to the presenter for
 * both location dialogs.
 */
package com.elralio.app.ui.notification;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.elralio.app.ui.base.BaseActivity;
import com.google.android.utils.base.BaseFragment;
import com.elralio.weatherpro.R;

import java.util.ArrayList;

import unnamed.AddressListManager;
import unnamed.AlarmTime;
import unnamed.ColorResolver;
import unnamed.NotificationSettingsPresenter;
import unnamed.NotificationSettingsView;

public class SettingDailyNotificationFragment extends BaseFragment implements NotificationSettingsView {
    public static SettingDailyNotificationFragment newInstance() {
        return new SettingDailyNotificationFragment();
    }

    public ImageView ivSettingAfternoonLocation;
    public ImageView ivSettingMorningLocation;
    public SwitchCompat switchNotification;
    public Toolbar toolbar;
    public TextView tvAfternoon;
    public TextView tvAfternoonLocation;
    public TextView tvAfternoonTime;
    public TextView tvAfternoonTimeTitle;
    public TextView tvMorning;
    public TextView tvMorningLocation;
    public TextView tvMorningTime;
    public TextView tvMorningTimeTitle;
    public View viewPushTimeAfternoon;
    public View viewPushTimeMorning;

    public NotificationSettingsPresenter presenter;
    public LocationSelectAdapter locationAdapter;
    /**
     * Chooses which slot the open time picker edits; the two time handlers write it just before
     * showTimePicker, and the callback reads it when a time is set.
     */
    public boolean morningSelected = true;
    /**
     * Kept so that a second tap cannot open another picker while one is still showing.
     */
    public TimePickerDialog timePickerDialog;

    public final void setupToolbar() {
        // activityRef may return null, and in that case the toolbar is left as it is.
        if (activityRef.get() != null) {
            activityRef.get().setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityRef.get().onBackPressed();
                }
            });
            if (activityRef.get().getSupportActionBar() != null) {
                // An empty title keeps any label text out of the action bar.
                activityRef.get().getSupportActionBar().setTitle("");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_daily_notification;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        presenter = new NotificationSettingsPresenter(activityRef.get());
        presenter.attachView(this);
        // Passes no selection listener and uses the dark row layout; the presenter receives this
        // one adapter for both location dialogs.
        locationAdapter = new LocationSelectAdapter(activityRef.get(), new ArrayList<>(), null, true);
        setupToolbar();
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.setNotificationEnabled(isChecked);
            }
        });
        // The switch listener is already attached, so if the stored setting differs from the
        // switch's current state, this call also reaches presenter.setNotificationEnabled.
        refreshSwitch();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super.onDestroyView runs.
        presenter.detachView();
        super.onDestroyView();
    }

    public void onAfternoonLocationSetting() {
        presenter.showLocationDialog(locationAdapter, false);
    }

    public void onAfternoonTimeSetting() {
        morningSelected = false;
        showTimePicker();
    }

    public void onMorningLocationSetting() {
        presenter.showLocationDialog(locationAdapter, true);
    }

    public void onMorningTimeSetting() {
        morningSelected = true;
        showTimePicker();
    }

    public final void showTimePicker() {
        // Opens nothing while a picker from an earlier tap is still on screen; otherwise the new
        // picker starts at the stored time for the chosen slot.
        if (timePickerDialog == null || !timePickerDialog.isShowing()) {
            AlarmTime alarmTime = presenter.parseTimeSetting(morningSelected);
            // The picker shows a 24-hour clock only when the 12-hour setting is off, through the
            // last constructor argument.
            final boolean twelveHourFormat = AddressListManager.getInstance().getSettings().isFormatTime12h();
            timePickerDialog = new TimePickerDialog(activityRef.get(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                    if (morningSelected) {
                        // Morning accepts hours 0 to 11, so picking 13:30 shows the warning and
                        // saves nothing.
                        if (hour >= 12) {
                            String morningTimeWarning = activityRef.get().getString(R.string.lbl_alert_setting_morning_time);
                            if (twelveHourFormat) {
                                // In 12-hour mode the bound times inside the message get an AM
                                // suffix to match the picker.
                                morningTimeWarning = morningTimeWarning.replaceAll("00:00", "00:00 AM").replaceAll("11:59", "11:59 AM");
                            }
                            ((BaseActivity) activityRef.get()).showMessage(morningTimeWarning);
                        } else {
                            // The morning time is saved through setMorningTime and the
                            // afternoon time through setAfternoonTime.
                            presenter.setMorningTime(hour, minute);
                        }
                    } else {
                        // Afternoon accepts hours 12 to 23, so picking 09:15 shows the warning and
                        // saves nothing, while 12:00 is saved.
                        if (hour < 12) {
                            String afternoonTimeWarning = activityRef.get().getString(R.string.lbl_alert_setting_afternoon_time);
                            if (twelveHourFormat) {
                                afternoonTimeWarning = afternoonTimeWarning.replaceAll("12:00", "00:00 PM").replaceAll("23:59", "11:59 PM");
                            }
                            ((BaseActivity) activityRef.get()).showMessage(afternoonTimeWarning);
                        } else {
                            presenter.setAfternoonTime(hour, minute);
                        }
                    }
                }
            }, alarmTime.getHour(), alarmTime.getMinute(), !twelveHourFormat);
            timePickerDialog.setTitle(R.string.set_time);
            timePickerDialog.show();
        }
    }

    @Override
    public void showMorningTime(String timeString) {
        tvMorningTime.setText(timeString);
    }

    @Override
    public void showAfternoonTime(String timeString) {
        tvAfternoonTime.setText(timeString);
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {
        // Only clickability changes here, and the text color and icon alpha below show the state.
        tvAfternoonLocation.setClickable(enabled);
        viewPushTimeAfternoon.setClickable(enabled);
        tvMorningLocation.setClickable(enabled);
        viewPushTimeMorning.setClickable(enabled);
        int greyColor;
        // Enabled uses white text and full icon opacity, while disabled uses dark grey text and
        // half opacity.
        if (enabled) {
            greyColor = ColorResolver.resolve(R.color.white);
            ivSettingMorningLocation.setAlpha(1f);
            ivSettingAfternoonLocation.setAlpha(1f);
        } else {
            greyColor = ColorResolver.resolve(R.color.dark_grey);
            ivSettingMorningLocation.setAlpha(0.5f);
            ivSettingAfternoonLocation.setAlpha(0.5f);
        }
        tvAfternoonTimeTitle.setTextColor(greyColor);
        tvAfternoonLocation.setTextColor(greyColor);
        tvMorningTimeTitle.setTextColor(greyColor);
        tvMorningLocation.setTextColor(greyColor);
        tvMorning.setTextColor(greyColor);
        tvAfternoon.setTextColor(greyColor);
    }

    @Override
    public void refreshSwitch() {
        // Reads the stored daily notification flag from the shared settings, not from the
        // presenter.
        switchNotification.setChecked(AddressListManager.getInstance().getSettings().isDailyNotification());
    }
}
