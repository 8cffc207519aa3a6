/*
 * Full-screen radar map screen. open starts it with a name and coordinates; initViews then picks
 * the place in loadAddress, wires the overlay menu and touch handlers, and calls refreshMap. On
 * the first call that runs createWebView, which configures a WebView, adds it to the container and
 * has reloadMap load the map page for the place. The WebViewClient callbacks switch between the
 * spinner, the map and the retry view, and after a good load RadarLoader.load applies the overlay
 * and position. The boolean fields carry state between these steps: creation done, overlay
 * pending, page error, menu hinted once, and menu animating.
 */
package com.jalvoro.radar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.elralio.app.ui.base.AppBaseActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.AppStore;
import unnamed.RadarLoader;

public class RadarActivity extends AppBaseActivity {

  /**
   * Order must match the children of rg_menu: the checked child's index picks the overlay name.
   * The first entry is the overlay shown before any choice.
   */
  public static final String[] OVERLAYS = { "wind", "temp", "pressure", "rain", "clouds", "waves", "currents" };

  public RadioGroup rgMenu;
  public FrameLayout mMenuContainer;
  public FrameLayout mMapContainer;
  public AVLoadingIndicatorView loadingView;
  public ImageView leftMenu;
  public LinearLayout viewFailed;
  public FrameLayout touchOverlay;

  public WebView webView;
  public Address address;
  /**
   * Starts at 0, so without an ADDRESS_ID extra loadAddress looks for a stored address with id 0.
   */
  public long addressId;
  public String overlay = OVERLAYS[0];

  public boolean webViewCreated = false;
  /**
   * Starts true, so the first refreshMap after a creation that is already done reloads the map and
   * overlay once.
   */
  public boolean pendingOverlay = true;
  /**
   * Set by onReceivedError for the main frame and read in onPageFinished of the same load.
   */
  public boolean pageError = false;
  public boolean menuHinted = false;
  public boolean menuAnimating = false;

