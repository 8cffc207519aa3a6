/*
 * List item for a flexible adapter that shows one address with its current weather. The adapter
 * creates a ViewHolder from item_place, and bindViewHolder passes the address, context, loading
 * flag and a shared list of used background ids to ViewHolder.bind. bind fills the row from the
 * address's weather entity through bindDate, bindHour and bindTemperatures, or shows placeholders
 * and a progress bar when no current weather exists. It then picks a background image and stores
 * it on the address. Item identity is the address id, and the time format and temperature unit are
 * read from AddressListManager's settings on each bind.
 */
package com.elralio.app.models;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.elralio.app.ui.customviews.RoundCornersImageView;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import unnamed.AddressListManager;
import unnamed.AppUtils;
import unnamed.DateFormatUtils;
import unnamed.DimenUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.IFlexible;
import unnamed.Logger2;

public class AddressItem extends AbstractFlexibleItem<AddressItem.ViewHolder> {
    /**
     * Static, so every AddressItem shares one list; it is passed to AppUtils.getBgImageId on each
     * bind.
     */
    public static List<Integer> usedBackgroundIds = new ArrayList<>();
    public Address address;
    public Context context;
    /**
     * Set through setLoading; when true, bind does not show the progress bar.
     */
    public boolean loading = false;

    public AddressItem(Address address, Context context){
        super();
        this.address = address;
        this.context = context;
    }

    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    /**
     * Equality compares only the address ids through compareTo, so two items for the same id are
     * equal even with different weather; getId must not return null on either side, or compareTo
     * throws.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AddressItem)) {
            return false;
        }
        AddressItem inItem = (AddressItem) o;
        return getAddress().getId().compareTo(inItem.getAddress().getId()) == 0;
    }

    /**
     * Uses the same id as equals, so equal items have equal hashes.
     */
    @Override
    public int hashCode() {
        return getAddress().getId().hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_place;
    }

