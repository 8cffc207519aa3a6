/*
 * Binds one row per hourly entry: the hour's time formatted in the given time zone, its icon, and
 * its temperature with a degree sign.
 */
package com.elralio.app.ui.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataHour;

import java.util.List;

import unnamed.AppUtils;
import unnamed.DateFormatUtils;
import unnamed.WeatherSettings;

/**
 * The lock screen's row of hours: the time in the place's zone, the icon and the temperature.
 */
public class HourlyWeatherInfoAdapter extends RecyclerView.Adapter<HourlyWeatherInfoAdapter.ViewHolder> {
    public final Context context;
    public final List<DataHour> hours;
    /**
     * Zone id the times are shown in, so they read as local to the place rather than to the
     * device.
     */
    public final String timeZone;

    public HourlyWeatherInfoAdapter(Context context, List<DataHour> hours, String timeZone) {
        this.context = context;
        this.hours = hours;
        this.timeZone = timeZone;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hourly_lock_screen, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataHour hour = hours.get(position);
        // The 12- or 24-hour setting is read at each bind, so a change shows on rows bound after
        // it, e.g. 3 PM against 15:00.
        String pattern = WeatherSettings.getInstance().isFormatTime12h() ? "h a" : "HH:mm";
        // getTime is in seconds and the formatter takes milliseconds; the 1000L keeps the product
        // in long arithmetic.
        holder.tvTime.setText(DateFormatUtils.formatInZone(hour.getTime() * 1000L, timeZone, pattern));
        holder.ivIcon.setImageResource(AppUtils.getSummaryIcon(hour.getIcon(), hour.getSummary()));
        // Only the degree sign is added, with no unit letter.
        holder.tvTemperature.setText(AppUtils.formatTemperature(hour.getTemperature()) + "°");
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTime;
        public final ImageView ivIcon;
        public final TextView tvTemperature;

        public ViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_item_time);
            ivIcon = view.findViewById(R.id.iv_item_icon);
            tvTemperature = view.findViewById(R.id.tv_item_temp);
        }
    }
}
