/*
 * Radar thumbnail built on WindyRadarWebView that forces thumbnail mode in initView. setLocation
 * stores the place and then either builds the WebView or reloads the map already there. reset
 * destroys the WebView, so the next setLocation builds a new one.
 */
package com.jalvoro.radar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Radar thumbnail of the place-detail screen: the map without its menu, whose tap opens the full
 * radar for the place.
 */
public class AmberRadarView extends WindyRadarWebView {

    public AmberRadarView(Context context) {
        super(context);
    }

    public AmberRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmberRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Thumbnail mode is set before the views are built, so the menu button never shows. */
    @Override
    public void initView(Context context) {
        thumb = 1;
        super.initView(context);
    }

    /** Drops the loaded page, so the next place loads the map afresh. */
    public void reset() {
        if (webView != null) {
            // The view is taken out of the container before it is destroyed, so no destroyed view
            // stays attached.
            mMapContainer.removeAllViews();
            webView.destroy();
            // Clearing the field makes the next setLocation take the createWebView branch.
            webView = null;
        }
    }

    /** Shows the map at the place; the name is passed on when a tap opens the full radar. */
    public void setLocation(String name, double lat, double lon) {
        // The fields are set first, so createWebView or loadRadar below use the new place, e.g. a
        // second call with other coordinates reloads the map at those.
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        if (webView == null) {
            createWebView();
        } else {
            loadRadar();
        }
    }
}
