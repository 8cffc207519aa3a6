/*
 * Keeps the saved-address list screen in step with weather data. attachView starts a 15-minute
 * periodic refresh, subscribes to the event bus and shows the ordered list, and detachView undoes
 * the timer and the subscription. Weather is fetched either in parallel for every address or one
 * address at a time in a chain. Bus events rebuild the whole list or a single row, while swipes
 * open delete dialogs whose state lives in mDialogMode, mSelectedPosition and mFinalResult. The
 * first address gets extra care: a change to it refreshes the lock screen when that setting is on.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.blankj.utilcode.util.NetworkUtils;
import com.elralio.app.models.AddressItem;
import com.elralio.app.ui.main.MainActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * AddressListPresenter
 * - refreshes the weather of the saved addresses and reacts to weather and settings events
 */

public class AddressListPresenter extends BasePresenter<AddressListView> {

    /**
     * Launch arguments; set to null once the address id in them has been opened.
     */
    public Bundle mBundle;
    /**
     * First address of the last loaded ordered list; weather events for its id refresh the lock
     * screen.
     */
    public Address mFirstAddress;
    /**
     * Set when a swipe hits position 0 or a move touches it, and cleared at the end of each
     * onAddressesUpdated.
     */
    public boolean mFirstAddressAffected = false;
    /**
     * True while a delete dialog is open; further swipes are bounced back, and row refreshes skip
     * mSelectedPosition.
     */
    public boolean mDialogMode = false;
    public Address mSelectedAddress;
    public int mSelectedPosition;
    /**
     * Set when the delete button was pressed, so the dismiss listener does not restore the swiped
     * row.
     */
    public boolean mFinalResult;

    public AlertDialog mAddressDialog;
    public AlertDialog mCurrentLocationDialog;

    public final Handler mHandler = new Handler();
    /**
     * elapsedRealtime of the last refresh that canRefresh let through.
     */
    public long lastRefreshTime = 0;
    /**
     * Index of the next address in the sequential chain started by refreshWeather; reset to
     * 0 at each start.
     */
    public int mRequestCount = 0;

    /**
     * Size and last address id of the list as last seen, compared on list-change events to decide
     * whether to scroll to a new bottom item.
     */
    public int lastListSize = 0;
    public long lastAddressId;
    /**
     * Set on each list or current-location change and stays set until resetDataChanged is called.
     */
    public boolean dataChanged;

    public AddressListPresenter(Context context, Bundle bundle) {
        super(context);
        this.mBundle = bundle;
    }

    /**
     * Fetches weather for every stored address, then schedules itself again in 900,000 ms (15
     * minutes); attachView posts it at once and detachView cancels it.
     */
    public final Runnable mRefreshTaskWeather = new Runnable() {
        @Override
        public void run() {
            requestWeatherUpdates(AppStore.getInstance().getAddressRepository().getAddresses());
            mHandler.postDelayed(this, 15 * 60 * 1000);
        }
    };

    /**
     * Builds one AddressItem per ordered address and starts a parallel weather fetch for them. The
     * size and last id are recorded only while lastListSize is 0, so later changes are measured
     * against the first load. An empty list returns a new empty list and leaves every field as it
     * was.
     */
    public List<AddressItem> loadAddressItems() {
        List<Address> orderedAddresses = AddressListManager.getInstance().getOrderedAddresses();
        if (AppUtils.isEmpty(orderedAddresses)) return new ArrayList<>();
        requestWeatherUpdates(orderedAddresses);
        List<AddressItem> addressItems = new ArrayList<>();
        for (Address address : orderedAddresses) {
            addressItems.add(new AddressItem(address, context));
        }
        if (lastListSize == 0) {
            lastListSize = addressItems.size();
            if (!AppUtils.isEmpty(orderedAddresses)) {
                Address temp = orderedAddresses.get(orderedAddresses.size() - 1);
                if (temp != null)
                    lastAddressId = temp.getId();
            }

        }
        if (AppUtils.isEmpty(orderedAddresses)) return addressItems;
        mFirstAddress = orderedAddresses.get(0);
        return addressItems;
    }

    /**
     * Lets a refresh through only if 2000 ms have passed since the last accepted one. For example,
     * with lastRefreshTime at 10,000, a call at 11,500 returns false without moving the mark, and
     * a call at 12,000 returns true and stores 12,000.
     */
    public boolean canRefresh() {
        if (SystemClock.elapsedRealtime() - lastRefreshTime < 2000) {
            return false;
        }
        lastRefreshTime = SystemClock.elapsedRealtime();
        return true;
    }

    public void consumeAddressArgument() {
        // Clearing the bundle makes the detail screen open once, not on every later attach.
        if (mBundle != null && mBundle.containsKey("ADDRESS_ID")) {
            getView().openAddressDetail(mBundle.getLong("ADDRESS_ID"));
            mBundle = null;
        }
    }

