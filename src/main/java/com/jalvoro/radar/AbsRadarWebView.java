/*
 * Base FrameLayout of the radar map views. Each constructor calls initView, which subclasses
 * implement to build the WebView and the rest of their views; loadRadar and setThumb are also left
 * to them. The public fields hold the place, the map view and its loading state, which subclasses
 * read and set directly, and listener receives the loading callbacks.
 */
package com.jalvoro.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Base of the radar map views: holds the place, the WebView showing the map and its loading state.
 * Each constructor builds the view through initView.
 */
public abstract class AbsRadarWebView extends FrameLayout {

    /** Told when the map page starts loading, has loaded, or failed with a WebViewClient error. */
    public interface OnRadarListener {
        void onLoading();

        void onLoaded();

        void onError(int errorCode);
    }

    public Context context;
    public WebView webView;
    /** 0 for the full map with its menu; any other value for a thumbnail that opens the full map. */
    public int thumb;
    /** The place's name, passed on when a thumbnail opens the full map. */
    public String name;
    public double lat;
    public double lon;
    public View loadingView;
    public boolean hasError;
    public FrameLayout mMapContainer;
    public OnRadarListener listener;

    public AbsRadarWebView(Context context) {
        super(context);
        // initView runs inside the constructor, before any subclass field initialisers, so a
        // subclass field with an initialiser would overwrite whatever initView stored in it.
        initView(context);
    }

    public AbsRadarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbsRadarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract void loadRadar();

    public abstract void setThumb(int thumb);
}
