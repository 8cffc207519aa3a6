/*
 * Shows a weather summary for one address in an overlay window. show inflates and binds the
 * layout, builds the settings-link text and configures a non-cancelable, full-width dialog. It
 * then fills the dialog through updateContent and records the showing with NewsPreferences.
 * updateContent picks today's daily entry with findTodayData, works out the address's local time
 * offset and writes icon, time, temperatures, wind and precipitation into the bound views. The
 * click handlers open the app, stop LockScreenService when it is running and close the dialog;
 * unbind releases the bound views.
 */
package com.elralio.app.ui.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elralio.app.BaseApplication;
import com.elralio.app.services.LockScreenService;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

import unnamed.AppUtils;
import unnamed.DateFormatUtils;
import unnamed.DimenUtils;
import unnamed.HtmlTextBuilder;
import unnamed.Logger2;
import unnamed.NewsPreferences;
import unnamed.PreferenceStore;
import unnamed.WeatherEventType;
import unnamed.WeatherSettings;

public class WeatherNewsDialog {
    public Dialog dialog;
    public Context context;
    public Address address;
    public WeatherEntity weatherEntity;
    public Unbinder unbinder;
    public WeatherSettings preferences;

    public CardView containerWeatherNews;
    public ImageView ivBackgroundWeatherNews;
    public ImageView ivSummary;
    public LinearLayout llContentNews;
    public LinearLayout llTurnOffFeature;
    public TextView tvAddressName;
    public TextView tvAdsError;
    public TextView tvDate;
    public TextView tvHour;
    public TextView tvHourType;
    public TextView tvLinkToAppSettings;
    public TextView tvMaxTemperature;
    public TextView tvMinTemperature;
    public TextView tvRainProbability;
    public TextView tvSummary;
    public TextView tvTempMax;
    public TextView tvTempMaxUnit;
    public TextView tvTempMin;
    public TextView tvTempMinUnit;
    public TextView tvWind;

    public Currently currently;


    /**
     * Counts taps on the background and is never reset, so the second tap on the same instance
     * opens the app.
     */
    public int clickCount = 0;
    /**
     * Local time offset in milliseconds used for the shown date and clock; set in updateContent.
     */
    public int timeOffsetMillis = 0;


    /**
     * An exception escaping any step below is logged and the remaining steps are skipped.
     */
    public void show(final Context context, final Address address, final WeatherEntity weather,
                                    DialogInterface.OnDismissListener dismissListener) {
        try {
            this.context = context;
            this.address = address;
            this.weatherEntity = weather;
            this.preferences = WeatherSettings.getInstance();

            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.view_weather_news, null);
            // Views must be bound before the link text and updateContent touch them.
            unbinder = ButterKnife.bind(this, v);

            // The link text is two coloured segments joined by a separator: the white description,
            // then the settings label in the link colour, rendered as HTML.
            HtmlTextBuilder spanBuilder = new HtmlTextBuilder();

            HtmlTextBuilder.Segment description = spanBuilder.newSegment();
            description.setColor(Color.WHITE);
            description.setText(context.getString(R.string.lbl_turn_off_feature_description));
            description.end().append(" ");

            spanBuilder.addSeparator();

            HtmlTextBuilder.Segment settingsLink = spanBuilder.newSegment();
            settingsLink.setColor(Color.parseColor("#42A8D0"));
            settingsLink.setText(context.getString(R.string.lbl_app_settings));
            settingsLink.end();

            // Html.fromHtml with a mode flag exists only from API 24; older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvLinkToAppSettings.setText(Html.fromHtml(spanBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvLinkToAppSettings.setText(Html.fromHtml(spanBuilder.toString()));
            }

            dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor an outside tap closes it; only the click handlers below do.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(v);
            // An overlay window type lets the dialog appear over other apps without an activity.
            // API 26 and later require TYPE_APPLICATION_OVERLAY in place of TYPE_SYSTEM_ALERT, and
            // both need the draw-over-other-apps permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.setOnDismissListener(dismissListener);
            // The current attributes are copied first so only width, height and gravity change.
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(wmlp);

            // Filled before show so the first frame already has the data; adjustLayoutSize runs
            // inside it.
            updateContent(weatherEntity);

            dialog.show();

