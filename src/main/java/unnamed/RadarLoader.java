/*
 * Drives a WebView that shows the Windy embed map. Whether the view already has a URL decides
 * between a first page load and script calls.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Shows an overlay of the Windy embed map at a place: a view with no page yet loads the page there;
 * on a loaded page the overlay is set and the map centred through the page's javascript.
 */
public class RadarLoader {

    public static void load(WebView webView, String overlay, double lat, double lon) {
        if (TextUtils.isEmpty(webView.getUrl())) {
            // On the first load the overlay argument is not applied. The page opens at zoom 10,
            // centred on lat,lon.
            webView.loadUrl("https://embed.windy.com/embed2.html?" + lat + "," + lon + ",10");
        } else {
            webView.loadUrl("javascript: W.store.set('overlay', '" + overlay + "')");
            webView.loadUrl("javascript: W.map.panTo([" + lat + ", " + lon + "])");
        }
    }
}
