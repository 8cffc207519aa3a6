/*
 * Home screen listing saved places in a swipeable, reorderable RecyclerView, driven by an
 * AddressListPresenter that is created and attached in initViews and detached in onDestroy. The
 * presenter calls back through the AddressListView methods to replace the list, refresh rows, mark
 * a city as loading or swap in updated weather. Pull to refresh, taps, swipes and drags are
 * forwarded to it. The adapter is built in onCreate, before any views exist. The launch arguments
 * reach the presenter once and are then dropped.
 */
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
import unnamed.AddressListView;
import unnamed.AdHelper;
import unnamed.AdListener;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.FragmentUtils;
import unnamed.ListItemAnimator;
import unnamed.Logger2;
import unnamed.ToastHelper;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class HomeFragment extends BaseFragment implements AddressListView, SwipeRefreshLayout.OnRefreshListener
        , FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemSwipeListener, FlexibleAdapter.OnItemMoveListener {


    public ImageView ivBackgroundHome;
    public ImageView ivGift;
    public RecyclerView rvMyPlaces;
    public SwipeRefreshLayout swipeRefreshLayout;

    public AddressListPresenter presenter;
    public FlexibleAdapter<AddressItem> adapter;
    /**
     * Holds the arguments read in onCreate until initViews passes them to the presenter, then
     * becomes null.
     */
    public Bundle initialArgs;
    /**
     * Set by requestScrollToBottom and consumed in onResume once an adapter is attached.
     */
    public boolean scrollToBottom;

    /**
     * A null intent, or one without extras, leaves the fragment with no arguments.
     */
    public static HomeFragment newInstance(Intent intent) {
        HomeFragment fragment = new HomeFragment();
        if (intent != null && intent.getExtras() != null) {
            fragment.setArguments(intent.getExtras());
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts empty with this fragment registered for its click, swipe and move
        // callbacks. Rows arrive later through updateDataSet.
        adapter = new FlexibleAdapter<>(new ArrayList<>(), this);
        initialArgs = getArguments();
    }

    @Override
    public void refreshRowsExcept(int index) {
        if (adapter != null) {
            // -1 refreshes every row. Any other index refreshes every row except that one.
            if (index == -1) {
                adapter.notifyDataSetChanged();
                return;
            }
            // Rebinds rows one by one instead of a full data set change. With 4 rows and index 2,
            // rows 0, 1 and 3 are refreshed.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i != index) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void refreshRows() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void restoreRow(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void requestScrollToBottom() {
        scrollToBottom = true;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once. The refresh itself runs through the presenter with the
        // adapter's current items.
        swipeRefreshLayout.setRefreshing(false);
        presenter.refreshWeather(adapter.getCurrentItems());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initViews.
        presenter.detachView();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Arguments go only to this presenter. Clearing initialArgs means any later call passes
        // null.
        presenter = new AddressListPresenter(getContext(), initialArgs);
        initialArgs = null;
        presenter.attachView(this);
        ivBackgroundHome.setImageResource(AppUtils.getHomeBackground());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);

        rvMyPlaces.setLayoutManager(new SmoothScrollLinearLayoutManager(activityRef.get()));
        rvMyPlaces.setHasFixedSize(true);
        rvMyPlaces.setAdapter(adapter);
        rvMyPlaces.setItemAnimator(new ListItemAnimator());
        // Long-press drag, handle drag and swipe feed onItemMove and onItemSwipe below.
        adapter.setLongPressDragEnabled(true);
        adapter.setSwipeEnabled(true);
        adapter.setHandleDragEnabled(true);

        if (AppConfig.isPremium) {
            ivGift.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddressList(List<AddressItem> address) {
        if (adapter != null) {
            adapter.updateDataSet(address);
        }
    }

    @Override
    public void openSettings() {
        // Request code 777 links the result to onActivityResult. onClickSetting starts the same
        // screen without asking for a result.
        startActivityForResult(new Intent(activityRef.get(), SettingsActivity.class), 777);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || requestCode != 777) {
            return;
        }
        // Rows are redrawn only on an OK result for this request, and only when the
        // current-location setting is on.
        if (AddressListManager.getInstance().getSettings().isSettingCurrentLocation()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onClickGift() {
        // The ad callbacks drive the loading indicator: loading shows it, and loaded or error
        // hides it.
        AdHelper.showAd(activityRef.get(), 6, new AdListener() {
            @Override
            public void onAdLoaded() {
                HomeFragment.this.hideLoading();
            }

            @Override
            public void onAdError(int errorCode) {
                HomeFragment.this.hideLoading();
                // An error code of 0 hides the indicator without a toast.
                if (errorCode != 0) {
                    ToastHelper.show(R.string.msg_load_ads_failed);
                }
            }

            @Override
            public void onAdLoading() {
                HomeFragment.this.showLoading();
            }
        });
    }

    public void onClickSetting() {
        startActivity(new Intent(activityRef.get(), SettingsActivity.class));
    }

    public void addLocation() {
        // When NetworkUtils.isConnected() is false, the main activity shows the network dialog instead. The
        // host must be a MainActivity, or the cast throws.
        if (NetworkUtils.isConnected()) {
            startActivity(new Intent(activityRef.get(), SearchLocationActivity.class));
        } else {
            ((MainActivity) activityRef.get()).showNetworkDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll is deferred to onResume, and posted so it runs after the list is laid out.
        if (scrollToBottom && rvMyPlaces != null) {
            rvMyPlaces.post(new Runnable() {
                @Override
                public void run() {
                    if (rvMyPlaces.getAdapter() != null) {
                        rvMyPlaces.smoothScrollToPosition(rvMyPlaces.getAdapter().getItemCount() - 1);
                        // The flag clears only once an adapter is present, so a missed scroll is
                        // retried on a later onResume.
                        scrollToBottom = false;
                    }
                }
            });
        }
    }

    public void refreshAddresses(boolean isReceivedNotification) {
        // Returns before initViews has created the presenter.
        if (presenter == null) return;
        // Reloads only when the presenter reports changed data or a notification arrived. The flag
        // is reset before loading.
        if (presenter.isDataChanged() || isReceivedNotification) {
            presenter.resetDataChanged();
            List<AddressItem> addresses = presenter.loadAddressItems();
            // An empty list with the current-location setting on loads the current location
            // instead of showing an empty list.
            if (AppUtils.isEmpty(addresses) && AddressListManager.getInstance().getSettings().isSettingCurrentLocation()) {
                presenter.loadCurrentLocation();
            } else {
                adapter.updateDataSet(addresses);
            }
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // A position without an item or without an address opens nothing and returns false.
        if (adapter != null && adapter.getItem(position) != null && adapter.getItem(position).getAddress() != null)
            openAddressDetail(adapter.getItem(position).getAddress().getId());
        return adapter != null &&
                adapter.getItem(position) != null && adapter.getItem(position)
                .getAddress() != null;
    }

    @Override
    public void showUpdatedAddress(Address address, int position) {
        if (adapter != null && address != null) {
            // Looks for the row whose address has the same id, skipping the row at position. It
            // keeps that row's background, replaces the row with a non-loading item for the new
            // address, and stops at the first match.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i != position) {
                    AddressItem addressItem = adapter.getItem(i);
                    if (addressItem != null && addressItem.getAddress() != null) {
                        // longValue compares the boxed ids by value rather than by reference.
                        if (address.getId().longValue() == addressItem.getAddress().getId().longValue()) {
                            address.setBackground(addressItem.getAddress().getBackground());
                            AddressItem item = new AddressItem(address, activityRef.get());
                            item.setLoading(false);
                            adapter.updateItem(i, item, null);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void markAddressLoading(long cityId) {
        // Every row whose id matches is marked loading and redrawn, not just the first.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AddressItem addressItem = adapter.getItem(i);
            if (addressItem != null && addressItem.getAddress() != null) {
                if (cityId == addressItem.getAddress().getId()) {
                    addressItem.setLoading(true);
                    adapter.updateItem(addressItem);
                }
            }
        }
    }

    @Override
    public void openAddressDetail(long cityId) {
        // Shows the detail screen for this city id in the content_main container.
        FragmentUtils.addFragment(HomeDetailFragment.newInstance(cityId), true,
                activityRef.get().getSupportFragmentManager(), R.id.content_main);
    }

    @Override
    public void onItemSwipe(int position, int direction) {
        if (adapter != null && adapter.getItem(position) != null) {
            // Permanent delete is set before the presenter handles the swipe with the position,
            // the address and the current count.
            adapter.setPermanentDelete(true);
            presenter.onAddressSwiped(position, adapter.getItem(position).getAddress(), adapter.getItemCount());
        }
    }

    @Override
    public void onActionStateChanged(RecyclerView.ViewHolder holder, int direction) {

    }

    @Override
    public boolean shouldMoveItem(int fromPosition, int toPosition) {
        // Every drag target is accepted.
        return true;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        adapter.setAnimationDelay(100L);
        // The presenter receives the reordered current items with both positions.
        presenter.onAddressesUpdated(adapter.getCurrentItems(), fromPosition, toPosition);
        // Either end touching the last position makes both holders recompute their bottom margin.
        // Example: with 5 rows, moving 2 to 4 qualifies. A holder that is off screen comes back
        // null, and the resulting exception is caught and logged.
        if (fromPosition == adapter.getItemCount() - 1 || toPosition == adapter.getItemCount() - 1) {
            try {
                ((AddressItem.ViewHolder) rvMyPlaces.findViewHolderForAdapterPosition(fromPosition)).applyBottomMargin(adapter.getItemCount(), fromPosition);
                ((AddressItem.ViewHolder) rvMyPlaces.findViewHolderForAdapterPosition(toPosition)).applyBottomMargin(adapter.getItemCount(), toPosition);
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }
}