            // Uses the same NewsPreferences check as adjustLayoutSize, so this row's visibility
            // matches the 275 dp height reserved for it.
            if (NewsPreferences.shouldShowTurnOffFeature(this.context)) {
                llTurnOffFeature.setVisibility(View.VISIBLE);
            } else {
                llTurnOffFeature.setVisibility(View.GONE);
            }
            // Recorded only after show returns, since an earlier exception jumps to the catch.
            NewsPreferences.recordShown(this.context);
            NewsPreferences.updateShowFlag(this.context);

        } catch (Exception e) {
            Logger2.log(new Object[]{e});
        }
    }

    /**
     * Clears the listener first so the caller's dismiss listener does not run; dialog stays set,
     * unlike in dismissDialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onClickContainer() {
        clickCount++;
        // Example: the first tap makes the count 1 and does nothing; the second makes it 2, opens
        // the app and closes the dialog.
        if (clickCount >= 2) {
            openMainActivity();
            dismissDialog();
        }
    }

    public void onGotIt() {
        dismissDialog();
    }

    public void onMoreDetails() {
        openMainActivity();
        dismissDialog();
    }


    /**
     * Always stops the lock-screen service and closes the dialog. Launching MainActivity with the
     * extra and posting OPEN_NAV_MENU happen only when BaseApplication reports the app inactive.
     */
    public void onOpenAppSettings() {
        stopLockScreenService();
        dismissDialog();
        if (!BaseApplication.isActive()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("OPEN_APP_SETTINGS", "OPEN_APP_SETTINGS");
            // NEW_TASK is needed to start an activity from a context that may not be one;
            // CLEAR_TOP brings an existing MainActivity forward instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

            EventBus.getDefault().post(WeatherEventType.OPEN_NAV_MENU);
        }
    }

    /**
     * Dismisses only a showing dialog and drops the reference, so repeated calls from several
     * handlers do nothing after the first. The dismiss listener still runs.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @SuppressLint("DefaultLocale")
    public void updateContent(WeatherEntity weatherData) {
        Logger2.log(new Object[]{""});
        // These steps run outside the try below, so a layout-cast failure or a null entity here
        // propagates to the caller.
        adjustLayoutSize();

        this.weatherEntity = weatherData;
        currently = weatherEntity.getCurrently();

        // A null result makes the temperature block below throw, and the catch at the end then
        // dismisses a showing dialog.
        DataDay todayData = findTodayData();

        containerWeatherNews.setVisibility(View.VISIBLE);
        try {
            // Converts an hours offset into milliseconds, e.g. 5.5 becomes 19,800,000. The zone
            // lookup below replaces this value whenever the two differ.
            timeOffsetMillis = (int) (weatherEntity.getOffset() * 60 * 60 * 1000);
        } catch (NumberFormatException nfe) {
            // NO-OP
        }
        try {
            // The current-location address uses the device zone and any other address uses the
            // entity's timezone id. In both cases the raw offset gains the DST saving when now is
            // in daylight time, e.g. UTC+1 in summer gives 3,600,000 + 3,600,000 = 7,200,000 ms.
            if (address.getIsCurrentAddress()) {
                int timeZoneOffset = TimeZone.getDefault().getRawOffset();
                if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                    timeZoneOffset += TimeZone.getDefault().getDSTSavings();
                }
                if (timeOffsetMillis != timeZoneOffset) {
                    timeOffsetMillis = timeZoneOffset;
                }
            } else {
                // TimeZone.getTimeZone returns GMT for an unknown id, so the offset then becomes
                // 0.
                TimeZone timeZone = TimeZone.getTimeZone(weatherEntity.getTimezone());
                int timeZoneOffset = timeZone.getRawOffset();
                if (timeZone.inDaylightTime(Calendar.getInstance().getTime())) {
                    timeZoneOffset += timeZone.getDSTSavings();
                }
                if (timeOffsetMillis != timeZoneOffset) {
                    timeOffsetMillis = timeZoneOffset;
                }
            }

            int summaryIconId = AppUtils.getSummaryIcon(currently.getIcon(), currently.getSummary());
            // A summary containing "Humid" overrides the icon chosen from the icon code.
            if (currently.getSummary().contains("Humid")) {
                summaryIconId = R.drawable.humidity;
            }
            // The dark preference sets an image; otherwise a background colour chosen from the
            // current icon is set.
            if (PreferenceStore.getInstance().getBoolean("KEY_DARK_BACKGROUND_ENABLE", false)) {
                ivBackgroundWeatherNews.setImageResource(R.drawable.dark_widget_bg);
            } else {
                ivBackgroundWeatherNews.setBackgroundColor(AppUtils.getBackgroundColor(context, currently.getIcon()));
            }

            ivSummary.setImageResource(summaryIconId);
            tvDate.setText(DateFormatUtils.formatDateWithDay(context, timeOffsetMillis));

            // The 24-hour text is written first, and the 12-hour preference overwrites both
            // fields, e.g. 14:05 becomes "02:05" plus the marker from pattern "a".
            tvHour.setText(DateFormatUtils.formatNow(timeOffsetMillis, "HH:mm"));
            tvHourType.setText("");

            if (preferences.isFormatTime12h()) {
                tvHour.setText(DateFormatUtils.formatNow(timeOffsetMillis, "hh:mm"));
                tvHourType.setText(DateFormatUtils.formatNow(timeOffsetMillis, "a"));
            }

            tvSummary.setText(AppUtils.getSummaryText(currently.getSummary(), context));
            tvAddressName.setText(address.getAddressName());

            // Day values are shown rounded as they are for Fahrenheit, e.g. 68.4 becomes 68 F. For
            // Celsius the large labels use formatTemperature and the small ones convert with
            // fahrenheitToCelsius before rounding.
            if (preferences.isFahrenheitTemperature()) {
                tvTempMax.setText(String.format("%d", Math.round(todayData.getTemperatureMax())));
                tvTempMin.setText(String.format("%d", Math.round(todayData.getTemperatureMin())));
                tvMinTemperature.setText(String.format("%d", Math.round(todayData.getTemperatureMin())));
                tvMaxTemperature.setText(String.format("%d", Math.round(todayData.getTemperatureMax())));
                tvTempMinUnit.setText("F");
                tvTempMaxUnit.setText("F");
            } else {
                tvTempMax.setText(AppUtils.formatTemperature(todayData.getTemperatureMax()));
                tvTempMin.setText(AppUtils.formatTemperature(todayData.getTemperatureMin()));
                tvMinTemperature.setText(String.format("%d", Math.round(AppUtils.fahrenheitToCelsius(todayData.getTemperatureMin()))));
                tvMaxTemperature.setText(String.format("%d", Math.round(AppUtils.fahrenheitToCelsius(todayData.getTemperatureMax()))));
                tvTempMinUnit.setText("C");
                tvTempMaxUnit.setText("C");
            }

            String wind = AppUtils.formatWindSpeed(context, currently.getWindSpeed(), true);
            String windDirection = AppUtils.getWindDirection(currently.getWindBearing(),context);
            tvWind.setText(wind + ", " + windDirection);

            // Builds "(type) NN%". The probability is truncated, so 0.357 shows as 35; trim only
            // strips outer spaces.
            StringBuilder builder = new StringBuilder();
            builder.append("(")
                    .append(AppUtils.formatPrecipType(context, currently.getPrecipType()))
                    .append(")");
            try {
                builder.append(" ").append((int) (currently.getPrecipProbability() * 100));
            } catch (NumberFormatException e) {
                builder.append(" 0");
            }
            builder.append("%");

            tvRainProbability.setText(builder.toString().trim());

        } catch (Exception e) {
            dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * Compares each daily entry's date, formatted dd-MM-yyyy in the entity's timezone, with
     * today's date in that zone and falls back to the first entry if none match. It returns null
     * when there is no entity or when anything throws, such as get(0) on an empty list.
     */
    public final DataDay findTodayData() {
        if (weatherEntity != null) {
            try {
                List<DataDay> dayList = weatherEntity.getDaily().getData();
                for (int i = 0; i < dayList.size(); i++) {
                    // Entry times are in seconds; multiplying by 1000L in long arithmetic gives
                    // milliseconds without int overflow.
                    String timeKey = DateFormatUtils.formatInZone(dayList.get(i).getTime() * 1000L, weatherEntity.getTimezone(), "dd-MM-yyyy");
                    String todayKey = DateFormatUtils.formatInZone(System.currentTimeMillis(), weatherEntity.getTimezone(), "dd-MM-yyyy");
                    if (timeKey.equals(todayKey)) {
                        return dayList.get(i);
                    }
                }
                return dayList.get(0);
            } catch (Exception e) {
                Logger2.log(new Object[]{e});
            }
        }
        return null;
    }

    /**
     * Starts MainActivity only when the app is not already active; the lock-screen service is
     * stopped either way.
     */
    public final void openMainActivity() {
        stopLockScreenService();
        if (!BaseApplication.isActive()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Sizes are in dp and converted to pixels: the content is 245 dp high, or 275 dp when the
     * turn-off row is shown, and the card is 326 dp wide. Both parents must be RelativeLayout or
     * the casts throw.
     */
    public final void adjustLayoutSize() {
        float width = 326.0F;
        int height = 245;
        if (NewsPreferences.shouldShowTurnOffFeature(context)) {
            height = 275;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContentNews.getLayoutParams();
        params.height = DimenUtils.dpToPx(height);
        llContentNews.setLayoutParams(params);
        RelativeLayout.LayoutParams paramsContainer = (RelativeLayout.LayoutParams) containerWeatherNews.getLayoutParams();
        paramsContainer.width = DimenUtils.dpToPx(width);
        containerWeatherNews.setLayoutParams(paramsContainer);

    }

    /**
     * Stops LockScreenService only when AppUtils reports it running; a failure to stop is printed
     * and ignored.
     */
    public final void stopLockScreenService() {
        if (AppUtils.isServiceRunning(context, LockScreenService.class)) {
            try {
                context.stopService(new Intent(context, LockScreenService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