  /**
   * Opens the radar for a place. The thumbnail and the detail screen both pass the place's
   * name.
   */
  public static void open(Context context, String name, double lat, double lon) {
    // No ADDRESS_ID is passed, so loadAddress always builds the address from these coordinates.
    Intent intent = new Intent(context, RadarActivity.class)
        .putExtra("ADDRESS_NAME", name).putExtra("LATITUDE", lat).putExtra("LONGITUDE", lon);
    if (!(context instanceof Activity)) {
      // Starting an activity from a context that is not an Activity, such as the application,
      // throws unless NEW_TASK is set.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_weather_radar;
  }

  @Override public void initViews(Bundle savedState) {
    loadAddress();
    rgMenu.setOnCheckedChangeListener((group, checkedId) -> {
      // Assumes every child of rgMenu is an option, in OVERLAYS order; any other child would shift
      // the index.
      overlay = OVERLAYS[rgMenu.indexOfChild(rgMenu.findViewById(checkedId))];
      animateMenu(false);
      if (webView != null) {
        // Runs the script in the loaded page. The value comes from the fixed OVERLAYS array, so it
        // never breaks the quoting.
        webView.loadUrl("javascript: W.store.set('overlay', '" + overlay + "')");
      }
    });
    // A negative translation means the menu is parked off-screen to the left, so a click opens it;
    // otherwise it closes.
    leftMenu.setOnClickListener(view -> animateMenu(mMenuContainer.getTranslationX() < 0));
    touchOverlay.setOnTouchListener((view, event) -> {
      animateMenu(false);
      // Returning false lets the touch reach the map below, so a touch both closes the menu and
      // still works on the map.
      return false;
    });
    viewFailed.setOnClickListener((v) -> {
      // Reloads the same page; the client callbacks then show the spinner and, after a good load,
      // hide this view again.
      webView.reload();
    });
    // Every setup starts in the loading state: the spinner stays until onPageFinished switches it
    // off.
    viewFailed.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);

    // On first setup createWebView must run. With a surviving WebView, the map and overlay are
    // reapplied once instead.
    if (webView == null) {
      webViewCreated = false;
    } else {
      pendingOverlay = true;
    }
    refreshMap();
    // The menu starts hidden, shifted left by its full width.
    mMenuContainer.setTranslationX(-getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width));
  }

  /**
   * Without the extra, addressId keeps its current value. With no matching id, address stays null
   * and the map never loads. Coordinates passed as extras take the place of the stored address.
   */
  public final void loadAddress() {
    Bundle extras = getIntent().getExtras();
    if (extras != null && extras.containsKey("ADDRESS_ID")) {
      // containsKey was checked first, so the default of 0 is never used.
      addressId = getIntent().getLongExtra("ADDRESS_ID", 0);
    }
    List<Address> addresses = AppStore.getInstance().getAddressRepository().getAddresses();
    if (addresses != null) {
      for (int i = 0; i < addresses.size(); i++) {
        // The first stored address with a matching id is taken.
        if (addresses.get(i).getId() == addressId) {
          address = addresses.get(i);
          break;
        }
      }
    }
    if (extras != null && extras.containsKey("LATITUDE")) {
      // The name and coordinates from the extras are used here instead of an address taken from
      // the repository, and they replace any match found above.
      address = new Address(null, extras.getString("ADDRESS_NAME"), extras.getDouble("LATITUDE"), extras.getDouble("LONGITUDE"), false, 0, null);
    }
  }

  /**
   * The first call only builds the WebView. Later calls reload only while pendingOverlay is set,
   * clearing it so this happens once.
   */
  public void refreshMap() {
    if (!webViewCreated) {
      createWebView();
    } else if (pendingOverlay) {
      pendingOverlay = false;
      // reloadMap either loads the page or reapplies the overlay; the script then sets the overlay
      // in the page as well.
      reloadMap();
      if (webView != null) {
        webView.loadUrl("javascript: W.store.set('overlay', '" + overlay + "')");
      }
    }
  }

  @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
  public final void createWebView() {
    try {
      // With a WebView already present the whole call does nothing, and webViewCreated is left
      // unchanged.
      if (webView == null) {
        webView = new WebView(this);
        // The map stays hidden until onPageFinished reports a load without error.
        webView.setVisibility(View.INVISIBLE);
        // API levels above 19 render the view on a hardware layer; 19 and below use a software
        // layer.
        if (android.os.Build.VERSION.SDK_INT > 19) {
          webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
          webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page's scripts and for the "javascript:" URLs this class
        // loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // getDir creates these private directories if they are missing.
        webSettings.setAppCachePath(this.getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        webSettings.setAppCacheMaxSize(10 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDatabaseEnabled(true);
        String databaseLocation = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databaseLocation);
        webSettings.setGeolocationEnabled(false);
        webSettings.setGeolocationDatabasePath(databaseLocation);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with overview mode, this fits the page's width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
          @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared on each start so an earlier failure does not mark a new load as failed.
            // onReceivedError sets it before the finish callback.
            pageError = false;
            if (webView != null) {
              webView.setVisibility(View.INVISIBLE);
            }
            // The menu button stays hidden while a page loads, so the menu cannot open over an
            // empty map.
            loadingView.setVisibility(View.VISIBLE);
            leftMenu.setVisibility(View.GONE);

            super.onPageStarted(view, url, favicon);
          }

          @Override public void onPageFinished(WebView view, String url) {
            // A failed load keeps the map hidden and shows the tap-to-retry view.
            if (pageError) {
              loadingView.setVisibility(View.GONE);
              if (webView != null) {
                webView.setVisibility(View.INVISIBLE);
              }
              viewFailed.setVisibility(View.VISIBLE);
            } else {
              if (webView != null) {
                webView.setVisibility(View.VISIBLE);
              }
              leftMenu.setVisibility(View.VISIBLE);
              loadingView.setVisibility(View.GONE);
              try {
                // Opens the menu only once per activity, 200 ms after the first good load. address
                // is non-null here because reloadMap loads the page only when it is set.
                if (!menuHinted) {
                  menuHinted = true;
                  new Handler().postDelayed(() -> {
                    animateMenu(true);
                    RadarLoader.load(webView, overlay, address.getLatitude(), address.getLongitude());
                  }, 200);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
              viewFailed.setVisibility(View.GONE);
              // Every load without error applies the current overlay and the place's position.
              RadarLoader.load(webView, overlay, address.getLatitude(), address.getLongitude());
              view.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only the page itself failing counts; a failed tile, script or image leaves the map shown.
            if (request.isForMainFrame()) {
              pageError = true;
            }
            super.onReceivedError(view, request, error);
          }

          // Returning true keeps every link inside the page from navigating the view away.
          @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
          }
        });

        // Keeps the container to the single map view.
        mMapContainer.removeAllViews();
        // The client is set before reloadMap starts the first load, so its callbacks see that load
        // from the start.
        mMapContainer.addView(webView);
        reloadMap();
        // Set only once creation got through without throwing, so a failed attempt is retried by
        // the next refreshMap.
        webViewCreated = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void reloadMap() {
    // Without an address or a WebView nothing loads, and the spinner set in initViews stays on
    // screen.
    if (address != null && webView != null) {
      // An empty URL means nothing is loaded yet. Once the page exists, only the overlay and
      // position are reapplied.
      if (TextUtils.isEmpty(webView.getUrl())) {
        // The coordinates go into the query as Double.toString text, e.g. 51.5 and -0.12 become
        // "51.5,-0.12,10".
        webView.loadUrl("https://embed.windy.com/embed2.html?" + address.getLatitude() + "," + address.getLongitude() + ",10");
      } else {
        RadarLoader.load(webView, overlay, address.getLatitude(), address.getLongitude());
      }
    }
  }

  public void animateMenu(final boolean show) {
    // Calls made during an animation are dropped, not queued.
    if (!menuAnimating) {
      menuAnimating = true;
      // The menu width in pixels, made negative: the offset at which the menu is fully off-screen.
      final int value = -getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width);
      // With a 240 px menu, showing runs -240 to 0 and hiding runs 0 to -240.
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(show ? value : 0, show ? 0 : value);
      valueAnimator.addUpdateListener(animation -> {
        // Frames can still arrive after the activity starts finishing, or after the views are
        // unbound.
        if (!isFinishing()) {
          final float translateX = (float) animation.getAnimatedValue();
          if (mMenuContainer != null) {
            mMenuContainer.setTranslationX(translateX);
          }
        }
      });
      valueAnimator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          // Cleared only when the animation ends, so calls made while it runs are dropped.
          menuAnimating = false;
          if (!isFinishing() && touchOverlay != null) {
            // The overlay catches outside touches only while the menu is open. The menu button
            // shows only while it is closed.
            touchOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
            leftMenu.setVisibility(show ? View.GONE : View.VISIBLE);
          }
        }
      });
      valueAnimator.start();
    }
  }

  @Override public void onDestroy() {
    try {
      // Runs before the WebView is destroyed.
      setWindowManager(null);
      if (webView != null) {
        // The view is hidden, emptied and destroyed, and only then taken out of the container.
        webView.setVisibility(View.GONE);
        webView.removeAllViews();
        webView.destroy();
        mMapContainer.removeAllViews();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs even when the cleanup above threw, since that exception is caught and printed.
    super.onDestroy();
  }

  // Replaces the window manager held by the old WebView's static config callback.
  public void setWindowManager(WindowManager mgr) {
    try {
      // Where any of these fields is absent, the exception is caught and nothing changes.
      Field field = WebView.class.getDeclaredField("mWebViewCore");
      // Each step takes the type of the field just found and looks for the next field declared in
      // it: mWebViewCore, then mBrowserFrame, then sConfigCallback.
      field = field.getType().getDeclaredField("mBrowserFrame");
      field = field.getType().getDeclaredField("sConfigCallback");
      field.setAccessible(true);
      // Static field, so it is read without an instance. Null means there is nothing to replace.
      Object configCallback = field.get(null);

      if (null == configCallback) {
        return;
      }

      // The callback's window manager field is set to mgr; onDestroy passes null, so the callback
      // no longer holds the window manager.
      field = field.getType().getDeclaredField("mWindowManager");
      field.setAccessible(true);
      field.set(configCallback, mgr);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
