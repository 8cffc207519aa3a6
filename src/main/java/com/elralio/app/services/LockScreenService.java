/*
 * Shows the saved places' weather in a full-screen window laid over other apps. Each start reloads
 * the ordered places, adds the window on the first start only, then rebuilds the pager with a
 * fresh adapter; with no places it closes at once. Pages are built by LockScreenHomeViewHolder and
 * kept in pages by position, so a pull-to-refresh result can be pushed to the page that asked for
 * it. The service is the holders' click and touch listener. onUnlock, reached from the swipe
 * layout, the open-app button or the holders, removes the window and stops the service.
 */
package com.elralio.app.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;
import com.elralio.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.elralio.app.ui.lockscreen.LockScreenHomeViewHolder;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

import unnamed.AddressListManager;
import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.FetchCallback;
import unnamed.LockScreenClickListener;
import unnamed.UnlockListener;
import unnamed.WeatherLocationLoader;

/**
 * The lock-screen weather: a window over the other apps with a page for each saved place, in the
 * home list's order. The unlock style of the settings closes it: the unlock bar, or sliding the
 * window upward (1) or to the right (2). Pulling a page down reloads its place's weather.
 */
public class LockScreenService extends Service implements UnlockListener, LockScreenClickListener {
    /**
     * Views of the lock window, bound by ButterKnife in showWindow; they are only usable while
     * lockView is set.
     */
    public CirclePageIndicatorLockScreen circlePageIndicatorLockScreen;
    public ImageView ivBgLockScreen;
    public ImageView ivDrag;
    public View llPreparingData;
    public ViewPager pagerLockScreen;
    public SwipeLayout swipeLayout;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The AppCompat-themed context every view of the window is inflated with.
     */
    public Context themedContext;
    public View lockView;
    public Unbinder unbinder;
    /**
     * Indexed like pages; showWeather swaps an entry for its reloaded copy.
     */
    public List<Address> addresses;
    /**
     * Holders of the pages the pager has built; destroyed positions are removed, so updates skip
     * them.
     */
    public final SparseArray<LockScreenHomeViewHolder> pages = new SparseArray<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        addresses = AddressListManager.getInstance().getOrderedAddresses();
        if (addresses.isEmpty()) {
            onUnlock();
            return START_NOT_STICKY;
        }
        // The window is added once; later starts keep it and only rebuild the pages.
        if (lockView == null) {
            showWindow();
        }
        showPages();
        return START_NOT_STICKY;
    }

    public void showWindow() {
        // A service context has no activity theme, so the layout's AppCompat views are inflated
        // through this wrapper.
        themedContext = new ContextThemeWrapper(this, R.style.Theme_AppCompat_NoActionBar);
        lockView = LayoutInflater.from(themedContext).inflate(R.layout.view_lock_screen, null);
        unbinder = ButterKnife.bind(this, lockView);
        circlePageIndicatorLockScreen.setStrokeColor(Color.WHITE);
        circlePageIndicatorLockScreen.setFillColor(Color.WHITE);
        swipeLayout.addSwipeListener(layout -> onUnlock());
        swipeRefreshLayout.setOnRefreshListener(this::refreshWeather);
        pagerLockScreen.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showBackground(position);
            }
        });
        // TYPE_APPLICATION_OVERLAY from Android O, where it replaced the older system window
        // types, and TYPE_SYSTEM_ERROR before.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lockView, params);
    }

    public void showPages() {
        int unlockStyle = AddressListManager.getInstance().getSettings().getUnlockScreenType();
        // Style 0 leaves only the unlock bar; 1 drags from the bottom edge, and any other value
        // from the left.
        swipeLayout.setSwipeEnabled(unlockStyle != 0);
        swipeLayout.setDragEdge(unlockStyle == 1 ? SwipeLayout.DragEdge.Bottom : SwipeLayout.DragEdge.Left);
        // The old adapter's holders are dropped, since the new adapter builds its own.
        pages.clear();
        pagerLockScreen.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return addresses.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets the place's stored weather and name, and the service as both of
                // the holder's listeners.
                View page = LayoutInflater.from(themedContext).inflate(R.layout.view_lock_screen_page, container, false);
                Address address = addresses.get(position);
                LockScreenHomeViewHolder holder = new LockScreenHomeViewHolder(themedContext, page, LockScreenService.this,
                        LockScreenService.this, address.getWeatherEntity(), address.getAddressName());
                holder.updateWeatherViews();
                pages.put(position, holder);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
        circlePageIndicatorLockScreen.setViewPager(pagerLockScreen);
        // The page listener only fires on a change, so the first page's background is set here.
        showBackground(0);
    }

    public void showBackground(int position) {
        // A place with no weather or no current block passes an empty icon name instead of
        // failing.
        WeatherEntity weather = addresses.get(position).getWeatherEntity();
        ivBgLockScreen.setImageResource(AppUtils.getBackgroundForIcon(weather == null || weather.getCurrently() == null
                ? "" : weather.getCurrently().getIcon()));
    }

    public void refreshWeather() {
        // Captured now, so the result lands on the page that was pulled even if the user swipes
        // meanwhile.
        final int position = pagerLockScreen.getCurrentItem();
        Address address = addresses.get(position);
        new WeatherLocationLoader(this, new FetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                showWeather(position, addressId);
            }

            @Override
            public void onFailure(String errMsg, long addressId) {
                // Failure goes the same way so the spinner stops; the address is reread by id
                // either way.
                showWeather(position, addressId);
            }
        }).loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    public void showWeather(int position, long addressId) {
        // The window may have closed during the load, leaving its views unbound.
        if (lockView == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        addresses.set(position, AppStore.getInstance().getAddressRepository().getAddressById(addressId));
        if (pages.get(position) != null) {
            // Only a page still built is updated; one built later reads the new entry from
            // addresses.
            pages.get(position).updateAddress(addresses.get(position));
        }
    }

    /**
     * Opens the app from a page's open-app button, and leaves the lock screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_open_app) {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            onUnlock();
        }
    }

    /**
     * A touch on a page's scrolling content scrolls it instead of sliding the window.
     */
    @Override
    public void onContentTouch() {
        swipeLayout.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onUnlock() {
        // onDestroy calls closeWindow again, which the null check there makes a no-op.
        closeWindow();
        stopSelf();
    }

    /**
     * A drag on the unlock bar moves its handle instead of turning the page.
     */
    @Override
    public void onUnlockBarTouch() {
        pagerLockScreen.requestDisallowInterceptTouchEvent(true);
    }

    public void closeWindow() {
        // lockView doubles as the window-is-shown flag; clearing it lets a later start add the
        // window again.
        if (lockView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(lockView);
            unbinder.unbind();
            lockView = null;
        }
    }

    @Override
    public void onDestroy() {
        closeWindow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
