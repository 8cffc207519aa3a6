/*
 * Radar view that hosts a web map embed in a WebView and lets the user pick a weather overlay from
 * a slide-in menu. initView inflates the layout, wires the radio group and the menu button, and
 * calls createWebView. createWebView builds the WebView once, adds it to mMapContainer and calls
 * loadRadar. loadRadar loads the embed page the first time and later hands the overlay and
 * coordinates to RadarLoader. The inherited thumb value switches between a thumbnail mode, where a
 * tap opens RadarActivity, and a full mode with the overlay menu; setMenuOpen animates the menu
 * and keeps the menu button in step with menuOpen.
 */
package com.jalvoro.radar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ThreadUtils;
import com.elralio.weatherpro.R;

import unnamed.RadarLoader;

public class WindyRadarWebView extends AbsRadarWebView {

    /**
     * Starts as "wind", the first entry, and changes when a radio button is checked; loadRadar
     * passes it to RadarLoader.
     */
    public String currentOverlay = overlayNames[0];

    /**
     * The order must match the radio buttons in rg_menu, because the checked button's child index
     * selects the entry.
     */
    public static final String[] overlayNames = new String[]{
            "wind",
            "temp",
            "pressure",
            "rain",
            "clouds",
            "waves",
            "currents"};

    public RadioGroup rgMenu;
    public FrameLayout mMenuContainer;
    public ImageView leftMenu;
    /**
     * Starts false, matching the hidden menu position that initView sets.
     */
    public boolean menuOpen = false;

    public WindyRadarWebView(Context context) {
        super(context);
    }

    public WindyRadarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindyRadarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initView(Context context) {
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.windy_radar, this, true);
            ButterKnife.bind(this);

            // The menu button is visible only in full mode (thumb 0) while the menu is closed.
            leftMenu.setVisibility(thumb == 0 && !menuOpen ? View.VISIBLE : View.GONE);

            rgMenu.setOnCheckedChangeListener((group, checkedId) -> {
                // The checked button's position among the group's children picks the overlay, so
                // the fourth button selects "rain".
                int index = rgMenu.indexOfChild(rgMenu.findViewById(checkedId));
                currentOverlay = overlayNames[index];
                setMenuOpen(false);
                if (webView != null) {
                    // Switches the overlay in the already loaded page through its W.store object,
                    // without reloading the page.
                    webView.loadUrl("javascript: W.store.set('overlay', '" + currentOverlay + "')");
                }
            });

            leftMenu.setOnClickListener(v -> {
                // A translation below zero means the menu is hidden, so a click opens it;
                // otherwise the click closes it.
                setMenuOpen(mMenuContainer.getTranslationX() < 0);
            });

            createWebView();

