/*
 * Shows the jacket and umbrella reminder settings and keeps them in step with a
 * WeatherSettingsPresenter created in initViews. User input goes out through the presenter (seek
 * bar progress, reminder and notification toggles, selected locations), while the three
 * precipitation icon choices are written straight to the shared AddressListManager settings. The
 * presenter calls back through the WeatherSettingsView methods to set checkbox states, seek bar
 * ranges and progress, and to grey out sections that are off. initViews must run before those
 * callbacks, since it creates the presenter and adapter and attaches the view; onDestroyView
 * detaches it.
 */
package com.elralio.app.ui.setting.reminder;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.base.BaseFragment;
import com.elralio.app.ui.notification.LocationSelectAdapter;
import com.elralio.weatherpro.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.text.DecimalFormat;

import unnamed.AddressListManager;
import unnamed.AppUtils;
import unnamed.ResourceUtils;
import unnamed.WeatherSettingsPresenter;
import unnamed.WeatherSettingsView;

public class JacketUmbrellaReminderFragment extends BaseFragment implements WeatherSettingsView, LocationSelectAdapter.SelectionListener {



    //region Valiable
    public WeatherSettingsPresenter presenter;
    //endregion

    //region Valiable UI
    public AppCompatCheckBox cbJacket;
    public AppCompatCheckBox cbIconMix;
    public AppCompatCheckBox cbIconRain;
    public AppCompatCheckBox cbIconSnow;
    public AppCompatCheckBox cbUmbrella;
    public ImageView ivRain;
    public ImageView ivSnow;
    public ImageView ivWinteryMix;
    public IndicatorSeekBar isbPrecipitation;
    public IndicatorSeekBar isbTemperature;
    /**
     * Built in initViews from the presenter's address items; the callbacks that use it check it
     * for null first.
     */
    public LocationSelectAdapter locationAdapter;
    public RecyclerView rvLocations;
    public SwitchCompat switchSevereWarningEnable;
    public Toolbar toolbar;
    public TextView tvJacket;
    public TextView tvLocation;
    public TextView tvMaxPrecipitation;
    public TextView tvMaxTemperature;
    public TextView tvMinPrecipitation;
    public TextView tvMinTemperature;
    public TextView tvRain;
    public TextView tvRemindJacket;
    public TextView tvRemindUmbrella;
    public TextView tvSnow;
    public TextView tvUmbrella;
    public TextView tvWinteryMix;
    //endregion



    public static JacketUmbrellaReminderFragment newInstance() {
        return new JacketUmbrellaReminderFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jacket_umbrella_reminder;
    }





