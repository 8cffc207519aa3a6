/*
 * Responds to a message by loading HTML from its parameters into the web view that the holder
 * refers to. If that reference yields null, it calls the registry with the "/loadHtml" key and
 * itself instead of loading anything. Otherwise it first installs a listener that carries the
 * parameters and the registry, then loads the overlayHtml value.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.gmsg.zzv;
import com.google.android.gms.internal.ads.zzacm;
import com.google.android.gms.internal.ads.zzaqw;

import java.util.Map;

public final class LoadHtmlHandler implements zzv<Object> {
    public final WebViewHolder holder;
    public final zzacm gmsgRegistry;

    public LoadHtmlHandler(WebViewHolder holder, zzacm gmsgRegistry) {
        this.holder = holder;
        this.gmsgRegistry = gmsgRegistry;
    }

    @Override
    public final void zza(Object obj, Map<String, String> parameters) {
        zzaqw webView = WebViewHolder.getWebView(holder).get();
        if (webView == null) {
            gmsgRegistry.a("/loadHtml", this);
        } else {
            webView.e1().a(new LoadHtmlListener(this, parameters, gmsgRegistry));

            String html = parameters.get("overlayHtml");
            String baseUrl = parameters.get("baseUrl");
            // A missing or empty baseUrl loads the HTML with no base. Otherwise the HTML is loaded
            // against that base URL, with a null history URL.
            if (TextUtils.isEmpty(baseUrl)) webView.loadData(html, "text/html", "UTF-8");
            else webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        }
    }
}
