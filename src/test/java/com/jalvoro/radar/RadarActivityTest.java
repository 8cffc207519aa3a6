/*
 * Robolectric test of the radar screen: it starts RadarActivity through its open helper, takes the
 * intent that call started and builds the activity from it, then checks the URLs the WebView was
 * last asked to load. Picking the fourth radio button must send a JavaScript overlay change, and a
 * failed subresource request followed by page finish must leave the map visible and the failure
 * view hidden.
 */
package com.jalvoro.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    @Test
    public void loadsTheMapForThePlaceAndSwitchesTheOverlay() {
        RadarActivity.open(RuntimeEnvironment.getApplication(), "Paris", 48.8566, 2.3522);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
        // Drains the tasks posted to the main looper during setup, so any load queued there has
        // run before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(radar.webView).getLastLoadedUrl(), shadowOf(radar.webView).getLastLoadedUrl().contains("48.8566,2.3522"));
        ((RadioButton) radar.rgMenu.getChildAt(3)).setChecked(true);
        assertEquals("javascript: W.store.set('overlay', 'rain')", shadowOf(radar.webView).getLastLoadedUrl());

        // a tile that fails to load leaves the loaded map shown
        WebViewClient client = shadowOf(radar.webView).getWebViewClient();
        // Every method of this request answers false, so isForMainFrame() reports a subresource
        // such as a map tile, not the page itself.
        WebResourceRequest tile = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(radar.webView, tile, null);
        client.onPageFinished(radar.webView, shadowOf(radar.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, radar.webView.getVisibility());
        assertEquals(View.GONE, radar.viewFailed.getVisibility());
    }
}
