/*
 * When run, passes the stored zzuw to the static zzuw.a and calls loadUrl with the stored url on
 * what it returns.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuw;

public final class LoadUrlTask implements Runnable {
    public final zzuw webView;
    public final String url;

    public LoadUrlTask(zzuw webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        zzuw.a(webView).loadUrl(url);
    }
}
