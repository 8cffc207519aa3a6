/*
 * Fills a lock-screen page with one address's weather and runs the page's settings dialog. The
 * constructor binds views through ButterKnife and stores the weather data. updateWeatherViews,
 * also reached through updateAddress, then writes the address, current conditions, today's range,
 * the clock, the date and a 24-hour strip, and chooses the unlock style. timezoneOffset is
 * computed there and read by updateTime, so the clock follows the last loaded entity. The settings
 * dialog is built once and reused: each time it is shown, either the switch layout (Lollipop and
 * later) or the toggle layout is wired, and its Done button saves the notification, daily-news and
 * lock-screen choices through the helper methods below.
 */
package com.elralio.app.ui.lockscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hanks.htextview.rainbow.RainbowTextView;
import com.elralio.app.services.RegisterLockScreenService;
import com.elralio.app.ui.customviews.UnlockBar;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import unnamed.AddressListManager;
import unnamed.AppUtils;
import unnamed.ColorResolver;
import unnamed.DateFormatUtils;
import unnamed.DialogHelper;
import unnamed.LockScreenClickListener;
import unnamed.ToastHelper;
import unnamed.NewsPreferences;
import unnamed.NewsSettings;
import unnamed.NotificationUtils;
import unnamed.SettingsUtils;
import unnamed.UnlockListener;

public class LockScreenHomeViewHolder {

    /**
     * Supplies the inflater, the settings dialog, string and resource lookups, and preference
     * access.
     */
    public Context context;
    /**
     * Offset for the entity's timezone, set by updateWeatherViews and read by updateTime and the
     * date line; it stays 0 until an entity with weather has been shown.
     */
    public int timezoneOffset;
    /**
     * Created on the first showSettingDialog call and reused afterwards, so its content view is
     * inflated only once per holder.
     */
    public Dialog dialog;
    /**
     * Receives clicks on the unlock layout, the open-app icon and the Done button; when it is
     * null, the settings icon does nothing.
     */
    public LockScreenClickListener openAppListener;
    public String addressName;
    public WeatherEntity weatherEntity;
    /**
     * Told about content touches, unlock-bar touches and unlocks, and called with onUnlock when
     * the lock screen is switched off in settings.
     */
    public UnlockListener unlockListener;

    public ImageView ivSlide;

    public ImageView ivWeatherIcon;

    /**
     * Wired by the view binding to the unlock-screen layout; it forwards to the same listener as
     * the open-app icon.
     */
    public void onClickUnlockBar(View v) {
        if (openAppListener != null) {
            openAppListener.onClick(v);
        }
    }

    public LinearLayout lnlUnlockScreen;

    public NestedScrollView nsvLockScreen;

    public void onClickOpenApp(View v) {
        if (openAppListener != null) {
            openAppListener.onClick(v);
        }
    }

    public RainbowTextView rtvSlideToUnlock;

    public RecyclerView rvHourly;

    /**
     * The null check guards the dialog, because both Done handlers call openAppListener.onClick
     * without checking it.
     */
    public void onClickSetting() {
        if (openAppListener != null) {
            showSettingDialog();
        }
    }


    public TextView tvAddress;

    public TextView tvDate;

    public TextView tvMaxTemperature;

    public TextView tvMinTemperature;

    public TextView tvSummary;

    public TextView tvTemperature;

    public TextView tvTime;

    public TextView tvUnitTemperature;

    public TextView tvWinDirection;

    public TextView tvWinSpeed;

    public UnlockBar unlockBar;

    /**
     * parent must contain every view the binding requires, or binding throws; nothing is drawn
     * until updateWeatherViews or updateAddress is called.
     */
    public LockScreenHomeViewHolder(Context context, View parent, UnlockListener unlockListener,
                                    LockScreenClickListener openAppListener, WeatherEntity weatherEntity, String addressName) {
        ButterKnife.bind(this, parent);
        this.context = context;
        this.weatherEntity = weatherEntity;
        this.addressName = addressName;
        this.unlockListener = unlockListener;
        this.openAppListener = openAppListener;

    }

    public final void showSettingDialog() {
        // Only the first call inflates and configures the dialog; later calls skip this block but
        // still rewire the widgets below, which reloads their checked states from stored settings.
        if (dialog == null) {
            dialog = new Dialog(context);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) return;

            View view;

            // Lollipop and later get the layout with SwitchCompat widgets and older versions the
            // ToggleButton layout; the setup call chosen below uses the same version test, so the
            // widget types match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view = inflater.inflate(R.layout.dialog_setting, null);
            } else {
                view = inflater.inflate(R.layout.dialog_setting_v19, null);
            }

