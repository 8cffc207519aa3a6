/*
 * Runs the weather radar screen: a WebView shows a radar page for one address, with a layer menu,
 * a temperature chart panel, next and previous buttons and a seven-day forecast seek bar. initView
 * reads the address id and attaches RadarPresenter. initData then sets up the toolbar, layout,
 * WebView and seek bar before asking the presenter to load data. The presenter answers through the
 * RadarMvpView methods here, such as onAddressSelected, loadRadarMap and onLayerSelected. Playback
 * and seeking share isPaused, lastTimestamp and progressHandler, and each time change reaches the
 * page through RadarWebController.setTime.
 */
package com.elralio.app.ui.radar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.elralio.app.ui.base.BaseActivity;
import com.elralio.app.ui.radar.subviews.ChartTemperatureSubview;
import com.elralio.app.ui.radar.subviews.DropMenuSubView;
import com.elralio.weathersdk.models.Address;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import unnamed.DimenUtils;
import unnamed.Logger2;
import unnamed.RadarConfig;
import unnamed.RadarLayer;
import unnamed.RadarMapLoader;
import unnamed.RadarMvpView;
import unnamed.RadarPresenter;
import unnamed.RadarWebController;
import unnamed.ScreenUtils;
import unnamed.TemperatureChartData;
import unnamed.ToastHelper;