            // Shifts the menu left by its full width to hide it; when menuOpen is already false,
            // the setMenuOpen(false) in createWebView does nothing, so this line sets the starting
            // position.
            mMenuContainer.setTranslationX(-getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public final void createWebView() {
        try {
            // Only the first call builds a WebView; later calls do nothing.
            if (webView == null) {
                webView = new WebView(context);

                // Stays invisible until onPageFinished sees a load without error.
                webView.setVisibility(INVISIBLE);

                // Uses a hardware layer above KitKat and a software layer on KitKat and below.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                WebSettings settings = webView.getSettings();
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                settings.setAppCacheEnabled(true);

                settings.setAppCachePath(this.context.getDir("cache", Context.MODE_PRIVATE).getPath());
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // 1024 * 1024 * 10 = 10485760 bytes, which is 10 MiB.
                settings.setAppCacheMaxSize(1024 * 1024 * 10);
                settings.setAllowFileAccess(true);

                settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                settings.setDatabaseEnabled(true);
                String dbPath = this.context.getDir("database", Context.MODE_PRIVATE).getPath();
                settings.setDatabasePath(dbPath);

                settings.setGeolocationEnabled(false);

                settings.setGeolocationDatabasePath(dbPath);

                settings.setBuiltInZoomControls(false);
                settings.setSupportZoom(false);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);

                // A short press without movement counts as a tap
                webView.setOnTouchListener(new View.OnTouchListener() {
                    // Tap-detection state kept in the anonymous listener and shared across this
                    // WebView's touch events.
                    long downTime = System.currentTimeMillis();
                    boolean isTap = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                downTime = System.currentTimeMillis();
                                isTap = true;
                                break;

                            case MotionEvent.ACTION_MOVE:
                                isTap = false;
                                break;
                            case MotionEvent.ACTION_UP:
                                if (isTap) {
                                    // A tap is a down followed by an up with no move in between
                                    // and under 500 ms, for example a release after 300 ms. In
                                    // thumbnail mode it opens RadarActivity with this view's name
                                    // and coordinates; in full mode it only closes an open menu.
                                    // Returning false in the other cases lets the WebView handle
                                    // the event.
                                    if ((System.currentTimeMillis() - downTime) < 500) {
                                        if (thumb != 0) {
                                            RadarActivity.open(context, name, lat, lon);
                                            return true;
                                        } else {
                                            if (menuOpen) {
                                                setMenuOpen(false);
                                                return true;
                                            }
                                        }
                                    }
                                }

                                break;
                        }

                        return false;
                    }
                });

                webView.setWebChromeClient(new WebChromeClient());

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        loadingView.setVisibility(View.GONE);
                        if (webView != null) {
                            // hasError is set by onReceivedError during this load and reset in
                            // onPageStarted, so a failed page stays invisible.
                            if (hasError) {
                                webView.setVisibility(View.INVISIBLE);
                            } else {

                                webView.setVisibility(View.VISIBLE);
                                // Remove the embed's logo, notice and plugin elements
                                webView.loadUrl("javascript:var con = document.getElementById('logo'); con.parentNode.removeChild(con); ");
                                webView.loadUrl("javascript:var con = document.getElementById('note-message'); con.parentNode.removeChild(con); ");
                                webView.loadUrl("javascript:var con = document.getElementById('plugins'); con.parentNode.removeChild(con); ");
                                // loadRadar runs now and again after 3000 ms, when
                                // listener.onLoaded is also reported; the URL is set by then, so
                                // both calls go to RadarLoader.
                                loadRadar();
                                ThreadUtils.runOnUiThreadDelayed(() -> {
                                    loadRadar();
                                    if (listener != null) {
                                        listener.onLoaded();
                                    }
                                }, 3000L);
                            }
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Resets the error flag for the new load so an earlier failure does not
                        // hide this page.
                        hasError = false;
                        if (webView != null) {
                            webView.setVisibility(View.INVISIBLE);
                        }
                        loadingView.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onLoading();
                        }
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true cancels every navigation the page starts, so the WebView
                        // stays on the embed page.
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        hasError = true;
                        if (listener != null) {
                            listener.onError(errorCode);
                        }
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                });

                // Empties the container first so that only this WebView is shown in it.
                mMapContainer.removeAllViews();
                mMapContainer.addView(webView);
                loadRadar();

                // Closes the menu if setThumb opened it earlier; when menuOpen is already false,
                // nothing happens.
                setMenuOpen(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadRadar() {
        if (webView != null) {
            // An empty URL means nothing has loaded yet, so the embed page is requested with
            // latitude, longitude and zoom 10; after that, overlay and position changes go through
            // RadarLoader.
            if (TextUtils.isEmpty(webView.getUrl())) {
                webView.loadUrl("https://embed.windy.com/embed2.html?" + this.lat + "," + this.lon + ",10");
            } else {
                RadarLoader.load(webView, currentOverlay, lat, lon);
            }
        }
    }


    @Override
    public void setThumb(int thumb) {
        // Only a changed value does anything: a thumb of 0 shows the button and opens the menu,
        // and a non-zero thumb hides the button and closes the menu.
        if (this.thumb != thumb) {
            this.thumb = thumb;
            if (leftMenu != null) {
                leftMenu.setVisibility(this.thumb != 0 ? View.GONE : View.VISIBLE);
            }
            setMenuOpen(this.thumb == 0);
        }
    }

    public void setMenuOpen(boolean menuOpen) {

        // A call with the current state is ignored, so no animation restarts.
        if (this.menuOpen != menuOpen) {
            this.menuOpen = menuOpen;
            // The negative menu width is the hidden position; with a 200px width, opening animates
            // from -200 to 0 and closing from 0 to -200.
            int width = -getResources().getDimensionPixelSize(R.dimen.radar_left_menu_width);
            float from = this.menuOpen ? width : 0;
            float to = !this.menuOpen ? width : 0;

            ValueAnimator inAnimator = ValueAnimator.ofFloat(from, to);

            inAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (mMenuContainer != null) {
                        mMenuContainer.setTranslationX(value);
                    }
                }
            });
            inAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (leftMenu != null) {
                        // Reads the outer menuOpen when the animation ends, so the button reflects
                        // the latest state; it is visible only in full mode while the menu is
                        // closed.
                        leftMenu.setVisibility(thumb == 0 && !WindyRadarWebView.this.menuOpen ? View.VISIBLE : View.GONE);
                    }
                }
            });

            inAnimator.start();

        }
    }
}
