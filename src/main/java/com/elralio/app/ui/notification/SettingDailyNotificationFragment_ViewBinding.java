/*
 * Connects the settings fragment's fields and click handlers to views in its layout, and undoes
 * that on unbind. Each view is found by id, and the two location buttons and the two time rows
 * each get a Butterknife DebouncingOnClickListener that calls the fragment's matching handler.
 * Those four views are also kept in this object so that unbind can remove their listeners. After
 * unbind the fragment's view fields are null, so any code that runs later must not use them.
 */
package com.elralio.app.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SettingDailyNotificationFragment_ViewBinding implements Unbinder {

    public SettingDailyNotificationFragment target;

    /**
     * Kept only so unbind can clear their click listeners, which happens after the fragment's own
     * fields are nulled.
     */
    public View viewAfternoonTime;
    public View viewMorningTime;
    public View viewAfternoonLocation;
    public View viewMorningLocation;

    /**
     * Any missing id or any view of the wrong type throws IllegalStateException naming the field,
     * so the layout must contain every one of these views.
     */
    public SettingDailyNotificationFragment_ViewBinding(final SettingDailyNotificationFragment target, View source) {
        this.target = target;

        View view;
        target.ivSettingAfternoonLocation = Utils.findRequiredViewAsType(source, R.id.iv_setting_afternoon_location, "field 'ivSettingAfternoonLocation'", ImageView.class);
        target.ivSettingMorningLocation = Utils.findRequiredViewAsType(source, R.id.iv_setting_morning_location, "field 'ivSettingMorningLocation'", ImageView.class);
        target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification_enable, "field 'switchNotification'", SwitchCompat.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_notification, "field 'toolbar'", Toolbar.class);
        target.tvAfternoon = Utils.findRequiredViewAsType(source, R.id.tv_afternoon, "field 'tvAfternoon'", TextView.class);
        // The location button is found once and serves both as the tvAfternoonLocation field and
        // as the click target.
        view = Utils.findRequiredView(source, R.id.btn_afternoon_location, "field 'tvAfternoonLocation' and method 'onAfternoonLocationSetting'");
        target.tvAfternoonLocation = Utils.castView(view, R.id.btn_afternoon_location, "field 'tvAfternoonLocation'", TextView.class);
        viewAfternoonLocation = view;
        // The debouncing listener ignores repeat clicks that follow too quickly, so a fast double
        // tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAfternoonLocationSetting();
            }
        });
        target.tvAfternoonTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_time, "field 'tvAfternoonTime'", TextView.class);
        target.tvAfternoonTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_time_title, "field 'tvAfternoonTimeTitle'", TextView.class);
        target.tvMorning = Utils.findRequiredViewAsType(source, R.id.tv_morning, "field 'tvMorning'", TextView.class);
        // The morning location button follows the same pattern and calls onMorningLocationSetting.
        view = Utils.findRequiredView(source, R.id.btn_morning_location, "field 'tvMorningLocation' and method 'onMorningLocationSetting'");
        target.tvMorningLocation = Utils.castView(view, R.id.btn_morning_location, "field 'tvMorningLocation'", TextView.class);
        viewMorningLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMorningLocationSetting();
            }
        });
        target.tvMorningTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_time, "field 'tvMorningTime'", TextView.class);
        target.tvMorningTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_morning_time_title, "field 'tvMorningTimeTitle'", TextView.class);
        // Time rows are plain Views, so no cast is needed, and the fragment's handler sets
        // morningSelected before the picker opens.
        view = Utils.findRequiredView(source, R.id.btn_setting_afternoon_time, "field 'viewPushTimeAfternoon' and method 'onAfternoonTimeSetting'");
        target.viewPushTimeAfternoon = view;
        viewAfternoonTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAfternoonTimeSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_morning_time, "field 'viewPushTimeMorning' and method 'onMorningTimeSetting'");
        target.viewPushTimeMorning = view;
        viewMorningTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMorningTimeSetting();
            }
        });
    }

    @Override
    public void unbind() {
        SettingDailyNotificationFragment target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the fragment outlive its views without holding on to
        // them.
        target.ivSettingAfternoonLocation = null;
        target.ivSettingMorningLocation = null;
        target.switchNotification = null;
        target.toolbar = null;
        target.tvAfternoon = null;
        target.tvAfternoonLocation = null;
        target.tvAfternoonTime = null;
        target.tvAfternoonTimeTitle = null;
        target.tvMorning = null;
        target.tvMorningLocation = null;
        target.tvMorningTime = null;
        target.tvMorningTimeTitle = null;
        target.viewPushTimeAfternoon = null;
        target.viewPushTimeMorning = null;

        // Removes each click listener, which captures the fragment, before dropping the stored
        // view.
        viewAfternoonLocation.setOnClickListener(null);
        viewAfternoonLocation = null;
        viewMorningLocation.setOnClickListener(null);
        viewMorningLocation = null;
        viewAfternoonTime.setOnClickListener(null);
        viewAfternoonTime = null;
        viewMorningTime.setOnClickListener(null);
        viewMorningTime = null;
    }
}
