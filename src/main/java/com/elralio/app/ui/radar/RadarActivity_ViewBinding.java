/*
 * Binds the RadarActivity view fields by resource id and routes clicks on the reload, next and
 * previous views to its onClick. The constructor fills every field and keeps the three click
 * views; unbind clears the fields, removes those listeners and can run only once.
 */
package com.elralio.app.ui.radar;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadarActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second call is detected.
     */
    private RadarActivity target;

    /**
     * Kept so unbind can remove the click listeners these views were given.
     */
    private View btnReloadMapView;
    private View ivNextRadarView;
    private View ivPreviousRadarView;

    public RadarActivity_ViewBinding(final RadarActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an exception naming the field when the layout lacks the
        // view, rather than leaving it null.
        view = Utils.findRequiredView(source, 2131296366, "field 'btnReloadMap' and method 'onClick'");
        target.btnReloadMap = Utils.castView(view, 2131296366, "field 'btnReloadMap'", ImageView.class);
        btnReloadMapView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.frChangePage = Utils.findRequiredViewAsType(source, 2131296470, "field 'frChangePage'", RelativeLayout.class);
        target.frDropMenuRadar = Utils.findRequiredViewAsType(source, 2131296472, "field 'frDropMenuRadar'", FrameLayout.class);
        target.frTemperatureRadar = Utils.findRequiredViewAsType(source, 2131296475, "field 'frTemperatureRadar'", FrameLayout.class);
        view = Utils.findRequiredView(source, 2131296572, "field 'ivNextRadar' and method 'onClick'");
        target.ivNextRadar = Utils.castView(view, 2131296572, "field 'ivNextRadar'", ImageView.class);
        ivNextRadarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131296578, "field 'ivPreviousRadar' and method 'onClick'");
        target.ivPreviousRadar = Utils.castView(view, 2131296578, "field 'ivPreviousRadar'", ImageView.class);
        ivPreviousRadarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, 2131296707, "field 'seekBar'", BubbleSeekBar.class);
        target.ivPlayForecast = Utils.findRequiredViewAsType(source, 2131296580, "field 'ivPlayForecast'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, 2131296867, "field 'toolbar'", Toolbar.class);
        target.webRadar = Utils.findRequiredViewAsType(source, 2131297066, "field 'webRadar'", WebView.class);
        target.mRlLoadingLayout = Utils.findRequiredViewAsType(source, 2131296729, "field 'mRlLoadingLayout'", RelativeLayout.class);
        target.mRlLoadingRadar = Utils.findRequiredViewAsType(source, 2131296712, "field 'mRlLoadingRadar'", RadarScanView.class);
    }

    @Override
    public void unbind() {
        RadarActivity target = this.target;
        // Clearing target first makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnReloadMap = null;
        target.frChangePage = null;
        target.frDropMenuRadar = null;
        target.frTemperatureRadar = null;
        target.ivNextRadar = null;
        target.ivPreviousRadar = null;
        target.seekBar = null;
        target.ivPlayForecast = null;
        target.toolbar = null;
        target.webRadar = null;
        target.mRlLoadingLayout = null;
        target.mRlLoadingRadar = null;

        // Removing the listeners releases the anonymous classes that still reference the activity
        // through target.
        btnReloadMapView.setOnClickListener(null);
        btnReloadMapView = null;
        ivNextRadarView.setOnClickListener(null);
        ivNextRadarView = null;
        ivPreviousRadarView.setOnClickListener(null);
        ivPreviousRadarView = null;
    }
}