public class RadarActivity extends BaseActivity
        implements View.OnClickListener, RadarMvpView {

    /**
     * Built in initView with the address id; initData and every control handler call it, so it has
     * to exist before they run.
     */
    private RadarPresenter radarPresenter;

    @BindView(2131296366)
    ImageView btnReloadMap;

    @BindView(2131296470)
    RelativeLayout frChangePage;

    @BindView(2131296472)
    FrameLayout frDropMenuRadar;

    @BindView(2131296475)
    FrameLayout frTemperatureRadar;

    @BindView(2131296572)
    ImageView ivNextRadar;

    @BindView(2131296580)
    ImageView ivPlayForecast;

    @BindView(2131296578)
    ImageView ivPreviousRadar;

    @BindView(2131296729)
    RelativeLayout mRlLoadingLayout;

    @BindView(2131296712)
    RadarScanView mRlLoadingRadar;

    @BindView(2131296707)
    BubbleSeekBar seekBar;

    @BindView(2131296867)
    Toolbar toolbar;

    @BindView(2131297066)
    WebView webRadar;

    /**
     * Stays 0 unless the launching intent or a selected address supplies one, and is sent back to
     * the caller by finishWithResult.
     */
    private long addressId;
    private ChartTemperatureSubview chartTemperatureSubview;
    private DropMenuSubView dropMenuSubview;
    private RadarCallback radarCallback;
    private MenuItem weatherMenuItem;

    /**
     * Compared with the offsets passed to layoutForOffset; as nothing here changes them, only a
     * nonzero offset makes that method refresh the radar.
     */
    private int lastLeft = 0;
    private int lastTop = 0;

    /**
     * Set when a returning screen reports the address list changed, and passed on to this screen's
     * caller as an extra.
     */
    private boolean addressListChanged = false;
    private boolean webInitialized = false;
    /**
     * Tracks whether the layer menu is shown; toggleDropMenu flips it and onLayerSelected clears
     * it.
     */
    private boolean dropMenuOpen = false;
    /**
     * Created lazily by whichever of scheduleStopLoading or onPageFinished runs first, and shared
     * so the pending stop task can be cancelled from either.
     */
    private Handler timeoutHandler;
    /**
     * Posted 90 seconds after a page starts loading; the null check covers webRadar having been
     * cleared by unbind.
     */
    Runnable stopLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (webRadar != null) {
                webRadar.stopLoading();
            }
        }
    };
    /**
     * True whenever forecast playback is not running; while true, dragging the seek bar sets the
     * map time directly instead of the playback ticks.
     */
    private boolean isPaused = true;
    // The seek bar uses 7 units per day, so 49 covers the whole week
    private float maxProgress = 49.0f;
    /**
     * Each playback tick moves the map this many hours; over 7 days that makes 7 * 24 / 3 = 56
     * ticks across the bar, each worth 49 / 56 = 0.875 units.
     */
    private int stepHours = 3;
    private int forecastDays = 7;
    /**
     * Start time for playback, reset to now by setupForecastControls and stopPlayback; once
     * running, ticks carry their own time in the message data.
     */
    private long lastTimestamp = 0;
    /**
     * One bundle reused for every playback message, cleared and refilled before each send.
     */
    private Bundle progressBundle = new Bundle();
    // Advances the forecast playback by one step every two seconds until the end of the week
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (radarPresenter.getView() == null) {
                return;
            }
            // Each tick adds stepHours of time and 0.875 units of progress to the values it was
            // sent. Starting at 12:00 the bar is at 3.5, so the first tick moves it to 4.375 and
            // the map three hours ahead; once the sum would pass 49, playback stops instead.
            if (msg.what == 1111) {
                Bundle data = msg.getData();
                // Both values are taken from the incoming data before the shared progressBundle is
                // cleared and refilled for the next message.
                long lastTimestamp = data.getLong("timestamp_progress") + ((long) ((stepHours * 60) * 60 * 1000));
                float currentProgress = data.getFloat("current_progress") + (maxProgress / ((float) ((forecastDays * 24) / stepHours)));
                if (currentProgress <= maxProgress) {
                    // Removing pending ticks first keeps a single chain of messages running.
                    progressHandler.removeMessages(1111);
                    RadarWebController.setTime(webRadar, lastTimestamp);
                    seekBar.setProgress(currentProgress);
                    seekBar.moveBubble();
                    Message message = progressHandler.obtainMessage();
                    progressBundle.clear();
                    progressBundle.putFloat("current_progress", currentProgress);
                    progressBundle.putLong("timestamp_progress", lastTimestamp);
                    message.setData(progressBundle);
                    message.what = 1111;
                    progressHandler.sendMessageDelayed(message, 2000L);
                    return;
                }
                stopPlayback();
            }
        }
    };

    /**
     * Listener for page and playback events: onPageLoading when a page starts, onPageLoaded when
     * it finishes, onPlayStarted and onPlayStopped around playback, and onSeekChanged when the
     * finger lifts off the seek bar. Each call is skipped while radarCallback is null.
     */
    public interface RadarCallback {

        public void onPageLoading();

        public void onPageLoaded();

        public void onPlayStarted();

        public void onPlayStopped();

        public void onSeekChanged(float progress);
    }

    /**
     * Ends playback and snaps everything back to now: the bar returns to the current hour's
     * position, the map to the current clock, and pending ticks are dropped. The position is hour
     * * 7 / 24, so at 15:00 the bar sits at 105 / 24 = 4.375.
     */
    public void stopPlayback() {
        isPaused = true;
        if (ivPlayForecast != null) {
            ivPlayForecast.setImageDrawable(getResources().getDrawable(2131231475));
        }
        if (seekBar != null) {
            seekBar.setProgress(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 7 / 24.0f);
            seekBar.hideBubble();
        }
        lastTimestamp = System.currentTimeMillis();
        RadarWebController.setTime(webRadar, lastTimestamp);
        progressHandler.removeMessages(1111);
        if (radarCallback != null) {
            radarCallback.onPlayStopped();
        }
    }

    /**
     * Wires the play button and seek bar and labels the seven day columns. The play button always
     * first moves the bar to the current hour, then either starts ticks from there or stops
     * playback, depending on isPaused.
     */
    private void setupForecastControls() {
        ivPlayForecast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 7 / 24.0f);
                if (isPaused) {
                    isPaused = false;
                    ivPlayForecast.setImageDrawable(getResources().getDrawable(2131231474));
                    seekBar.showBubble();
                    // The first tick is sent without delay, so the map jumps one step as soon as
                    // play is pressed; later ticks follow every two seconds.
                    Message message = progressHandler.obtainMessage();
                    progressBundle.clear();
                    progressBundle.putFloat("current_progress", seekBar.getProgress());
                    progressBundle.putLong("timestamp_progress", lastTimestamp);
                    message.setData(progressBundle);
                    message.what = 1111;
                    progressHandler.sendMessage(message);
                    if (radarCallback != null) {
                        radarCallback.onPlayStarted();
                        return;
                    }
                    return;
                }
                stopPlayback();
            }
        });
        // Labels tv_radar_forecast_1 to tv_radar_forecast_7 with weekday abbreviations from today
        // onward in the default time zone, so the layout must define all seven ids. Each step adds
        // 86,400,000 ms, one 24-hour day.
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 1; i <= 7; i++) {
            TextView dayLabel = findViewById(getResources().getIdentifier("tv_radar_forecast_" + i, "id", getPackageName()));
            DateTime dateTime = new DateTime(currentTimeMillis);
            dayLabel.setText(dateTime.withZone(DateTimeZone.forID(TimeZone.getDefault().getID())).toString(DateTimeFormat.forPattern("EEE")));
            currentTimeMillis += 86400000;
        }
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onTouchEnded(int progress, float progressFloat) {
            }

            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // Seven units make a day: the whole part over 7 is the day offset and the
                // remainder scaled by 24 / 7 is the hour. At 10.5 that gives day 1 and 3.5 * 24 /
                // 7 = 12, so the bubble reads 12:00.
                int daysPast = (int) (progressFloat / 7.0f);
                int dailyProgress = (int) (((progressFloat % 7.0f) * 24.0f) / 7.0f);
                seekBar.setBubbleViewText(String.format(Locale.getDefault(), "%02d:00", dailyProgress));
                // Only while paused does dragging move the map; during playback the ticks set the
                // time. The day offset in ms stays within int range, 7 days being 604,800,000.
                if (isPaused && webRadar != null) {
                    // The time is built from today's local midnight plus the day and hour offsets,
                    // so 10.5 maps to tomorrow at 12:00.
                    Calendar midnight = Calendar.getInstance();
                    midnight.set(Calendar.HOUR_OF_DAY, 0);
                    midnight.set(Calendar.SECOND, 0);
                    midnight.set(Calendar.MINUTE, 0);
                    RadarWebController.setTime(webRadar, midnight.getTimeInMillis() + ((long) (daysPast * 24 * 60 * 60 * 1000)) + ((long) (dailyProgress * 60 * 60 * 1000)));
                }
            }

            @Override
            public void onActionUp(int progress, float progressFloat) {
                if (radarCallback != null) {
                    radarCallback.onSeekChanged(progressFloat);
                }
            }

            // Touching the bar pauses playback in place: unlike stopPlayback it keeps the current
            // position and map time and sends no onPlayStopped.
            @Override
            public void onTouchStarted(int progress, float progressFloat) {
                isPaused = true;
                ivPlayForecast.setImageDrawable(getResources().getDrawable(2131231475));
                progressHandler.removeMessages(1111);
                seekBar.hideBubble();
            }
        });
        // Playback starts from now, with the bar at the current hour's position on today.
        lastTimestamp = System.currentTimeMillis();
        seekBar.setProgress(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 7 / 24.0f);
    }


    @Override
    public int getLayoutId() {
        return 2131492894;
    }

    @Override
    public void initView() {
        readAddressFromIntent();
        radarPresenter = new RadarPresenter(this, addressId);
        radarPresenter.attachView(this);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public void initData() {
        setupToolbar();
        setupRadarLayout();
        setupWebView();
        setupForecastControls();
        radarPresenter.loadData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The layer item is stored before updateMenuIcon, which sets that item's icon.
        getMenuInflater().inflate(2131558400, menu);
        this.weatherMenuItem = menu.findItem(2131296314);
        updateMenuIcon();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The layer item toggles the drop menu and the home arrow acts like back; both then fall
        // through to the default handling.
        if (item.getItemId() == 2131296314) {
            toggleDropMenu();
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the icon for the stored radar layer type, any unlisted type getting the default icon,
     * and scales it to a 20 dp square, 60 px at a density of 3. Every drawable here must be a
     * bitmap, as the cast requires.
     */
    private void updateMenuIcon() {
        Drawable drawable;
        BitmapDrawable bd;
        Bitmap bitmap;
        int dp = DimenUtils.dpToPx(20);
        switch (getAppPreferences().getRadarLayerType()) {
            case "WIND":
                drawable = ContextCompat.getDrawable(this, 2131231362);
                break;
            case "RAIN_SNOW":
                drawable = ContextCompat.getDrawable(this, 2131231320);
                break;
            case "CLOUDS":
                drawable = ContextCompat.getDrawable(this, 2131231254);
                break;
            case "HUMIDITY":
                drawable = ContextCompat.getDrawable(this, 2131231274);
                break;
            case "PRESSURE":
                drawable = ContextCompat.getDrawable(this, 2131231312);
                break;
            case "WAVES":
                drawable = ContextCompat.getDrawable(this, 2131231359);
                break;
            case "CURRENTS":
                drawable = ContextCompat.getDrawable(this, 2131231259);
                break;
            case "TEMPERATURE":
                drawable = ContextCompat.getDrawable(this, 2131231346);
                break;
            default:
                drawable = ContextCompat.getDrawable(this, 2131231263);
                break;
        }
        bd = (BitmapDrawable) drawable;
        bitmap = Bitmap.createScaledBitmap(bd.getBitmap(), dp, dp, true);
        weatherMenuItem.setIcon(new BitmapDrawable(getResources(), bitmap));
    }

    private void readAddressFromIntent() {
        // Without the ADDRESS_ID extra, addressId keeps its default of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("ADDRESS_ID")) {
            addressId = getIntent().getLongExtra("ADDRESS_ID", 0);
        }
    }

    /**
     * In full-screen map mode the map size is computed, the temperature panel hidden and the page
     * controls centered; otherwise the temperature panel is shown. Either way the subtitle shows
     * the stored layer's title.
     */
    private void setupRadarLayout() {

        if (RadarMapLoader.fullScreenMap) {
            layoutForOffset(0, 0);
            resetChangePageLayout();
        } else {
            frTemperatureRadar.setVisibility(View.VISIBLE);
        }

        getSupportActionBar().setSubtitle(RadarConfig.getLayerTitle(this, getAppPreferences().getRadarLayerType()));
    }

    // Computes the map size in dp from the screen size minus the toolbar and status bar
    private void layoutForOffset(int xOffset, int yOffset) {
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        // xOffset is added to the 56 dp toolbar height. At 1920 px tall, a 72 px status bar and
        // density 3, the map is 1920 - (168 + 72) = 1680 px, stored as 560 dp.
        int actionBarHeight = DimenUtils.dpToPx(xOffset + 56);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        int computedHeight = height - (actionBarHeight + statusBarHeight);
        // With a navigation bar the full screen height is used instead, and yOffset is subtracted
        // too.
        if (ScreenUtils.hasNavigationBar(getResources())) {
            computedHeight = ScreenUtils.getFullScreenHeight(this) - (DimenUtils.dpToPx(56 + xOffset + yOffset) + statusBarHeight);
        }
        RadarConfig.mapWidth = (int) DimenUtils.pxToDp(width);
        RadarConfig.mapHeight = (int) DimenUtils.pxToDp(computedHeight);
        // Only a change from the stored offsets refreshes the radar, so the call with (0, 0)
        // leaves it as is.
        if (lastLeft != xOffset || lastTop != yOffset) {
            radarPresenter.refreshRadar();
        }
    }

    private void resetChangePageLayout() {
        frTemperatureRadar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) frChangePage.getLayoutParams();
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        frChangePage.setLayoutParams(param);
    }

    @Override
    public void onAddressSelected(Address address) {
        if (address != null) {
            addressId = address.getId();
            getSupportActionBar().setTitle(address.getAddressName());
            getSupportActionBar().setSubtitle(RadarConfig.getLayerTitle(this, getAppPreferences().getRadarLayerType()));
            if (TextUtils.isEmpty(webRadar.getUrl())) {
                String url = "https://radar.weatherapp.example/en/radar-mobile?lat=" +
                        address.getLatitude() +
                        "&lng=" +
                        address.getLongitude() +
                        "&overlay=" +
                        RadarConfig.getOverlayKey(getAppPreferences().getRadarLayerType());
                webRadar.loadUrl(url);
            }
        }
    }

    /**
     * Configures JavaScript, DOM storage, an 8 MB (8,388,608-byte) app cache and a desktop user
     * agent, then installs the clients that handle page alerts and the load lifecycle.
     */
    private void setupWebView() {
        // Set before the settings below. onLayerSelected relies on it to switch overlays through
        // the page instead of asking the presenter.
        webInitialized = true;

        WebSettings webSetting = webRadar.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getDir("cache", Context.MODE_PRIVATE).getPath();
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(appCachePath);
        webSetting.setDomStorageEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and goes to the
        // network only when nothing is cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setDefaultTextEncodingName("utf-8");
        final String DESKTOP_USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.103 Safari/537.36";
        webSetting.setUserAgentString(DESKTOP_USER_AGENT);

        webRadar.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(RadarActivity.this)
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

            // Confirm and prompt dialogs keep the WebView's default handling.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        webRadar.setWebViewClient(new WebViewClient() {

            // Each page start hides the WebView and restarts the 90-second stop timer.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webRadar.setVisibility(View.GONE);
                scheduleStopLoading();
                if (radarCallback != null) {
                    radarCallback.onPageLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Errors here are only logged, so the fade and onPageLoaded still run.
                try {
                    webRadar.setVisibility(View.VISIBLE);
                    if (timeoutHandler == null) {
                        timeoutHandler = new Handler();
                    }
                    timeoutHandler.removeCallbacks(stopLoadingTask);
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(webRadar, "alpha", 0.4f, 1);
                alphaAnimator.setDuration(400);
                alphaAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!RadarActivity.this.isFinishing()) {
                            mRlLoadingLayout.setVisibility(View.GONE);
                            mRlLoadingRadar.setVisibility(View.GONE);
                            mRlLoadingRadar.stopScan();
                            radarPresenter.refreshRadar();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                alphaAnimator.start();
                if (radarCallback != null) {
                    radarCallback.onPageLoaded();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadRadarMap(final String stringURL, final double lat, final double lng) {
        if (RadarMapLoader.fullScreenMap) {
            webRadar.getSettings().setAppCacheEnabled(true);
        } else {
            webRadar.getSettings().setBuiltInZoomControls(true);
            webRadar.getSettings().setSupportZoom(true);
            webRadar.getSettings().setAllowContentAccess(true);
        }
        RadarMapLoader.load(webRadar, stringURL, lat, lng);
    }

    // Stops loading the page if it has not finished within 90 seconds
    private void scheduleStopLoading() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        // Removing the earlier task first gives each page start a fresh 90 seconds instead of
        // stacking stops.
        timeoutHandler.removeCallbacks(stopLoadingTask);
        timeoutHandler.postDelayed(stopLoadingTask, 90000);
    }

    @Override
    public void onLayerSelected(RadarLayer layer) {
        dropMenuOpen = false;
        getSupportActionBar().setSubtitle(layer.title);

        hideDropMenu();

        if (webInitialized) {
            RadarWebController.setOverlay(webRadar, RadarConfig.getOverlayKey(layer.type));
        } else {
            radarPresenter.refreshRadar();
        }

    }

    @Override
    public void showTemperatureChart(TemperatureChartData data) {
        if (frTemperatureRadar != null) {
            frTemperatureRadar.removeAllViews();
            chartTemperatureSubview = new ChartTemperatureSubview(this, this, data);
            frTemperatureRadar.addView(chartTemperatureSubview);
        }
    }

    @Override
    public void setNavButtonsVisible(boolean visible) {
        if (visible) {
            ivNextRadar.setVisibility(View.VISIBLE);
            ivPreviousRadar.setVisibility(View.VISIBLE);
        } else {
            ivNextRadar.setVisibility(View.GONE);
            ivPreviousRadar.setVisibility(View.GONE);
        }
    }

    @OnClick({2131296366, 2131296572, 2131296578})
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296572:
                if (NetworkUtils.isConnected()) {
                    radarPresenter.showNextRadar();
                } else {
                    ToastHelper.show(2131624210);
                }
                break;
            case 2131296578:
                if (NetworkUtils.isConnected()) {
                    radarPresenter.showPreviousRadar();
                } else {
                    ToastHelper.show(2131624210);
                }
                break;
            case 2131296366:
                radarPresenter.refreshRadar();
                hideDropMenu();
                break;
        }

    }

    /**
     * Always returns RESULT_OK with the address id; the change flag is an extra that counts by
     * presence, the same way onActivityResult here checks it with hasExtra.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("ADDRESS_ID", addressId);
        if (addressListChanged) {
            intent.putExtra("KEY_ADDRESS_LIST_BE_CHANGED", "KEY_ADDRESS_LIST_BE_CHANGED");
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Closing is always allowed, but opening needs a connection: when closed and offline, a toast
     * shows and the menu stays closed.
     */
    private void toggleDropMenu() {

        if (dropMenuOpen || NetworkUtils.isConnected()) {
            dropMenuOpen = !dropMenuOpen;
            if (dropMenuOpen) {
                showDropMenu();
            } else {
                hideDropMenu();
            }
        } else {
            ToastHelper.show(2131624210);
        }

    }

    /**
     * Adds a new DropMenuSubView on each open and hides the temperature panel; hideDropMenu
     * removes all of the panel's views, so only one menu view exists at a time.
     */
    private void showDropMenu() {
        updateMenuIcon();
        frDropMenuRadar.setVisibility(View.VISIBLE);
        frTemperatureRadar.setVisibility(View.GONE);
        if (frDropMenuRadar != null) {
            dropMenuSubview = new DropMenuSubView(this, this);
            frDropMenuRadar.addView(dropMenuSubview);
        }
    }

    /**
     * The temperature panel comes back only outside full-screen mode, matching setupRadarLayout.
     */
    private void hideDropMenu() {
        frDropMenuRadar.removeAllViews();
        frDropMenuRadar.setVisibility(View.GONE);
        if (!RadarMapLoader.fullScreenMap) {
            frTemperatureRadar.setVisibility(View.VISIBLE);
        }
        updateMenuIcon();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110) {
                if (data.hasExtra("KEY_ADDRESS_LIST_BE_CHANGED")) {
                    addressListChanged = true;
                    radarPresenter.loadAddress(addressId);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onDestroy() {
        // Exceptions are logged so super.onDestroy() always runs. After detach, any queued
        // playback tick sees no view and stops. The queued 90-second stop is dropped, so it does
        // not hold this screen.
        try {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(stopLoadingTask);
            }
            webRadar.stopLoading();
            radarPresenter.detachView();
        } catch (Exception e) {
            Logger2.logError(e);
        }
        super.onDestroy();
    }
}
