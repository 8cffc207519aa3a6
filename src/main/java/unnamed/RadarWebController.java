/*
 * Runs the page's setTime and setOverlay functions through evaluateJavascript. The overlay name is
 * passed in single quotes, and the results are discarded.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Sets the map page's time (in ms) and overlay through the page's javascript.
 */
public class RadarWebController {
    public static void setTime(WebView webView, long time) {
        webView.evaluateJavascript("setTime(" + time + ")", null);
    }

    public static void setOverlay(WebView webView, String overlay) {
        webView.evaluateJavascript("setOverlay('" + overlay + "')", null);
    }
}