    @Override
    public AddressItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new AddressItem.ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every bind redraws the whole row.
        holder.bind(address, context, adapter, position, loading, usedBackgroundIds);
    }

    public Address getAddress() {
        return address;
    }

    public static class ViewHolder extends FlexibleViewHolder {
        public ImageView imvWeatherStatus;
        public RoundCornersImageView ivBackgroundImage;
        public View viewBackgroundColor;
        public ProgressBar progressBar;
        public TextView tvAddress;
        public TextView tvHour;
        public TextView tvHourType;
        public TextView tvMaxTemperature;
        public TextView tvMinTemperature;
        public TextView tvPlaceDate;
        public TextView tvPlaceWindDirection;
        public TextView tvPlaceWindSpeed;
        public TextView tvTemperature;
        public TextView tvUnitTemperature;
        public TextView tvWeatherSummary;

        public View rootView;

        /**
         * ButterKnife.bind fills the view fields declared above from the row view.
         */
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        public void bind(Address address, Context context, FlexibleAdapter<IFlexible> adapter, int position, boolean loading, List<Integer> usedBackgroundIds) {
            // The margin is recomputed on every bind because a recycled row can move between the
            // last position and the others.
            applyBottomMargin(adapter.getItemCount(), position);
            if (address != null && context != null) {
                // A named address shows its name; only an unnamed current-location entry gets the
                // generic label and may start the spinner.
                if (!TextUtils.isEmpty(address.getAddressName())) {
                    tvAddress.setText(address.getAddressName());
                } else if (address.getIsCurrentAddress()) {
                    tvAddress.setText(R.string.txt_current_location);
                    // The spinner starts only when NetworkUtils.isConnected() is true, it is not already
                    // visible and the item is not marked loading.
                    if (NetworkUtils.isConnected() && progressBar.getVisibility() != View.VISIBLE && !loading) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                WeatherEntity w = address.getWeatherEntity();
                if (w != null && w.getCurrently() != null) {
                    // Weather is present, so any spinner started in the branch above is hidden
                    // again.
                    progressBar.setVisibility(View.GONE);
                    Currently current = w.getCurrently();
                    imvWeatherStatus.setImageResource(AppUtils.getSummaryIcon(current.getIcon(), current.getSummary()));
                    tvWeatherSummary.setText(AppUtils.getSummaryText(current.getSummary(), context));
                    tvPlaceWindDirection.setText(AppUtils.getWindDirection(current.getWindBearing(), context));
                    bindDate(context, current, w);
                    bindTemperatures(current, w);
                    tvPlaceWindSpeed.setText(AppUtils.formatWindSpeed(context, current.getWindSpeed(), true));
                    AppUtils.setBackgroundColor(viewBackgroundColor, AppUtils.getBackgroundColor(context, current.getIcon()));
                } else {
                    // Without current weather the spinner shows only when online and not loading;
                    // otherwise it is hidden, so an offline row does not spin.
                    showPlaceholder(context);
                    if (NetworkUtils.isConnected() && !loading) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                // Uses getAdapterPosition rather than the position argument; the chosen id is
                // saved on the address and loaded as the row's background image.
                int backgroundId = AppUtils.getBgImageId(usedBackgroundIds, getAdapterPosition());
                address.setBackground(backgroundId);
                AppUtils.loadBackground(context, backgroundId, backgroundId, ivBackgroundImage);
            }
        }

        /**
         * The last row gets a 65dp bottom margin and every other row 10dp; with 5 items, position
         * 4 gets 65dp and positions 0 to 3 get 10dp.
         */
        public void applyBottomMargin(int size, int position) {
            // The cast requires the row's layout params to be MarginLayoutParams; otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (position == size - 1) {
                params.bottomMargin = DimenUtils.dpToPx(65.0F);
            } else {
                params.bottomMargin = DimenUtils.dpToPx(10.0F);
            }
            rootView.setLayoutParams(params);
        }

        /**
         * In 12-hour mode the time goes to tvHour as "hh:mm" and the am/pm marker to tvHourType;
         * 24-hour mode uses "HH:mm" and blanks the marker. For 14:05 local time that gives "02:05"
         * plus the marker, or "14:05". Any exception is logged and leaves both texts unchanged.
         */
        public final void bindHour(int timezoneOffset) {
            try {
                if (AddressListManager.getInstance().getSettings().isFormatTime12h()) {
                    tvHour.setText(DateFormatUtils.formatNow(timezoneOffset, "hh:mm"));
                    tvHourType.setText(DateFormatUtils.formatNow(timezoneOffset, "a"));
                } else {
                    tvHour.setText(DateFormatUtils.formatNow(timezoneOffset, "HH:mm"));
                    tvHourType.setText("");
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        /**
         * Resets every weather field to a default string so a recycled row does not keep another
         * address's values; the background color is looked up with a null icon.
         */
        public final void showPlaceholder(Context context) {
            AppUtils.setBackgroundColor(viewBackgroundColor, AppUtils.getBackgroundColor(context, null));
            imvWeatherStatus.setImageResource(AppUtils.getSummaryIcon("", ""));
            tvWeatherSummary.setText(R.string.default_hint);
            tvPlaceDate.setText(R.string.default_date);
            tvHour.setText(R.string.default_time);
            tvHourType.setText("");
            tvTemperature.setText(R.string.default_hint);
            tvMinTemperature.setText(R.string.default_hint);
            tvMaxTemperature.setText(R.string.default_hint);
            tvPlaceWindDirection.setText(R.string.default_hint);
            tvPlaceWindSpeed.setText(R.string.default_hint);
        }

        public final void bindTemperatures(Currently current, WeatherEntity weather) {
            // Needs a non-empty daily list; the first day supplies min and max. If anything is
            // missing, all temperature views keep their previous text.
            if (current != null && weather != null && weather.getDaily() != null &&
                    weather.getDaily().getData() != null && !weather.getDaily().getData().isEmpty()) {
                DataDay dataDay = weather.getDaily().getData().get(0);
                // Daily values are shown as they are when Fahrenheit is set, and are otherwise
                // passed through AppUtils.convertTemperature. Math.round gives the nearest whole
                // number, so 21.5 becomes 22 and -0.4 becomes 0.
                if (AddressListManager.getInstance().getSettings().isFahrenheitTemperature()) {
                    tvMinTemperature.setText(String.valueOf(Math.round(dataDay.getTemperatureMin())));
                    tvMaxTemperature.setText(String.valueOf(Math.round(dataDay.getTemperatureMax())));
                } else {
                    tvMinTemperature.setText(String.valueOf(Math.round(AppUtils.convertTemperature(dataDay.getTemperatureMin()))));
                    tvMaxTemperature.setText(String.valueOf(Math.round(AppUtils.convertTemperature(dataDay.getTemperatureMax()))));
                }
                // The current temperature goes through formatTemperature without the Fahrenheit
                // branch used for min and max.
                tvTemperature.setText(AppUtils.formatTemperature(current.getTemperature()));
                tvUnitTemperature.setText(AppUtils.getTemperatureUnit());
            }
        }

        public void bindDate(Context context, Currently current, WeatherEntity weather) {
            if (weather != null && context != null) {
                // The offset comes from the forecast's timezone and is used for both the hour and
                // the date.
                int timezoneOffset = AppUtils.getTimezoneOffset(weather.getTimezone());
                //Bind hour
                bindHour(timezoneOffset);
                //Bind date
                if (current != null) {
                    // getTime is treated as seconds and multiplied by 1000L to get milliseconds,
                    // so 60 becomes 60000; the long literal keeps the product in long arithmetic.
                    tvPlaceDate.setText(DateFormatUtils.formatDate(context, current.getTime() * 1000L, timezoneOffset));
                } else {
                    // Falls back to the device clock when there is no current data; bind always
                    // passes a non-null current, so only other callers reach this.
                    tvPlaceDate.setText(DateFormatUtils.formatDate(context, System.currentTimeMillis(), timezoneOffset));
                }
            }
        }
    }
}