    public void refreshWeather(List<AddressItem> addressItems) {
        // Being offline only shows a message; the chain below still starts.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show(R.string.network_not_found);
        }
        List<Address> addresses = new ArrayList<>();
        for (AddressItem addressItem : addressItems) {
            if (addressItem != null)
                addresses.add(addressItem.getAddress());
        }
        mRequestCount = 0;
        requestWeatherForIndex(addresses, mRequestCount);
    }

    @Override
    public void attachView(AddressListView view) {
        // super.attachView runs first so getView is set before the list is shown and the argument
        // is consumed.
        super.attachView(view);
        mHandler.post(mRefreshTaskWeather);
        EventBus.getDefault().register(this);
        view.showAddressList(loadAddressItems());
        consumeAddressArgument();
    }

    @Override
    public void detachView() {
        // The periodic task is removed before the view is released, so it does not fire again
        // after detaching.
        mHandler.removeCallbacks(mRefreshTaskWeather);
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public final void requestWeatherUpdates(final List<Address> addresses) {
        // Sends one request per non-null address at once, without waiting; nothing is sent when
        // the list is empty or the device is offline.
        if (AppUtils.isEmpty(addresses)) return;
        if (!NetworkUtils.isConnected()) {
            return;
        }
        for (Address address : addresses) {
            if (address == null) continue;
            WeatherLocationLoader loader = new WeatherLocationLoader(context, new FetchCallback() {
                @Override
                public void onSuccess(String result, long addressId) {
                }

                @Override
                public void onFailure(String type, long addressId) {
                    // A failed address marks its row in the view and sets the shared
                    // MainActivity.sDialogShown flag; success does nothing here.
                    Logger2.log(type);
                    if (getView() != null) {
                        getView().markAddressLoading(addressId);
                        MainActivity.sDialogShown = true;
                    }
                }
            });
            loader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
        }
    }

    // loads the addresses one after another, starting at the given index
    public final void requestWeatherForIndex(final List<Address> addresses, int index) {
        // Indexes outside the list end the chain; with three addresses the calls run for 0, 1 and
        // 2 and stop at 3.
        if (AppUtils.isEmpty(addresses) || index < 0 || index >= addresses.size())
            return;
        final Address address = addresses.get(index);
        // A null entry also ends the chain, so the addresses after it are not requested.
        if (address == null) return;
        WeatherLocationLoader loader = new WeatherLocationLoader(context, new FetchCallback() {
            @Override
            public void onSuccess(String result, long addressId) {
                // Success and failure both move on to index + 1, so one failing address does not
                // stop the rest.
                mRequestCount = index + 1;
                requestWeatherForIndex(addresses, mRequestCount);
            }

            @Override
            public void onFailure(String type, long addressId) {
                Logger2.log(type);
                mRequestCount = index + 1;
                requestWeatherForIndex(addresses, mRequestCount);
            }
        });
        loader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherDataEvent event) {
        if (getView() == null || event == null)
            return;
        WeatherEventType type = event.type;

        // mSelectedPosition is passed only while a delete dialog is open, otherwise -1.
        if (type == WeatherEventType.WEATHER_DATA_CHANGED) {
            long addressId = event.addressId;
            Address address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
            getView().showUpdatedAddress(address, mDialogMode ? mSelectedPosition : -1);
            if (context != null && AddressListManager.getInstance().getSettings().isLockScreenEnabled()) {
                // refresh the lock screen when the first address was updated
                if (mFirstAddress != null && mFirstAddress.getId() == addressId) {
                    Logger2.log("\nWEATHER_DATA_CHANGED\naddressId: " + addressId + "\nmFirstAddress Id: " + mFirstAddress.getId());
                    SettingsUtils.refreshLockScreen(context);
                }
            }

        } else if (type == WeatherEventType.ADDRESS_LIST_CHANGED
                || type == WeatherEventType.CURRENT_LOCATION_DATA_CHANGED) {
            // On a list or current-location change the items are reloaded, which also refetches
            // weather, then the list and widgets are redrawn.
            dataChanged = true;
            AppUtils.refreshWidgets(context);
            List<AddressItem> addressItems = loadAddressItems();
            getView().showAddressList(addressItems);
            if (!AppUtils.isEmpty(addressItems)) {
                int currentSize = addressItems.size();
                AddressItem temp = addressItems.get(currentSize - 1);
                if (temp != null && temp.getAddress() != null) {
                    // Scrolls only when the list grew and its last item is new. For example,
                    // lastListSize 3 and lastAddressId 7 against a four-item list ending in id 9
                    // scrolls, then stores 9 and 4. A shrink just updates both values.
                    if (lastListSize < currentSize && lastAddressId != temp.getAddress().getId()) {
                        getView().requestScrollToBottom();
                    }
                    lastAddressId = temp.getAddress().getId();
                }
                lastListSize = currentSize;
            }

        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsChangedEvent settingsChangedEvent) {
        if (settingsChangedEvent != null) {
            switch (settingsChangedEvent.type) {
                case TIME_CLOCK:
                    // Clock ticks refresh every row except the one under an open dialog; format
                    // and unit changes refresh them all, and other types are ignored.
                    getView().refreshRowsExcept(mDialogMode ? mSelectedPosition : -1);
                    break;
                case DATE_FORMAT_CHANGED:
                case TIME_FORMAT_CHANGED:
                case TEMPERATURE_UNIT_CHANGED:
                case WIND_SPEED_UNIT_CHANGED:
                    getView().refreshRows();
                    break;

            }
        }
    }


    public final void pushAddresses(List<AddressItem> addressItemList) {

        if (addressItemList != null) {
            List<Address> addresses = new ArrayList<>();
            for (AddressItem item : addressItemList) {
                if (item != null)
                    addresses.add(item.getAddress());
            }
            getSettings().setAddressMap(addresses);
        }
    }

    public void onAddressesUpdated(List<AddressItem> addressItems, int fromPosition, int toPosition) {
        pushAddresses(addressItems);
        // A move from or to the first position forces a lock screen refresh. mFirstAddressAffected
        // is also set when position 0 was swiped.
        if (!mFirstAddressAffected && (fromPosition == 0 || toPosition == 0)) {
            mFirstAddressAffected = true;
        }
        if (mFirstAddressAffected && AddressListManager.getInstance().getSettings().isLockScreenEnabled()) {
            SettingsUtils.refreshLockScreen(context);
        }

        // Reset after every update, so a swipe on position 0 only counts for the next one.
        mFirstAddressAffected = false;
        AppUtils.refreshWidgets(context);
        if (!AppUtils.isEmpty(addressItems)) {
            int listSize = addressItems.size();
            // Records the last id only when the list size matches one of the reported positions.
            if (fromPosition == listSize || toPosition == listSize) {
                AddressItem temp = addressItems.get(listSize - 1);
                if (temp != null && temp.getAddress() != null) {
                    lastAddressId = temp.getAddress().getId();
                }
            }

        }
    }

    /**
     * While a dialog is open, any further swipe only tells the view to restore the item. A single
     * item shows the last-item warning. A current address with location enabled gets its own dialog.
     * Any other address gets the delete dialog.
     */
    public void onAddressSwiped(final int position,
                                Address address,
                                int itemCount) {
        if (getView() == null || address == null) return;
        // Set before the dialog check, so even a swipe that is only restored updates it.
        mFirstAddressAffected = position == 0;
        if (mDialogMode) {
            getView().restoreRow(position);
            return;
        }
        mSelectedAddress = address;
        mSelectedPosition = position;

        if (itemCount == 1) {
            // last item dialog
            DialogHelper.showDeleteLastLocationWarning(context, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getView().restoreRow(mSelectedPosition);
                }
            });
            // The warning does not enter dialog mode; its dismiss only restores the row.
            mDialogMode = false;
            return;
        }

        mDialogMode = true;
        if (AddressListManager.getInstance().getSettings().isSettingCurrentLocation() && address.getIsCurrentAddress()) {
            // current location dialog
            if (mCurrentLocationDialog == null) {
                mCurrentLocationDialog = DialogHelper.createDeleteCurrentLocationDialog(context,
                        new AlertDialog.ButtonClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                                // This button opens settings rather than deleting; dismissing
                                // restores the row and leaves dialog mode.
                                getView().openSettings();
                            }
                        },
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                getView().restoreRow(mSelectedPosition);
                                mDialogMode = false;
                            }
                        });
            }

            if (!mCurrentLocationDialog.isShowing()
                    || (mAddressDialog != null && !mAddressDialog.isShowing())) {
                mCurrentLocationDialog.show();
            }
            return;
        }

        // delete address dialog
        if (mAddressDialog == null) {
            mAddressDialog = DialogHelper.createDeleteLocationDialog(context,
                    new AlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                            // Removes the saved address, and refreshes the lock screen when the
                            // removed row was position 0.
                            AppStore.getInstance().getAddressRepository().deleteAddress(mSelectedAddress);
                            if (mSelectedPosition == 0 && AddressListManager.getInstance().getSettings().isLockScreenEnabled()) {
                                SettingsUtils.refreshLockScreen(context);
                            }
                            // Tells the dismiss listener not to restore the row; the dismiss
                            // listener resets it along with mDialogMode.
                            mFinalResult = true;
                            if (getView() != null) {
                                getView().refreshRows();
                            }
                        }
                    },
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!mFinalResult) {
                                getView().restoreRow(mSelectedPosition);
                            }
                            mFinalResult = false;
                            mDialogMode = false;
                        }
                    });

        }

        if (!mAddressDialog.isShowing()
                || (mCurrentLocationDialog != null && !mCurrentLocationDialog.isShowing())) {
            mAddressDialog.show();
        }
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void resetDataChanged() {
        dataChanged = false;
    }

    /**
     * Looks up the device's location, which is then saved as the current place.
     */
    public void loadCurrentLocation() {
        // Success needs no action here; a failure is only logged.
        new LocationAddressFetcher(context, new LocationAddressCallback() {
            @Override
            public void onSuccess(long addressId) {
            }

            @Override
            public void onFailure(Exception e) {
                Logger2.error(e);
            }
        }).fetch(context);
    }
}
