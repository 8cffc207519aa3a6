/*
 * Builds one text row per entry of RadarConfig.TYPES and colors it yellow when it matches the
 * layer type stored in preferences when the menu is built. A tap saves that type first and then
 * passes a RadarLayer made of the row's title and type to the activity. The preference therefore
 * already holds the new type when the activity reacts.
 */
package com.elralio.app.ui.radar.subviews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elralio.app.ui.radar.RadarActivity;

import unnamed.DimenUtils;
import unnamed.RadarConfig;
import unnamed.RadarLayer;

/**
 * The radar screen's layer menu: a row per layer, the current one highlighted; a tap stores the
 * layer and shows it on the screen.
 */
public class DropMenuSubView extends LinearLayout {

    public DropMenuSubView(Context context, final RadarActivity activity) {
        super(context);
        setOrientation(VERTICAL);
        String current = activity.getAppPreferences().getRadarLayerType();
        for (final String type : RadarConfig.TYPES) {
            final TextView row = new TextView(context);
            row.setText(RadarConfig.getLayerTitle(context, type));
            // The highlight is fixed here when the menu is built.
            row.setTextColor(type.equals(current) ? Color.YELLOW : Color.WHITE);
            row.setPadding(DimenUtils.dpToPx(16), DimenUtils.dpToPx(12), DimenUtils.dpToPx(16), DimenUtils.dpToPx(12));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getAppPreferences().setRadarLayerType(type);
                    activity.onLayerSelected(new RadarLayer(row.getText(), type));
                }
            });
            addView(row);
        }
    }
}
