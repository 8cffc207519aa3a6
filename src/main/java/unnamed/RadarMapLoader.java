/*
 * Calls the page's showRadar function with the frame URL in single quotes and the coordinates. The
 * result callback is null, so any returned value is dropped.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Shows a radar frame on the loaded map page, centred on the place. fullScreenMap gives the map the
 * whole screen, without the temperature chart.
 */
public class RadarMapLoader {
    public static boolean fullScreenMap;

    public static void load(WebView webView, String url, double lat, double lng) {
        webView.evaluateJavascript("showRadar('" + url + "', " + lat + ", " + lng + ")", null);
    }
}
