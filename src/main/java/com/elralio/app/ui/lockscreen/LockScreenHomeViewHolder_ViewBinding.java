/*
 * Connects LockScreenHomeViewHolder's view fields to views found by id inside source, and routes
 * three clicks to the holder's handlers. Each required lookup throws an exception naming the field
 * or method if the view is missing or has the wrong type. Clicks go through debouncing listeners,
 * so a rapid repeated tap is dropped. unbind clears the holder's view fields and detaches the
 * three listeners, and it may run only once.
 */
package com.elralio.app.ui.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hanks.htextview.rainbow.RainbowTextView;
import com.elralio.app.ui.customviews.UnlockBar;
import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LockScreenHomeViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    public LockScreenHomeViewHolder target;

    /**
     * Kept so that unbind can detach their click listeners.
     */
    public View lnlUnlockScreenView;
    public View openAppView;
    public View settingView;

    public LockScreenHomeViewHolder_ViewBinding(final LockScreenHomeViewHolder holder, View source) {
        this.target = holder;

        holder.ivSlide = Utils.findRequiredViewAsType(source, R.id.iv_slide, "field 'ivSlide'", ImageView.class);
        holder.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'ivWeatherIcon'", ImageView.class);
        // The unlock layout is looked up once as a plain view and then cast for the field, because
        // it is both a bound field and a click target.
        lnlUnlockScreenView = Utils.findRequiredView(source, R.id.lnl_unlock_screen, "field 'lnlUnlockScreen' and method 'onClickUnlockBar'");
        holder.lnlUnlockScreen = Utils.castView(lnlUnlockScreenView, R.id.lnl_unlock_screen, "field 'lnlUnlockScreen'", LinearLayout.class);
        lnlUnlockScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                holder.onClickUnlockBar(clickedView);
            }
        });
        holder.nsvLockScreen = Utils.findRequiredViewAsType(source, R.id.nsv_lock_screen, "field 'nsvLockScreen'", NestedScrollView.class);
        holder.rtvSlideToUnlock = Utils.findRequiredViewAsType(source, R.id.rtv_slide_to_unlock, "field 'rtvSlideToUnlock'", RainbowTextView.class);
        holder.rvHourly = Utils.findRequiredViewAsType(source, R.id.rv_hourly, "field 'rvHourly'", RecyclerView.class);
        holder.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        holder.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tv_max_temperature, "field 'tvMaxTemperature'", TextView.class);
        holder.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tv_min_temperature, "field 'tvMinTemperature'", TextView.class);
        holder.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        holder.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvUnitTemperature = Utils.findRequiredViewAsType(source, R.id.tv_unit_temperature, "field 'tvUnitTemperature'", TextView.class);
        holder.tvWinDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direction, "field 'tvWinDirection'", TextView.class);
        holder.tvWinSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWinSpeed'", TextView.class);
        holder.unlockBar = Utils.findRequiredViewAsType(source, R.id.unlockBar, "field 'unlockBar'", UnlockBar.class);

        // The open-app and settings icons have no holder field; only their click listeners are
        // set, and they are kept here for unbind.
        openAppView = Utils.findRequiredView(source, R.id.iv_open_app, "method 'onClickOpenApp'");
        openAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                holder.onClickOpenApp(clickedView);
            }
        });

        settingView = Utils.findRequiredView(source, R.id.iv_setting_lock, "method 'onClickSetting'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                holder.onClickSetting();
            }
        });
    }

    @Override
    public void unbind() {
        LockScreenHomeViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind fail the check above.
        this.target = null;
        // After these fields are nulled, holder methods that touch views, such as
        // updateWeatherViews, must not be called.
        target.ivSlide = null;
        target.ivWeatherIcon = null;
        target.lnlUnlockScreen = null;
        target.nsvLockScreen = null;
        target.rtvSlideToUnlock = null;
        target.rvHourly = null;
        target.tvAddress = null;
        target.tvDate = null;
        target.tvMaxTemperature = null;
        target.tvMinTemperature = null;
        target.tvSummary = null;
        target.tvTemperature = null;
        target.tvTime = null;
        target.tvUnitTemperature = null;
        target.tvWinDirection = null;
        target.tvWinSpeed = null;
        target.unlockBar = null;

        // The listeners are removed so the views no longer hold references to the holder through
        // their click handlers.
        lnlUnlockScreenView.setOnClickListener(null);
        lnlUnlockScreenView = null;

        openAppView.setOnClickListener(null);
        openAppView = null;

        settingView.setOnClickListener(null);
        settingView = null;
    }
}
