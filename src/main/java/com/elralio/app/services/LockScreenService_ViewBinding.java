/*
 * Binds the lock-screen layout's views into fields of a LockScreenService and sends clicks on two
 * optional views to its onClick method. The constructor does every lookup at once against the
 * given root view. unbind() later clears those fields and detaches the listeners, so the service
 * no longer holds the view tree.
 */
package com.elralio.app.services;

import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;
import com.elralio.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LockScreenService_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() can reach the service. The first unbind() sets it to null, which makes any
     * second call throw.
     */
    public LockScreenService target;

    /**
     * Kept only so unbind() can remove the listener. It stays null when the layout has no such
     * view.
     */
    public View viewOpenApp;

    public View viewDoneLock;

    public LockScreenService_ViewBinding(LockScreenService target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the stated class.
        // The quoted string names the field in that error.
        target.circlePageIndicatorLockScreen = Utils.findRequiredViewAsType(source, R.id.indicator_lock, "field 'circlePageIndicatorLockScreen'", CirclePageIndicatorLockScreen.class);
        target.ivBgLockScreen = Utils.findRequiredViewAsType(source, R.id.iv_bg_lock_screen, "field 'ivBgLockScreen'", ImageView.class);
        target.ivDrag = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'ivDrag'", ImageView.class);
        // Looked up without the required check, so this field is null when the layout lacks the
        // view.
        target.llPreparingData = source.findViewById(R.id.ll_preparing_data);
        target.pagerLockScreen = Utils.findRequiredViewAsType(source, R.id.viewpager_lock_screen, "field 'pagerLockScreen'", ViewPager.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main_lock_screen, "field 'swipeLayout'", SwipeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lock_screen, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = source.findViewById(R.id.iv_open_app);
        if (view != null) {
            viewOpenApp = view;
            // The debouncing listener drops a repeat click that arrives before the previous one is
            // released, so a quick double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }
        view = source.findViewById(R.id.tvDoneLock);
        if (view != null) {
            viewDoneLock = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }
    }

    @Override
    public void unbind() {
        LockScreenService target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        target.circlePageIndicatorLockScreen = null;
        target.ivBgLockScreen = null;
        target.ivDrag = null;
        target.llPreparingData = null;
        target.pagerLockScreen = null;
        target.swipeLayout = null;
        target.swipeRefreshLayout = null;

        if (viewOpenApp != null) {
            viewOpenApp.setOnClickListener(null);
            viewOpenApp = null;
        }
        if (viewDoneLock != null) {
            viewDoneLock.setOnClickListener(null);
            viewDoneLock = null;
        }
    }
}
