/*
 * Enables JavaScript on a non-null WebView where it is off, then passes the WebView to setWebView,
 * even if it is null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class WebViewSetup extends WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewSetup(WebView webView) {
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }

        setWebView(webView);
    }
}
