/*
 * Shows one weather detail entry as an icon, a value and a type label, and shows the
 * temperature-unit block only on the last row. After each bind it checks, on later UI passes,
 * whether the type or value text was cut off with an ellipsis, and reports that once through an
 * optional callback. Taps go to the base holder first and then to an optional forwarded listener.
 */
package com.elralio.app.ui.weatherinfo.homedetail.adapter;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.BaseViewHolder;
import unnamed.EllipsisCallback;
import unnamed.WeatherDetail;

public class ItemWeatherDetailHolder extends BaseViewHolder<WeatherDetail> {

    /**
     * The listener may be null; onClick() checks it before forwarding.
     */
    public View.OnClickListener clickListener;
    public ImageView imvWeatherIcon;
    public LinearLayout lnlTemperature;
    public TextView tvType;
    public TextView tvUnitTemperature;
    public TextView tvValue;

    /**
     * This is the adapter's total row count, used only to find the last position.
     */
    public int itemCount;
    public EllipsisCallback ellipsisCallback;

    /**
     * The base class gets null for both of its extra arguments, so taps reach the caller only
     * through clickListener in onClick().
     */
    public ItemWeatherDetailHolder(Context context, View itemView, View.OnClickListener clickListener, int itemCount, EllipsisCallback ellipsisCallback) {
        super(context, itemView, null, null);
        this.clickListener = clickListener;
        this.itemCount = itemCount;
        this.ellipsisCallback = ellipsisCallback;
    }

    public final boolean isTextEllipsized(TextView textView) {
        boolean isEllipsized = false;
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = layout.getLineCount();
        if (lineCount > 0) {
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            if (ellipsisCount > 0) {
                isEllipsized = true;
            }
        }
        return isEllipsized;
    }

    /**
     * The base handling runs first, then the forwarded listener, if it is set.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void bind(WeatherDetail model) {
        if (model != null) {
            imvWeatherIcon.setImageResource(model.getIcon());
            tvValue.setText(model.getValue());
            tvType.setText(model.getType());
            if (ellipsisCallback != null) {
                // The check is posted so it runs after the new text has been laid out. Checking
                // right after setText could see a null or stale layout.
                tvType.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isTextEllipsized(tvType)) {
                            ellipsisCallback.onEllipsized();
                        } else {
                            // tvValue is checked only when tvType is not ellipsized, so
                            // onEllipsized fires at most once per bind.
                            tvValue.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (isTextEllipsized(tvValue)) {
                                        ellipsisCallback.onEllipsized();
                                    }
                                }
                            });
                        }
                    }
                });
            }

        }
        // For example, with itemCount 6, only the row at position 5 shows the unit. The branch
        // runs even for a null model and resets GONE on recycled rows.
        if (getPosition() == itemCount - 1) {
            lnlTemperature.setVisibility(View.VISIBLE);
            tvUnitTemperature.setText(AppUtils.getTemperatureUnit());
        } else {
            lnlTemperature.setVisibility(View.GONE);
        }
    }
}
