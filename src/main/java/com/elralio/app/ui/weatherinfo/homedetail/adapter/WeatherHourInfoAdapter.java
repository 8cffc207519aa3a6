/*
 * Shows one RecyclerView row per hourly forecast, with time in the location's zone, temperature,
 * summary, icons and chance of rain. Each row also fills a nested three-column grid of detail
 * items (humidity, precipitation, feels-like, sunrise, sunset, ozone, cloud cover, pressure, UV,
 * dew point), and the same list is handed to the details dialog. Sunrise and sunset live in
 * adapter-wide fields shared by every holder. They are either fixed by a constructor or filled
 * lazily from the day list through syncSunTimes while each row builds its details. Tapping a row
 * toggles its extra info panel.
 */
package com.elralio.app.ui.weatherinfo.homedetail.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.DataHour;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddressListManager;
import unnamed.AppUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ChartUtils;
import unnamed.DateFormatUtils;
import unnamed.WeatherDetailsListener;
import unnamed.DialogHelper;
import unnamed.ResourceUtils;
import unnamed.WeatherDetail;
import unnamed.WeatherDetailsAdapter;

public class WeatherHourInfoAdapter extends BaseRecyclerAdapter<DataHour, WeatherHourInfoAdapter.ItemWeatherHourInfoHolder> {

    /**
     * Daily forecasts searched for the sunrise and sunset of the day an hour falls in; needs two
     * or more entries to be used.
     */
    public List<DataDay> mDays;
    public String mTimeZoneId;
    /**
     * Sun times are epoch seconds and are multiplied by 1000 before formatting; both being 0 means
     * they have not been filled yet.
     */
    public long mSunrise = 0;
    public long mSunset = 0;
    /**
     * Picked by row position in bind to choose each row's background image.
     */
    public List<Integer> mBgImageIds = new ArrayList<>();

    public class ItemWeatherHourInfoHolder extends BaseViewHolder<DataHour> implements WeatherDetailsListener {
        public ImageView ivBgImage;
        public ImageView ivChanceOfRain;
        public ImageView ivMore;
        public ImageView ivWeatherIcon;
        public LinearLayout lnlDetails;
        public RelativeLayout rllWeatherInfo;
        public RecyclerView rvHourInfo;
        public TextView tvChanceOfRain;
        public TextView tvMaxTemperature;
        public TextView tvSummary;
        public TextView tvTime;
        public TextView tvUnitTemperature;
        public WeatherDetailsAdapter hourInfoAdapter;
        /**
         * Allows up to two decimals and always shows a leading digit. For example, 2.456 becomes
         * "2.46", 0.5 stays "0.5" and 3.0 becomes "3".
         */
        public DecimalFormat decimalFormat = new DecimalFormat("#0.##");
        /**
         * This same list instance is shared with hourInfoAdapter and the dialog, so it is
         * refreshed in place rather than replaced.
         */
        public List<WeatherDetail> detailItems;
        /**
         * Belongs to the holder rather than the hour, and bind does not reset it, so a reused
         * holder keeps its last toggle state.
         */
        public boolean expanded;

        public ItemWeatherHourInfoHolder(Context context, View view) {
            super(context, view, null, null);
        }

