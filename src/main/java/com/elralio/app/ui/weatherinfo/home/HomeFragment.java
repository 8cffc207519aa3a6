package com.elralio.app.ui.weatherinfo.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.base.BaseFragment;
import com.elralio.app.models.AddressItem;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.app.ui.search.SearchLocationActivity;
import com.elralio.app.ui.setting.SettingsActivity;
import com.elralio.app.ui.weatherinfo.homedetail.HomeDetailFragment;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressListManager;
import unnamed.AddressListPresenter;
import unnamed.AddressSelectionListener;
import unnamed.AdHelper;
import unnamed.AdListener;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.FragmentNavigator;
import unnamed.ItemAnimator;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.r52;

/**
 * Shows the saved places list, with swipe-to-refresh, drag and swipe callbacks, and the gift, add
 * and settings actions.
 */
public class HomeFragment extends BaseFragment implements AddressSelectionListener, SwipeRefreshLayout.OnRefreshListener
        , r52.m, r52.p, r52.o {


    public ImageView ivBackgroundHome;
    public ImageView ivGift;
    public RecyclerView rvMyPlaces;
    public SwipeRefreshLayout swipeRefreshLayout;

    public AddressListPresenter presenter;
    public r52<AddressItem> adapter;
    public Bundle initialArgs;
    public boolean scrollToBottom;

    /**
     * Intent extras are passed on only when present. Otherwise the fragment gets no arguments.
     */
    public static HomeFragment newInstance(Intent intent) {
        HomeFragment fragment = new HomeFragment();
        if (intent != null && intent.getExtras() != null) {
            fragment.m(intent.getExtras());
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // The adapter exists before the view, so presenter callbacks that arrive early still have
        // a target.
        adapter = new r52<>(new ArrayList<>(), this);
        // These arguments are held only until the presenter is built in onViewCreated.
        initialArgs = x();
    }

    @Override
    public void setSelectedIndex(int index) {
        if (adapter != null) {
            // -1 refreshes every row. Any other index calls d on every position except that one.
            if (index == -1) {
                adapter.notifyDataSetChanged();
                return;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i != index) {
                    adapter.d(i);
                }
            }
        }
    }

    @Override
    public void clearSelection() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(int position) {
        if (adapter != null) {
            adapter.d(position);
        }
    }

    @Override
    public void requestScrollToBottom() {
        scrollToBottom = true;
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once. The presenter reloads using the adapter's current items.
        swipeRefreshLayout.setRefreshing(false);
        presenter.refreshWeather(adapter.o());
    }

    @Override
    public void m0() {
        super.m0();
        presenter.detachView();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        presenter = new AddressListPresenter(s(), initialArgs);
        // The arguments go only to the first presenter. Presenters built when the view is
        // recreated get null.
        initialArgs = null;
        presenter.attachView(this);
        ivBackgroundHome.setImageResource(AppUtils.getHomeBackground());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);

        rvMyPlaces.setLayoutManager(new SmoothScrollLinearLayoutManager(activityRef.get()));
        rvMyPlaces.setHasFixedSize(true);
        rvMyPlaces.setAdapter(adapter);
        rvMyPlaces.setItemAnimator(new ItemAnimator());
        adapter.e(true);
        adapter.d(true);
        adapter.g(true);

        // Premium users never see the gift button.
        if (AppConfig.isPremium) {
            ivGift.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddressList(List<AddressItem> address) {
        if (adapter != null) {
            adapter.e(address);
        }
    }

    @Override
    public void dismissAddressList() {
        // Request code 777 is the only one onActivityResult handles.
        startActivityForResult(new Intent(activityRef.get(), SettingsActivity.class), 777);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and cancelled results are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 777) {
            return;
        }
        // The list is redrawn only when location is enabled after returning from settings.
        if (AddressListManager.getInstance().getSettings().isLocationEnabled()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onClickGift() {
        AdHelper.showAd(activityRef.get(), 6, new AdListener() {
            @Override
            public void onAdLoaded() {
                HomeFragment.this.hideLoading();
            }

            @Override
            public void onAdError(int errorCode) {
                // Error code 0 shows no toast.
                if (errorCode != 0) {
                    ToastUtils.show(R.string.msg_load_ads_failed);
                }
            }

            @Override
            public void onAdLoading() {
                HomeFragment.this.showLoading();
            }
        });
    }

    public void onClickSetting() {
        a(new Intent(activityRef.get(), SettingsActivity.class));
    }

    public void addLocation() {
        // When NetworkUtils.c() is false, the main activity's presenter is resumed instead. The
        // host must be a MainActivity, or the cast throws.
        if (NetworkUtils.c()) {
            a(new Intent(activityRef.get(), SearchLocationActivity.class));
        } else {
            ((MainActivity) activityRef.get()).resumePresenter();
        }
    }

    @Override
    public void r0() {
        super.r0();
        // The scroll is deferred to r0, and posted so it runs after the list is laid out.
        if (scrollToBottom && rvMyPlaces != null) {
            rvMyPlaces.post(new Runnable() {
                @Override
                public void run() {
                    if (rvMyPlaces.getAdapter() != null) {
                        rvMyPlaces.j(rvMyPlaces.getAdapter().getItemCount() - 1);
                        // The flag clears only once an adapter is present, so a missed scroll is
                        // retried on a later r0.
                        scrollToBottom = false;
                    }
                }
            });
        }
    }

    public void refreshAddresses(boolean isReceivedNotification) {
        // Nothing happens before onViewCreated has built the presenter.
        if (presenter == null) return;
        if (presenter.isDataChanged() || isReceivedNotification) {
            // The changed flag is reset before reading, so each change is applied once.
            presenter.resetDataChanged();
            List<AddressItem> addresses = presenter.getAddressItems();
            // With no saved places and location enabled, the current location is loaded instead of
            // showing an empty list.
            if (AppUtils.isEmpty(addresses) && AddressListManager.getInstance().getSettings().isLocationEnabled()) {
                presenter.loadCurrentLocation();
            } else {
                adapter.e(addresses);
            }
        }
    }

    @Override
    public boolean a(View view, int position) {
        // The detail screen opens only for an item with an address. The return value reports the
        // same condition.
        if (adapter != null && adapter.p(position) != null && adapter.p(position).getAddress() != null)
            onEndTime(adapter.p(position).getAddress().getId());
        return adapter != null &&
                adapter.p(position) != null && adapter.p(position)
                .getAddress() != null;
    }

    @Override
    public void onAddressSelected(Address address, int position) {
        if (adapter != null && address != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i != position) {
                    AddressItem addressItem = adapter.p(i);
                    if (addressItem != null && addressItem.getAddress() != null) {
                        // Ids are compared as primitive longs, because == on boxed Long values
                        // compares identity.
                        if (address.getId().longValue() == addressItem.getAddress().getId().longValue()) {
                            // The background from the existing row is kept on the new address.
                            address.setBackground(addressItem.getAddress().getBackground());
                            AddressItem item = new AddressItem(address, activityRef.get());
                            item.setLoading(false);
                            adapter.a(i, item, null);
                            // Only the first matching row is replaced.
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStartTime(long cityId) {
        // Every row with this city id is marked as loading, not just the first.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AddressItem addressItem = adapter.p(i);
            if (addressItem != null && addressItem.getAddress() != null) {
                if (cityId == addressItem.getAddress().getId()) {
                    addressItem.setLoading(true);
                    adapter.p(addressItem);
                }
            }
        }
    }

    @Override
    public void onEndTime(long cityId) {
        FragmentNavigator.showFragment(HomeDetailFragment.newInstance(cityId), true,
                activityRef.get().v(), R.id.content_main);
    }

    @Override
    public void b(int position, int direction) {
        if (adapter != null && adapter.p(position) != null) {
            adapter.f(true);
            // The current item count is passed along with the position.
            presenter.onAddressSelected(position, adapter.p(position).getAddress(), adapter.getItemCount());
        }
    }

    @Override
    public void a(RecyclerView.b0 holder, int direction) {

    }

    @Override
    public boolean c(int fromPosition, int toPosition) {
        // Every move is allowed.
        return true;
    }

    @Override
    public void a(int fromPosition, int toPosition) {
        long delayTimeMs = 100L;
        // The adapter is given a 100 ms delay.
        adapter.a(delayTimeMs);
        presenter.onAddressesUpdated(adapter.o(), fromPosition, toPosition);
        // Bottom margins are reapplied only when the last position is involved, to both the source
        // and the target holders.
        if (fromPosition == adapter.getItemCount() - 1 || toPosition == adapter.getItemCount() - 1) {
            try {
                ((AddressItem.ViewHolder) rvMyPlaces.c(fromPosition)).applyBottomMargin(adapter.getItemCount(), fromPosition);
                ((AddressItem.ViewHolder) rvMyPlaces.c(toPosition)).applyBottomMargin(adapter.getItemCount(), toPosition);
            } catch (Exception e) {
                // Errors from the holder lookup, cast or margin update are logged, and the move
                // still completes.
                Logger.logError(e);
            }
        }
    }
}
