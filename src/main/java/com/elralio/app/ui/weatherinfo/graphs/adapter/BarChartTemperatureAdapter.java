/*
 * Shows a row of temperature bars in a RecyclerView, one item per TemperatureBar except the last
 * entry of the list. Each holder writes the minimum and maximum numbers, may turn them white, and
 * sizes its bar image by where the entry's maximum sits inside the overall temperature range.
 * setItemWidth splits a total width across the shown items and forces a rebind so every row picks
 * up the new width. Until it is called, itemWidth stays 0 and rows keep their layout's width.
 */
package com.elralio.app.ui.weatherinfo.graphs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elralio.weatherpro.R;

import me.grantland.widget.AutofitTextView;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DimenUtils;
import unnamed.Logger2;
import unnamed.TemperatureBar;

public class BarChartTemperatureAdapter extends BaseRecyclerAdapter<TemperatureBar, BarChartTemperatureAdapter.ViewHolder> {

    public boolean whiteText;
    public int itemWidth = 0;

    public BarChartTemperatureAdapter(Context context, boolean isWhiteText) {
        super(context);
        this.whiteText = isWhiteText;
    }


    public class ViewHolder extends BaseViewHolder<TemperatureBar> {

        public ImageView ivChart;
        public LinearLayout lnlItemBarChart;
        public AutofitTextView tvTempMax;
        public AutofitTextView tvTempMin;

        public ViewHolder(Context context, View view) {
            super(context, view, null, null);
        }

        @Override
        public void bind(TemperatureBar temperatureBar) {
            // Caps the autofit text at 15 dp for both labels.
            tvTempMax.setMaxTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tvTempMin.setMaxTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tvTempMin.setText(String.valueOf(temperatureBar.getMinTemp()));
            tvTempMax.setText(String.valueOf(temperatureBar.getMaxTemp()));
            if (whiteText) {
                tvTempMax.setTextColor(Color.WHITE);
                tvTempMin.setTextColor(Color.WHITE);
            }
            setBarHeight(ivChart, temperatureBar);
            // Zero means setItemWidth has not run, so the layout's own width is kept.
            if (itemWidth != 0) {
                lnlItemBarChart.getLayoutParams().width = itemWidth;
            }
        }
    }

    public void setItemWidth(int itemWidth) {
        // Integer division by the shown count. With 8 items in the list, 7 are shown, and 700 px
        // gives 100 px per row. With a single item in the list the divisor is 0 and this throws
        // ArithmeticException.
        this.itemWidth = itemWidth / getItemCount();
        notifyDataSetChanged();
    }

    public final void setBarHeight(View view, TemperatureBar temperatureBar) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The result is assigned to an int height, so this is integer arithmetic and the
            // division happens before the multiply. Example: 330 px for 110 dp, range 20, highest
            // 30, max 25 gives 330 / 20 = 16, then 16 * (20 - 5) = 240. The hottest entry gets
            // range * (330 / range). A zero range or a parent whose params are not LinearLayout
            // params throws, which is caught and logged, leaving the height as it was.
            params.height = DimenUtils.dpToPx(110.0F) / temperatureBar.getTempRange() * (temperatureBar.getTempRange() - (temperatureBar.getHighestTemp() - temperatureBar.getMaxTemp()));
            view.setLayoutParams(params);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    @Override
    public int getItemCount() {
        // The last entry of the list is left out
        return items.size() - 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_graph_temperature;
    }

    @Override
    public BarChartTemperatureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, viewType);
        return new BarChartTemperatureAdapter.ViewHolder(context, view);
    }
}