        /**
         * The first call creates the grid and its adapter; later binds of the reused holder only
         * refresh the existing list.
         */
        private void bindDetailList() {
            if (this.hourInfoAdapter == null) {
                this.rvHourInfo.setLayoutManager(new GridLayoutManager(context, 3));
                this.detailItems = buildDetailItemsList();
                this.hourInfoAdapter = new WeatherDetailsAdapter(context, this.detailItems);
                // The holder is registered both as the details listener (showDetails) and as the
                // item click listener (onClick).
                this.hourInfoAdapter.setListener(this);
                this.hourInfoAdapter.setOnItemClickListener(this);
                this.rvHourInfo.setAdapter(this.hourInfoAdapter);
                return;
            }
            if (this.detailItems != null) {
                // The refresh is posted, so the rebuild and notify run after the current bind has
                // returned.
                this.rvHourInfo.post(new Runnable() {
                    @Override
                    public void run() {
                        detailItems.clear();
                        detailItems.addAll(buildDetailItemsList());
                        hourInfoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Returns an empty list when the position is invalid, because the value array then stays
         * empty. If the hour at that position is null, it still returns one entry per name, but
         * with null values.
         */
        private List<WeatherDetail> buildDetailItemsList() {
            List<WeatherDetail> listDetailInfos = new ArrayList();
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.weather_icon_resources);
            String[] weatherDetailNames = ResourceUtils.getStringArray(R.array.weather_detail_names);
            // This start value is used for the humidity icon if the hour turns out to be null.
            double humidity = ChartUtils.MIN_DOUBLE;
            String[] weatherDetailValues = new String[0];
            String formatHumidity = null;
            String formatPrecipIntensity = null;
            String ozone = null;
            String cloudCover = null;
            String pressure = null;
            String dewPoint = null;
            String apparentTemperature = null;
            String uvIndex = null;
            String sunrise = null;
            String sunset = null;
            // The location's offset, taken before syncSunTimes.
            int currentTimeZoneOffset = AppUtils.getTimezoneOffset(WeatherHourInfoAdapter.this.mTimeZoneId);
            // Guards against an empty item list and against a position that is -1 or past the end,
            // such as while the row is being removed.
            if (!(AppUtils.isEmpty(WeatherHourInfoAdapter.this.getItems()) || getAdapterPosition() < 0 ||
                    getAdapterPosition() >= WeatherHourInfoAdapter.this.getItems().size())) {
                DataHour hourly = WeatherHourInfoAdapter.this.getItems().get(getAdapterPosition());
                if (hourly != null) {
                    humidity = hourly.getHumidity();
                    formatHumidity = AppUtils.formatHumidity(context, humidity, false);
                    formatPrecipIntensity = AppUtils.formatPrecipitation(this.context, hourly.getPrecipIntensity(), this.decimalFormat, false);
                    ozone = String.valueOf(hourly.getOzone());
                    cloudCover = AppUtils.formatCloudCover(hourly.getCloudCover());
                    pressure = AppUtils.formatPressure(context, hourly.getPressure(), this.decimalFormat, false, false);
                    // When the Fahrenheit setting is on, the raw value is shown rounded, for
                    // example 71.6 becomes 72. Otherwise it passes through
                    // AppUtils.convertTemperature first. Both branches append the same unit
                    // string.
                    if (AddressListManager.getInstance().getSettings().isFahrenheitTemperature()) {
                        apparentTemperature = Math.round(hourly.getApparentTemperature()) + context.getString(R.string.unit_temperature);
                    } else {
                        apparentTemperature = Math.round(AppUtils.convertTemperature(hourly.getApparentTemperature())) + context.getString(R.string.unit_temperature);
                    }
                    // The cast truncates, so an index of 5.8 shows as "5" followed by its level in
                    // parentheses.
                    uvIndex = ((int) hourly.getUvIndex()) + " (" + AppUtils.getUvIndexLevel(context, hourly.getUvIndex()) + ")";
                    dewPoint = AppUtils.formatDewPoint(hourly.getDewPoint());
                    // Without a time zone id, sunrise and sunset stay null, and their detail
                    // entries show no value.
                    if (!TextUtils.isEmpty(WeatherHourInfoAdapter.this.mTimeZoneId)) {
                        // Hour times are epoch seconds, so they are scaled to milliseconds for the
                        // comparison inside syncSunTimes.
                        syncSunTimes(hourly.getTime() * 1000L, currentTimeZoneOffset);
                        int zoneOffset = AppUtils.getTimezoneOffset(WeatherHourInfoAdapter.this.mTimeZoneId);
                        // The 12-hour pattern gives values like "06:05 PM", and the 24-hour
                        // pattern gives "18:05".
                        if (AddressListManager.getInstance().getSettings().isFormatTime12h()) {
                            sunrise = DateFormatUtils.formatWithPattern(WeatherHourInfoAdapter.this.mSunrise * 1000L, zoneOffset, "hh:mm a");
                            sunset = DateFormatUtils.formatWithPattern(WeatherHourInfoAdapter.this.mSunset * 1000L, zoneOffset, "hh:mm a");
                        } else {
                            sunrise = DateFormatUtils.formatWithPattern(WeatherHourInfoAdapter.this.mSunrise * 1000L, zoneOffset, "HH:mm");
                            sunset = DateFormatUtils.formatWithPattern(WeatherHourInfoAdapter.this.mSunset * 1000L, zoneOffset, "HH:mm");
                        }
                    }
                }
                // The order here must match R.array.weather_detail_names and
                // R.array.weather_icon_resources index for index, since all three are read by the
                // same i.
                weatherDetailValues = new String[]{formatHumidity, formatPrecipIntensity, apparentTemperature, sunrise, sunset, ozone, cloudCover, pressure, uvIndex, dewPoint};
            }
            // Stops at the shorter array, so extra names without values are dropped.
            for (int i = 0; i < weatherDetailNames.length && i < weatherDetailValues.length; i++) {
                if (i != 0) {
                    // Icons come from the typed array at the same index, with ic_cloud used if
                    // that slot has no resource.
                    listDetailInfos.add(new WeatherDetail(typedArray.getResourceId(i, R.drawable.ic_cloud), weatherDetailValues[i], weatherDetailNames[i]));
                } else {
                    // Index 0 is humidity, so its icon depends on the value rather than on the
                    // resource array.
                    listDetailInfos.add(new WeatherDetail(AppUtils.getHumidityIcon(humidity), weatherDetailValues[i], weatherDetailNames[i]));
                }
            }
            // The TypedArray must be recycled after its last read; getResourceId cannot be called
            // on it afterwards.
            typedArray.recycle();
            return listDetailInfos;
        }

        @Override
        public void showDetails() {
            // Called back by the details adapter; bind hides the panel again on every rebind.
            this.lnlDetails.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Starting collapsed, the first tap turns the arrow to 180 degrees and shows
            // rllWeatherInfo, and the next tap reverses both.
            if (this.expanded) {
                this.ivMore.setRotation(0.0f);
                this.rllWeatherInfo.setVisibility(View.GONE);
            } else {
                this.ivMore.setRotation(180.0f);
                this.rllWeatherInfo.setVisibility(View.VISIBLE);
            }
            this.expanded = !this.expanded;
        }

        public void onClickDetails() {
            // Opens the shared detail list, which stays null until bindDetailList has run for this
            // holder.
            DialogHelper.showWeatherDetailsDialog(this.context, this.detailItems);
        }

        // Takes sunrise/sunset from the first day on first use, and afterwards from the day the hour falls in.
        private void syncSunTimes(long timeMillis, int tzOffset) {
            // At least two days are needed; otherwise the sun times stay
            // as they are. The second constructor never sets mDays, so its given times stay fixed.
            if (!(WeatherHourInfoAdapter.this.mDays == null || WeatherHourInfoAdapter.this.mDays.size() < 2)) {
                // This first fill returns at once without the day lookup.
                if (WeatherHourInfoAdapter.this.mSunrise == 0 && WeatherHourInfoAdapter.this.mSunset == 0) {
                    DataDay today = WeatherHourInfoAdapter.this.mDays.get(0);
                    if (today != null) {
                        WeatherHourInfoAdapter.this.mSunrise = today.getSunriseTime();
                        WeatherHourInfoAdapter.this.mSunset = today.getSunsetTime();
                        return;
                    }
                    return;
                }
                // Each hour takes the last day that starts at or before it, so rows built in any
                // order show their own day's times.
                for (DataDay day : WeatherHourInfoAdapter.this.mDays) {
                    // Day times are seconds, so they are scaled to compare with the hour in
                    // milliseconds. Example: days starting at T and at T+86400, with an hour at
                    // T+90000 seconds; both days match, and the loop keeps the second because it
                    // does not stop at the first match.
                    if (day != null && day.getTime() * 1000L <= timeMillis) {
                        WeatherHourInfoAdapter.this.mSunrise = day.getSunriseTime();
                        WeatherHourInfoAdapter.this.mSunset = day.getSunsetTime();
                    }
                }
            }
        }

        @Override
        public void bind(DataHour hourly) {
            if (hourly != null) {
                // Only the first row shows the expand arrow.
                if (getAdapterPosition() == 0) {
                    this.ivMore.setVisibility(View.VISIBLE);
                } else {
                    this.ivMore.setVisibility(View.GONE);
                }
                this.tvSummary.setText(AppUtils.getSummaryText(hourly.getSummary(), this.context));
                this.tvMaxTemperature.setText(AppUtils.formatTemperature(hourly.getTemperature()));
                this.tvUnitTemperature.setText(AppUtils.getTemperatureUnit());
                this.ivWeatherIcon.setImageResource(AppUtils.getSummaryIcon(hourly.getIcon(), hourly.getSummary()));
                AppUtils.setIconBackground(this.itemView, AppUtils.getIconDrawable(this.context, hourly.getIcon()));
                // The background is chosen by row position, not by the hour's weather.
                AppUtils.loadBackground(this.context, AppUtils.getBgImageId(WeatherHourInfoAdapter.this.mBgImageIds, getAdapterPosition()), 0, this.ivBgImage);
                // The time is formatted in the location's zone rather than the device zone, using
                // the 12- or 24-hour pattern from the settings.
                this.tvTime.setText(DateFormatUtils.formatInZone(hourly.getTime() * 1000L, WeatherHourInfoAdapter.this.mTimeZoneId, getSettings().isFormatTime12h() ? "hh:mm a" : "HH:mm"));
                // This must run before the panel is hidden below, and detail values depend on the
                // adapter position at bind time.
                bindDetailList();
                this.tvChanceOfRain.setText(AppUtils.formatPrecipProbability(hourly.getPrecipProbability()));
                this.ivChanceOfRain.setImageResource(AppUtils.getPrecipIconRes(hourly.getPrecipType()));
                this.rvHourInfo.setOnClickListener(this);
                // Details start hidden on each bind, so a recycled row never shows the previous
                // hour's panel open.
                this.lnlDetails.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ItemWeatherHourInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated from the layout returned by getLayoutId.
        return new ItemWeatherHourInfoHolder(this.context, inflateView(parent, viewType));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_hour_info;
    }

    /**
     * Sun times start at 0 here and are filled from daysList on the first detail build.
     */
    public WeatherHourInfoAdapter(Context context, List<DataHour> hourlyList, String timezoneId, List<DataDay> daysList) {
        super(context, hourlyList);
        this.mTimeZoneId = timezoneId;
        this.mDays = daysList;
    }

    /**
     * The given sunrise and sunset are epoch seconds and are shown for every row.
     */
    public WeatherHourInfoAdapter(Context context, List<DataHour> hourlyList, String timezoneId, long sunrise, long sunset) {
        super(context, hourlyList);
        this.mTimeZoneId = timezoneId;
        this.mSunset = sunset;
        this.mSunrise = sunrise;
    }
}
