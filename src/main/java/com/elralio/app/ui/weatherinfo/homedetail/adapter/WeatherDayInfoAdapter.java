/*
 * Lists daily forecasts, one DataDay per row, all using the item_weather_info layout. Each row
 * holder fills the weekday name in the adapter's time zone, a summary, the min and max
 * temperatures with units, the precipitation chance and icon, and colors and images chosen from
 * the day's icon and the row position. Row 0 gets special treatment: it may show a "more"
 * indicator and loses its top margin.
 */
package com.elralio.app.ui.weatherinfo.homedetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataDay;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DateFormatUtils;
import unnamed.DimenUtils;

/**
 * The base adapter holds context, the data list and the item listener, which the nested holder
 * reads.
 */
public class WeatherDayInfoAdapter extends BaseRecyclerAdapter<DataDay, WeatherDayInfoAdapter.ItemWeatherDayInfoHolder> {

    /**
     * Starts empty and is only read in this class, where it is passed with the row position to
     * AppUtils.getBgImageId.
     */
    public List<Integer> bgImageIds = new ArrayList<>();
    /**
     * The zone used to turn each day's timestamp into a weekday name.
     */
    public String timeZone;
    /**
     * When false, the first row shows the ivMore indicator. When true, no row shows it.
     */
    public boolean showMore;

    public WeatherDayInfoAdapter(Context context, List<DataDay> dataModels, String timezone, boolean showMore) {
        super(context, dataModels);
        this.timeZone = timezone;
        this.showMore = showMore;
    }

    @Override
    public ItemWeatherDayInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is forwarded, but getLayoutId ignores it, so every row inflates
        // item_weather_info.
        View view = inflateView(parent, viewType);
        // The base adapter's listener is handed to every holder. The holder is an inner class, so
        // it also reads timeZone, showMore and bgImageIds from this adapter.
        return new ItemWeatherDayInfoHolder(context, view, listener);
    }

    @Override
    public int getLayoutId(int typeView) {
        // This is the single layout for every view type.
        return R.layout.item_weather_info;
    }

    public class ItemWeatherDayInfoHolder extends BaseViewHolder<DataDay> {

        public ImageView ivBgImage;
        public ImageView ivChanceOfRain;
        public ImageView ivMore;
        public ImageView ivWeatherIcon;
        public RelativeLayout rllBgColor;
        public TextView tvChanceOfRain;
        public TextView tvMaxTemperature;
        public TextView tvMinTemperature;
        public TextView tvSummary;
        public TextView tvTime;
        public TextView tvUnitMax;
        public TextView tvUnitMin;

        public ItemWeatherDayInfoHolder(Context context, View view, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(context, view, listener, null);
        }

        @Override
        public void bind(DataDay model) {
            // The reset comes first because a recycled holder may still show the indicator from
            // row 0.
            ivMore.setVisibility(View.GONE);
            if (model != null) {
                // For example, with showMore false, position 0 shows ivMore and position 1 keeps
                // it GONE.
                if (!showMore && getPosition() == 0) {
                    ivMore.setVisibility(View.VISIBLE);
                }
                // The summary text is passed with context to AppUtils.getSummaryText, and the same
                // getSummary() value also feeds getSummaryIcon below.
                tvSummary.setText(AppUtils.getSummaryText(model.getSummary(), context));
                tvMinTemperature.setText(AppUtils.formatTemperature(model.getTemperatureMin()));
                tvUnitMin.setText(AppUtils.getTemperatureUnit());

                tvMaxTemperature.setText(AppUtils.formatTemperature(model.getTemperatureMax()));
                tvUnitMax.setText(AppUtils.getTemperatureUnit());

                // The icon resource comes from both the icon code and the summary, while the row
                // color below comes from the icon code alone.
                ivWeatherIcon.setImageResource(AppUtils.getSummaryIcon(model.getIcon(), model.getSummary()));
                AppUtils.setBackgroundColor(rllBgColor,
                        AppUtils.getBackgroundColor(context, model.getIcon()));
                // The background image is chosen from bgImageIds by row position, so rows that
                // share a position always get the same image.
                ivBgImage.setImageResource(AppUtils.getBgImageId(bgImageIds, getPosition()));

                // time is in seconds
                tvTime.setText(DateFormatUtils.formatInZone(model.getTime() * 1000L, timeZone,
                        "EEEE"));

                // Probability text and precipitation icon are formatted separately, from
                // getPrecipProbability and getPrecipType.
                tvChanceOfRain.setText(AppUtils.formatPrecipProbability(model.getPrecipProbability()));
                ivChanceOfRain.setImageResource(AppUtils.getPrecipIconRes(model.getPrecipType()));
            }
            // Row 0 gets a zero top margin, applied even when model is null; other rows get the
            // layout's 6dp back on a recycled holder.
            if (getPosition() == 0) {
                ((ViewGroup.MarginLayoutParams) rllBgColor.getLayoutParams()).topMargin = 0;
            } else {
                ((ViewGroup.MarginLayoutParams) rllBgColor.getLayoutParams()).topMargin = DimenUtils.dpToPx(6);
            }
        }
    }
}
