/*
 * initViews copies the three stored switch values into the switches and gives the screen a fixed
 * dark look, and the switch handlers write each new value back. The opacity row swaps the toolbar
 * title before adding its fragment, and onBackPressed puts the settings title back. Only the
 * show-setting switch also refreshes the widgets.
 */
package com.elralio.app.ui.widget_guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.elralio.app.ui.base.AppBaseActivity;
import com.elralio.weatherpro.R;

import unnamed.AppUtils;
import unnamed.WidgetSettings;
import unnamed.FragmentUtils;

/**
 * Widget settings screen. Each switch stores one value through WidgetSettings. The opacity
 * row opens a fragment over this screen.
 */
public class AppWidgetSettingActivity extends AppBaseActivity {

    /**
     * Filled by AppWidgetSettingActivity_ViewBinding, which also wires the switch and opacity-row
     * handlers below; all are null after its unbind.
     */
    public AppCompatImageView ivArrowWidgetOpacity;
    public ImageView ivDarkBackground;
    public SwitchCompat switchOpenAlarm;
    public SwitchCompat switchOpenCalendar;
    public SwitchCompat switchShowSettingOnWidget;
    public Toolbar toolbar;
    public TextView tvChangeOpacity;
    public TextView tvOpenAlarm;
    public TextView tvOpenCalendar;
    public TextView tvShowSettingOption;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_widget_settings;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the up arrow through onBackPressed so it gets the same title handling as the back
        // key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void loadSwitchStates() {
        // Reads the stored values; must run after the switches are bound, or the fields are null.
        switchShowSettingOnWidget.setChecked(WidgetSettings.isShowSettingEnabled(this));
        switchOpenCalendar.setChecked(WidgetSettings.isOpenCalendarEnabled(this));
        switchOpenAlarm.setChecked(WidgetSettings.isOpenAlarmEnabled(this));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadSwitchStates();
        // The dark backdrop, white text and white arrow are applied unconditionally here, whatever
        // the dark background setting.
        ivDarkBackground.setVisibility(View.VISIBLE);
        tvChangeOpacity.setTextColor(Color.WHITE);
        tvShowSettingOption.setTextColor(Color.WHITE);
        tvOpenCalendar.setTextColor(Color.WHITE);
        tvOpenAlarm.setTextColor(Color.WHITE);
        ivArrowWidgetOpacity.setImageResource(R.drawable.ic_arrow_right_white_24dp);
    }

    @Override
    public void onBackPressed() {
        // When a back-stack entry exists, as after onChangeOpacity, the settings title is restored
        // before super pops it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportActionBar().setTitle(R.string.lbl_widget_settings);
        }
        super.onBackPressed();
    }

    public void onCheckedChangeShowSetting(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setShowSettingEnabled(this, isChecked);
        // Only this setting triggers a widget refresh; the calendar and alarm switches just store
        // their values.
        AppUtils.refreshWidgets(this);
    }

    public void onCheckedChangeOpenCalendar(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setOpenCalendarEnabled(this, isChecked);
    }

    public void onCheckedChangeOpenAlarm(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setOpenAlarmEnabled(this, isChecked);
    }

    public void onChangeOpacity() {
        // onBackPressed sets the title back to the settings title.
        getSupportActionBar().setTitle(R.string.lbl_change_opacity);
        FragmentUtils.addFragment(ChangeOpacityFragment.newInstance(), true, getSupportFragmentManager(), R.id.fragment_container);
    }
}
