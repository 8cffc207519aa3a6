/*
 * Lists day-of-week labels for a series of DataDay entries, leaving out the last entry. Each label
 * formats the entry's time in the stored time zone and may be drawn in white. Once setItemWidth
 * has split a total width across the shown items, each label also takes that per-item width.
 */
package com.elralio.app.ui.weatherinfo.graphs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataDay;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DateFormatUtils;

public class WeatherDailyAdapter extends BaseRecyclerAdapter<DataDay, WeatherDailyAdapter.ViewHolder> {
    public String timeZone;
    public boolean whiteText;
    public int itemWidth = 0;

    public WeatherDailyAdapter(Context context, List<DataDay> list, String timeZone, boolean whiteText) {
        super(context, list);
        this.timeZone = timeZone;
        this.whiteText = whiteText;
    }


    public class ViewHolder extends BaseViewHolder<DataDay> {

        public TextView tvDay;

        public ViewHolder(View view, Context context) {
            super(context, view, null, null);
        }

        @Override
        public void bind(DataDay weatherDaily) {
            // A null entry is skipped, so the row keeps whatever text its view already had.
            if (weatherDaily != null) {
                // getTime is treated as seconds and multiplied by 1000 to get milliseconds. The
                // "EEE" pattern gives the short day name in the given zone.
                tvDay.setText(DateFormatUtils.formatInZone(weatherDaily.getTime() * 1000L, timeZone, "EEE"));
                if (whiteText) {
                    tvDay.setTextColor(Color.WHITE);
                }
                if (itemWidth != 0) {
                    tvDay.getLayoutParams().width = itemWidth;
                }
            }
        }
    }

    public void setItemWidth(int itemWidth) {
        // With 5 entries, 4 are shown, so 400 px gives 100 px per label. A one-entry list makes
        // the divisor 0 and throws ArithmeticException.
        this.itemWidth = itemWidth / getItemCount();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The last entry of the list is left out
        return items.size() - 1;
    }

    @Override
    public WeatherDailyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(parent, viewType), context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_day;
    }
}
