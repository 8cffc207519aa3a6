/*
 * Connects HomeFragment to its layout. It stores the background image, gift icon, place list and
 * refresh layout on the fragment, and wires the gift, add-location and settings clicks to the
 * fragment's methods. The three clicked views are kept so unbind can remove their listeners after
 * clearing the fragment's fields. unbind may run only once.
 */
package com.elralio.app.ui.weatherinfo.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    public View giftView;
    public View addLocationView;
    public View settingsView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.ivBackgroundHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivBackgroundHome'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onClickGift'");
        target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        giftView = view;
        // Butterknife's debouncing listener drops a click that follows too closely after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGift();
            }
        });

        target.rvMyPlaces = Utils.findRequiredViewAsType(source, R.id.rv_my_places, "field 'rvMyPlaces'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        // The add-location and settings views are looked up only for their clicks; no fragment
        // field receives them.
        view = Utils.findRequiredView(source, R.id.imv_add_location, "method 'addLocation'");
        addLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addLocation();
            }
        });

        view = Utils.findRequiredView(source, R.id.imv_settings, "method 'onClickSetting'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSetting();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackgroundHome = null;
        target.ivGift = null;
        target.rvMyPlaces = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners stops these views from calling into the fragment, and the stored
        // views are then released.
        giftView.setOnClickListener(null);
        giftView = null;
        addLocationView.setOnClickListener(null);
        addLocationView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