            // Android requires window features to be requested before setContentView, so this has
            // to come first.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // API 26 and later take TYPE_APPLICATION_OVERLAY for a window drawn above other apps;
            // older versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.setContentView(view);
            dialog.setCancelable(true);
            AppUtils.resizeView(context, view, 90, -1);
        }
        // tvDone is looked up in the dialog's content, so it comes from whichever layout was
        // inflated on the first call.
        TextView tvDone = dialog.findViewById(R.id.tvDoneLock);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupSwitchMenu(tvDone);
        } else {
            setupToggleMenu(tvDone);
        }
        dialog.show();

    }

    public void updateAddress(Address address) {
        // Any exception, including one from a null address, is printed. Fields already set before
        // the failure keep their new values.
        try {
            addressName = address.getAddressName();
            weatherEntity = address.getWeatherEntity();
            updateWeatherViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void updateWeatherViews() {
        // The address text and unlock style are updated even when there is no weather entity.
        tvAddress.setText(addressName);
        updateUnlockStyle();
        if (weatherEntity != null) {
            String timezone = weatherEntity.getTimezone();
            // Computed before updateTime and the date line so that both use this entity's
            // timezone.
            timezoneOffset = AppUtils.getTimezoneOffset(timezone);
            Currently currently = weatherEntity.getCurrently();
            if (currently != null) {
                tvTemperature.setText(AppUtils.formatTemperature(currently.getTemperature()));
                tvUnitTemperature.setText(AppUtils.getTemperatureUnit());
                ivWeatherIcon.setImageResource(AppUtils.getSummaryIcon(currently.getIcon(), currently.getSummary()));
                tvSummary.setText(AppUtils.getSummaryText(currently.getSummary(), context));
                tvWinSpeed.setText(AppUtils.formatWindSpeed(context, currently.getWindSpeed(), true));
                tvWinDirection.setText(AppUtils.getWindDirection(currently.getWindBearing(), context));
                updateTemperatureRange();
                updateTime();
                // The time is multiplied by 1000 to turn seconds into milliseconds; the long
                // literal keeps the product in long arithmetic.
                tvDate.setText(
                        DateFormatUtils.formatDate(
                                context,
                                currently.getTime() * 1000L,
                                timezoneOffset));
                // The hourly strip is rebuilt only when current conditions exist.
                setupHourlyList(timezone);
            }

            // This runs after updateTemperatureRange, so today's min and max end up shown through
            // formatTemperature, replacing the rounded values written there.
            if (weatherEntity.getDaily() != null && !AppUtils.isEmpty(weatherEntity.getDaily().getData())) {
                DataDay dataDay = weatherEntity.getDaily().getData().get(0);
                if (dataDay != null) {
                    tvMinTemperature.setText(AppUtils.formatTemperature(dataDay.getTemperatureMin()));
                    tvMaxTemperature.setText(AppUtils.formatTemperature(dataDay.getTemperatureMax()));
                }
            }
            // The scroll content is hidden entirely when there is no weather entity.
            nsvLockScreen.setVisibility(View.VISIBLE);
        } else {
            nsvLockScreen.setVisibility(View.GONE);
        }
    }

    public void updateTime() {
        // For 14:05 local time, the 12-hour pattern gives "02:05 PM" and the 24-hour pattern gives
        // "14:05".
        if (AddressListManager.getInstance().getSettings().isFormatTime12h()) {
            tvTime.setText(DateFormatUtils.formatNow(timezoneOffset, "hh:mm a"));
        } else {
            tvTime.setText(DateFormatUtils.formatNow(timezoneOffset, "HH:mm"));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void updateUnlockStyle() {
        // Type 0 shows the animated UnlockBar; any other value shows the slide-text layout with
        // the rainbow colors.
        int id = AddressListManager.getInstance().getSettings().getUnlockScreenType();
        if (id != 0) {
            rtvSlideToUnlock.setColors(ColorResolver.resolve(R.color.white),
                    ColorResolver.resolve(R.color.text_color_unlock_start),
                    ColorResolver.resolve(R.color.text_color_unlock_stop));
            lnlUnlockScreen.setVisibility(View.VISIBLE);
            unlockBar.setVisibility(View.GONE);
        } else {
            unlockBar.setVisibility(View.VISIBLE);
            lnlUnlockScreen.setVisibility(View.GONE);

        }
        // 1: slide upward, 2: slide right, anything else: animated unlock bar
        switch (id) {
            case 2:
                rtvSlideToUnlock.setText(R.string.slide_right_to_unlock);
                ivSlide.setRotation(0);

                // Each touch is reported first and then passed to the list's own handler, so
                // horizontal scrolling still works; returning that handler's result keeps normal
                // event consumption.
                rvHourly.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (unlockListener != null) {
                            unlockListener.onContentTouch();
                        }
                        return rvHourly.onTouchEvent(event);
                    }
                });

                break;

            case 1:
                rtvSlideToUnlock.setText(R.string.slide_upward_to_unlock);
                // Case 2 leaves the arrow at 0 degrees for sliding right; a -90 degree rotation
                // turns it a quarter turn to point upward.
                ivSlide.setRotation(-90);
                // Here the whole scroll view, not just the hourly list, reports content touches
                // before scrolling normally.
                nsvLockScreen.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (unlockListener != null) {
                            unlockListener.onContentTouch();
                        }
                        return nsvLockScreen.onTouchEvent(event);
                    }
                });
                break;

            default:
                // Type 0 lands here along with every value other than 1 and 2.
                unlockBar.setAnimationImage();
                unlockBar.setContentDescription("Gif");
                unlockBar.setOnUnlockListener(new UnlockBar.OnUnlockListener() {
                    @Override
                    public void onUnlock() {
                        if (unlockListener != null) {
                            unlockListener.onUnlock();
                        }
                    }
                });

                // The bar's own touch handling still runs after the listener is notified, so
                // dragging the bar keeps working.
                unlockBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (unlockListener != null) {
                            unlockListener.onUnlockBarTouch();
                        }
                        return unlockBar.onTouchEvent(event);
                    }
                });
                break;
        }

    }

    /**
     * Precondition: weatherEntity is non-null, which is guaranteed by the only caller's check. It
     * returns without change when there is no daily data. When isFahrenheitTemperature is false,
     * values pass through convertTemperature. Math.round then drops decimals, so 21.6 becomes
     * "22".
     */
    public final void updateTemperatureRange() {
        if (weatherEntity.getDaily() == null
                || AppUtils.isEmpty(weatherEntity.getDaily().getData())) {
            return;
        }
        DataDay dataDay = weatherEntity.getDaily().getData().get(0);
        boolean isFahrenheit = AddressListManager.getInstance().getSettings().isFahrenheitTemperature();
        double min = dataDay.getTemperatureMin();
        String minTemp = String.valueOf(Math.round(isFahrenheit ? min : AppUtils.convertTemperature(min)));
        String maxTemp = String.valueOf(Math.round(isFahrenheit ? dataDay.getTemperatureMax() : AppUtils.convertTemperature(dataDay.getTemperatureMax())));
        tvMinTemperature.setText(minTemp);
        tvMaxTemperature.setText(maxTemp);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupHourlyList(String timeZone) {
        // A new horizontal layout manager is set on every call, replacing the previous one.
        rvHourly.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (weatherEntity.getHourly() != null && !AppUtils.isEmpty(weatherEntity.getHourly().getData())) {
            // With 25 or more entries, subList(1, 25) skips index 0 and shows the next 24; a
            // 48-entry list shows entries 1 to 24. Shorter lists leave whatever adapter was set
            // before.
            if (weatherEntity.getHourly().getData().size() >= 25) {
                rvHourly.setAdapter(new HourlyWeatherInfoAdapter(context, weatherEntity.getHourly().getData().subList(1, 25), timeZone));
            }
        }

    }

    /**
     * Pre-Lollipop counterpart of setupSwitchMenu that uses ToggleButtons; the widget ids must
     * exist in the older layout.
     */
    public final void setupToggleMenu(final TextView tvDone) {
        final ToggleButton tgLockScreen = dialog.findViewById(R.id.tg_lock_screen_menu);
        final ToggleButton tgNotification = dialog.findViewById(R.id.tg_on_going_notifi_screen_menu);
        final ToggleButton tgDailyNews = dialog.findViewById(R.id.tg_daily_weather_news);

        // Checked states are reloaded from stored settings each time the dialog is shown, so
        // changes that were never saved are discarded.
        tgDailyNews.setChecked(NewsPreferences.isEnabled(context));
        tgNotification.setChecked(AddressListManager.getInstance().getSettings().isOnGoingNotification());
        tgLockScreen.setChecked(AddressListManager.getInstance().getSettings().isLockScreenEnabled());

        // Read once per opening; a change to notification permission while the dialog is open is
        // seen only after it is reopened.
        final boolean isEnable = NotificationUtils.isNotificationEnabled(context);
        if (isEnable) {
            tgNotification.setClickable(true);
        } else {
            tgNotification.setClickable(false);
        }
        // When notifications are off, the widget can't be clicked, and any change of its state
        // shows a prompt to enable them.
        tgNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isEnable) ToastHelper.show(R.string.txt_enable_notification);

            }
        });

        // Done runs in this order: it notifies the listener, saves the ongoing notification,
        // handles daily news (which may close the dialog or open a confirmation) and then saves
        // the lock-screen flag.
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppListener.onClick(v);
                if (isEnable) {
                    applyOngoingNotification(null, tgNotification);
                } else {
                    ToastHelper.show(R.string.txt_enable_notification);
                }

                handleSwitchChange(null, tgDailyNews, dialog);

                AddressListManager.getInstance().getSettings().setLockScreenEnabled(tgLockScreen.isChecked());
                // Turning the lock screen off stops the registration service and unlocks at once;
                // unlockListener must be non-null at this point.
                if (!tgLockScreen.isChecked()) {
                    context.stopService(new Intent(context, RegisterLockScreenService.class));
                    unlockListener.onUnlock();
                }
                NewsSettings.saveLockScreenActive(context, tgLockScreen.isChecked());
            }
        });
    }

    /**
     * Lollipop-and-later version with SwitchCompat widgets; it follows the same steps as
     * setupToggleMenu.
     */
    public final void setupSwitchMenu(final TextView tvDone) {
        final SwitchCompat swLockScreen = dialog.findViewById(R.id.sw_lock_screen_menu);
        final SwitchCompat swNotification = dialog.findViewById(R.id.sw_on_going_notifi_screen_menu);
        final SwitchCompat swDailyNews = dialog.findViewById(R.id.sw_daily_weather_news);
        swDailyNews.setChecked(NewsPreferences.isEnabled(context));

        swNotification.setChecked(AddressListManager.getInstance().getSettings().isOnGoingNotification());
        swLockScreen.setChecked(AddressListManager.getInstance().getSettings().isLockScreenEnabled());

        final boolean isEnable = NotificationUtils.isNotificationEnabled(context);
        if (isEnable) {
            swNotification.setClickable(true);
        } else {
            swNotification.setClickable(false);
        }
        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isEnable) ToastHelper.show(R.string.txt_enable_notification);
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppListener.onClick(v);
                if (isEnable) {
                    applyOngoingNotification(swNotification, null);
                } else {
                    ToastHelper.show(R.string.txt_enable_notification);
                }

                // Even if the daily-news handler returns early to show its confirmation, the
                // lock-screen save below still runs.
                handleSwitchChange(swDailyNews, null, dialog);
                AddressListManager.getInstance().getSettings().setLockScreenEnabled(swLockScreen.isChecked());
                if (!swLockScreen.isChecked()) {
                    context.stopService(new Intent(context, RegisterLockScreenService.class));
                    unlockListener.onUnlock();
                }
                NewsSettings.saveLockScreenActive(context, swLockScreen.isChecked());
            }
        });
    }

    /**
     * Only one of the two widgets is expected. If neither is given, the state is read as off, and
     * a null dialog does nothing. Turning daily news on saves it immediately. Turning it off while
     * it is on shows a confirmation and returns without closing the settings dialog or calling
     * NewsSettings.setEnabled. On dismissal the widgets are reset from the stored preference, so a
     * cancelled confirmation restores the checked state.
     */
    public final void handleSwitchChange(final SwitchCompat swDailyNews, final ToggleButton tgDailyNews, final Dialog dialog) {
        if (dialog == null) return;

        boolean isChecked = false;
        if (swDailyNews != null) {
            isChecked = swDailyNews.isChecked();
        } else if (tgDailyNews != null) {
            isChecked = tgDailyNews.isChecked();
        }

        // With the preference stored as on and the widget still on, neither branch runs, so
        // control falls through to dismiss and NewsSettings.setEnabled(true).
        if (isChecked && !NewsPreferences.isEnabled(context)) {
            NewsPreferences.setEnabled(context, true);
        } else if (!isChecked && NewsPreferences.isEnabled(context)) {
            DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (swDailyNews != null) {
                        swDailyNews.setChecked(NewsPreferences.isEnabled(context));
                    }

                    if (tgDailyNews != null) {
                        tgDailyNews.setChecked(NewsPreferences.isEnabled(context));
                    }
                    dialogInterface.dismiss();
                }
            };
            DialogHelper.showDailyNewsDialogWithWindowType(context, onDismissListener);
            return;
        }
        // Reached when news is being turned on or is unchanged; the settings dialog closes and the
        // choice is written to NewsSettings.
        dialog.dismiss();
        NewsSettings.setEnabled(context, isChecked);
    }

    /**
     * If neither widget is given, the state reads as off, which stops the notification. The choice
     * is stored both in the shared settings object and in NewsSettings.
     */
    public final void applyOngoingNotification(SwitchCompat swNotification, ToggleButton tgNotification) {
        boolean isChecked = false;
        if (swNotification != null) {
            isChecked = swNotification.isChecked();
        } else if (tgNotification != null) {
            isChecked = tgNotification.isChecked();
        }
        AddressListManager.getInstance().getSettings().setOnGoingNotification(isChecked);
        if (isChecked) {
            SettingsUtils.startOngoingNotification(context);
        } else {
            SettingsUtils.stopOngoingNotification(context);
        }
        NewsSettings.saveOngoingNotification(context, isChecked);
    }

}