    //region Override fragment lifecycle
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached so the presenter stops calling view methods once the bound widgets are gone.
        this.presenter.detachView();
    }
    //endregion

    //region Init
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The presenter must exist before the adapter, which takes the presenter's address items
        // as its list.
        this.presenter = new WeatherSettingsPresenter(activityRef.get());
        this.locationAdapter = new LocationSelectAdapter(activityRef.get(),this.presenter.getAddressItems(), this,false);
        // Attached only after the adapter is built, so updateNotificationState finds the adapter
        // if the presenter calls it from here on.
        this.presenter.attachView(this);
        setupToolbar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityRef.get());
        // Auto-measure lets the list take the height of its rows; with nested scrolling turned off
        // below, the list does not take part in nested scrolling with its parent.
        linearLayoutManager.setAutoMeasureEnabled(true);
        this.rvLocations.setHasFixedSize(true);
        this.rvLocations.setLayoutManager(linearLayoutManager);
        this.rvLocations.setNestedScrollingEnabled(false);
        this.rvLocations.setAdapter(this.locationAdapter);
        // IndicatorSeekBar replaces ${PROGRESS} with the current value, so the bubble shows the
        // number followed by the temperature unit text and the degree unit.
        this.isbTemperature.setIndicatorTextFormat("${PROGRESS}" + ResourceUtils.getString(R.string.unit_temperature) + AppUtils.getDegreeUnit());
        // For example, progress 60 shows as 60%.
        this.isbPrecipitation.setIndicatorTextFormat("${PROGRESS}%");
        // Listeners are registered after attachView, so any progress the presenter set before this
        // point does not trigger a save.
        this.isbTemperature.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Saved on every onSeeking event rather than on release, so the stored threshold
                // follows the thumb; the checks skip the save when the presenter or the params are
                // missing.
                if (JacketUmbrellaReminderFragment.this.presenter != null && seekParams != null) {
                    JacketUmbrellaReminderFragment.this.presenter.saveJacketProgress(seekParams.progress);
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        this.isbPrecipitation.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                if (JacketUmbrellaReminderFragment.this.presenter != null && seekParams != null) {
                    JacketUmbrellaReminderFragment.this.presenter.savePrecipitationProgress(seekParams.progress);
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        // Icon choices are read straight from the shared settings object, not from the presenter,
        // matching how the onCheckedChangeIcon handlers write them back.
        this.cbIconRain.setChecked(AddressListManager.getInstance().getSettings().isCheckedIconRain());
        this.cbIconSnow.setChecked(AddressListManager.getInstance().getSettings().isCheckedIconSnow());
        this.cbIconMix.setChecked(AddressListManager.getInstance().getSettings().isCheckedIconWintryMix());
    }

    public final void setupToolbar() {
        if (activityRef.get() != null) {
            activityRef.get().setSupportActionBar(this.toolbar);
            // The back arrow goes through the activity's onBackPressed, so it acts like the system
            // back button.
            this.toolbar.setNavigationOnClickListener(view -> activityRef.get().onBackPressed());
            if (activityRef.get().getSupportActionBar() != null) {
                // A blank title keeps the action bar from showing a default title over the
                // toolbar.
                activityRef.get().getSupportActionBar().setTitle("");
            }
        }
    }
    //endregion

    //region Click
    public void onCheckedChangeJacket(boolean isChecked) {
        // Ignored until initViews has created the presenter.
        if (this.presenter != null) {
            this.presenter.setJacketRemind(isChecked);
        }
    }

    public void onCheckedChangeIconMix(boolean isChecked) {
        // Written directly to the shared settings; no presenter is involved, so nothing else on
        // screen is refreshed by this call.
        AddressListManager.getInstance().getSettings().setCheckedIconWintryMix(isChecked);
    }

    public void onCheckedChangeIconRain(boolean isChecked) {
        AddressListManager.getInstance().getSettings().setCheckedIconRain(isChecked);
    }

    public void onCheckedChangeIconSnow(boolean isChecked) {
        AddressListManager.getInstance().getSettings().setCheckedIconSnow(isChecked);
    }

    public void onCheckedChangeUmbrella(boolean isChecked) {
        if (this.presenter != null) {
            this.presenter.setUmbrellaRemind(isChecked);
        }
    }

    public void onCheckedChangeRemind(boolean isChecked) {
        if (this.presenter != null) {
            this.presenter.setNotification(isChecked);
        }
    }

    public void onClickWinteryMix() {
        // Row taps flip the box, so touching the label or icon acts like touching the checkbox.
        this.cbIconMix.setChecked(!this.cbIconMix.isChecked());
    }

    public void onClickRain() {
        this.cbIconRain.setChecked(!this.cbIconRain.isChecked());
    }

    public void onClickSnow() {
        this.cbIconSnow.setChecked(!this.cbIconSnow.isChecked());
    }


    public void onClickJacket() {
        this.cbJacket.setChecked(!this.cbJacket.isChecked());
    }

    public void onClickUmbrella() {
        this.cbUmbrella.setChecked(!this.cbUmbrella.isChecked());
    }

    public void onClickSevereWeatherWarning() {
        this.switchSevereWarningEnable.setChecked(!this.switchSevereWarningEnable.isChecked());
    }

    @Override
    public void onSelectionChanged() {
        if (this.presenter != null && this.locationAdapter != null) {
            // Passes the adapter's whole item list, so the presenter saves the full current
            // selection rather than only the row that changed.
            this.presenter.saveSelectedAddresses(this.locationAdapter.getItems());
        }
    }
    //endregion

    //region Implement view
    @Override
    public void updateNotificationState(boolean isEnabled, int iconColor) {
        // The master notification state is applied to the jacket and umbrella checkboxes and
        // labels first, then to each section below.
        this.tvJacket.setTextColor(iconColor);
        this.tvUmbrella.setTextColor(iconColor);
        this.cbJacket.setEnabled(isEnabled);
        this.cbUmbrella.setEnabled(isEnabled);
        // When notifications are off or there is no presenter, both sections get the same disabled
        // state and colour; when on, each section's state is left to the presenter's refresh calls
        // instead of being enabled outright.
        if (!isEnabled || this.presenter == null) {
            updateJacketRemindState(isEnabled, iconColor);
            updateUmbrellaRemindState(isEnabled, iconColor);
        } else {
            this.presenter.refreshUmbrellaRemindState();
            this.presenter.refreshJacketRemindState();
        }
        this.tvLocation.setTextColor(iconColor);
        if (this.locationAdapter != null) {
            this.locationAdapter.setTextColor(iconColor);
            this.locationAdapter.setEnabled(isEnabled);
            // notifyDataSetChanged makes the rows already shown rebind with the new colour and
            // enabled flag.
            this.locationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateJacketRemindState(boolean isEnabled, int iconColor) {
        this.tvMaxTemperature.setTextColor(iconColor);
        this.tvMinTemperature.setTextColor(iconColor);
        this.isbTemperature.setEnabled(isEnabled);
        this.tvRemindJacket.setTextColor(iconColor);
    }

    @Override
    public void updateUmbrellaRemindState(boolean isEnabled, int iconColor) {
        this.tvMaxPrecipitation.setTextColor(iconColor);
        this.tvMinPrecipitation.setTextColor(iconColor);
        this.isbPrecipitation.setEnabled(isEnabled);
        this.tvRemindUmbrella.setTextColor(iconColor);
        this.cbIconRain.setEnabled(isEnabled);
        this.cbIconSnow.setEnabled(isEnabled);
        this.cbIconMix.setEnabled(isEnabled);
        this.tvRain.setTextColor(iconColor);
        this.tvSnow.setTextColor(iconColor);
        this.tvWinteryMix.setTextColor(iconColor);
        // setImageAlpha takes 0 to 255: enabled icons are fully opaque, and disabled ones drop to
        // 50, about 20 percent; the early return keeps the two branches apart.
        if (isEnabled) {
            this.ivRain.setImageAlpha(255);
            this.ivSnow.setImageAlpha(255);
            this.ivWinteryMix.setImageAlpha(255);
            return;
        }
        this.ivRain.setImageAlpha(50);
        this.ivSnow.setImageAlpha(50);
        this.ivWinteryMix.setImageAlpha(50);
    }

    @Override
    public void setJacketRemindChecked(boolean isChecked) {
        this.cbJacket.setChecked(isChecked);
    }

    @Override
    public void setUmbrellaRemindChecked(boolean isChecked) {
        this.cbUmbrella.setChecked(isChecked);
    }

    @Override
    public void setJacketProgress(int progress) {
        this.isbTemperature.setProgress(progress);
    }

    @Override
    public void setPrecipitationProgress(int progress) {
        this.isbPrecipitation.setProgress(progress);
    }

    @Override
    public void setMinJacketTemperature(double min) {
        // Pattern # prints no decimals and rounds half-even: 12.4 gives 12, 12.5 gives 12, 13.5
        // gives 14 and -3.7 gives -4.
        DecimalFormat tempFormat = new DecimalFormat("#");
        // The seek bar gets the exact value while the label shows the rounded one, so a minimum of
        // 12.5 sets the bar to 12.5 but reads as 12.
        this.isbTemperature.setMin((float) min);
        tvMinTemperature.setText(tempFormat.format(min) + ResourceUtils.getString(R.string.unit_temperature) + AppUtils.getDegreeUnit());
    }

    @Override
    public void setMaxJacketTemperature(double max) {
        DecimalFormat tempFormat = new DecimalFormat("#");
        this.isbTemperature.setMax((float) max);
        tvMaxTemperature.setText(tempFormat.format(max) + ResourceUtils.getString(R.string.unit_temperature) + AppUtils.getDegreeUnit());
    }

    @Override
    public void setNotificationChecked(boolean enabled) {
        // The notification flag drives the switch named for severe warnings;
        // onClickSevereWeatherWarning flips the same switch.
        this.switchSevereWarningEnable.setChecked(enabled);
    }
    //endregion
}
