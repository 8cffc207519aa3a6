/*
 * Presenter for the daily notification settings screen. On attach it shows the stored morning and
 * afternoon times and registers with EventBus; detach unregisters it, so the two calls must be
 * paired. Time setters write "HH:mm" strings to the settings, notify other parts of the app and
 * refresh the view from the settings. The location dialog fills its adapter from the ordered
 * address list, marking addresses whose ids are saved for the chosen period, and on confirm saves
 * the checked ids back. parseTimeSetting reads a stored time back into an AlarmTime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.notification.LocationSelectAdapter;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Presenter for the notification settings screen. Values are read from the settings, and changes
 * are written back to them.
 */
public class NotificationSettingsPresenter extends BasePresenter<NotificationSettingsView> {

    /**
     * The most recently built location dialog; it blocks a second dialog while it is showing and
     * is the one dismissed after a save or on cancel.
     */
    public AlertDialog dialog;

    public NotificationSettingsPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(NotificationSettingsView view) {
        super.attachView(view);

        // The view is filled before the EventBus registration, so an event cannot arrive before
        // the times are shown.
        if (getView() != null) {
            getView().showMorningTime(getSettings().getMorningTime(true));
            getView().showAfternoonTime(getSettings().getAfternoonTime(true));
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because it touches the view.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsChangedEvent event) {
        // Only the daily-notification switch reacts; other settings events are ignored.
        if (event.type == SettingsEventType.DAILY_NOTIFICATION_ENABLE && getView() != null) {
            getView().refreshSwitch();
        }
    }

    /**
     * getView() is not checked here, so this must only be called while a view is attached.
     */
    public void setNotificationEnabled(boolean isChecked) {
        getView().setSettingsEnabled(isChecked);

        // Settings are written, and the notification scheduled or cancelled, only when the value
        // actually changes; calling twice with true runs the block once.
        if (isChecked != getSettings().isDailyNotification()) {
            getSettings().setDailyNotification(isChecked);
            NewsSettings.setNotificationEnabled (context, isChecked);
            if (isChecked) {
                SettingsUtils.notifyChanged (context);
            } else {
                SettingsUtils.cancelNotification (context);
            }
        }
    }

    public void setMorningTime(int hour, int minute) {
        // Zero-padded, so hour 7 and minute 5 are stored as "07:05", the form parseTimeSetting
        // splits on the colon.
        String startTime = String.format("%02d:%02d", hour, minute);
        getSettings().setMorningTime(startTime);
        SettingsUtils.notifyChanged (context);
        if (getView() != null) {
            // The label is read back from settings, not taken from startTime.
            getView().showMorningTime(getSettings().getMorningTime(true));
        }
        SettingsUtils.notifyChanged (context);
    }

    public void setAfternoonTime(int hour, int minute) {
        String endTime = String.format("%02d:%02d", hour, minute);
        getSettings().setAfternoonTime(endTime);
        SettingsUtils.notifyChanged (context);
        if (getView() != null) {
            // The label is read back from the settings, as in setMorningTime.
            getView().showAfternoonTime(getSettings().getAfternoonTime(true));
        }
        SettingsUtils.notifyChanged (context);
    }

    /**
     * Every address yields an item; it is checked when its id appears in the saved afternoon list,
     * and with no saved list none are checked. No addresses give an empty list.
     */
    public final List<CheckableAddress> buildAfternoonLocationItems() {
        List<CheckableAddress> items = new ArrayList<>();

        List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
        if (!AppUtils.isEmpty (addresses)) {

            List<Long> locationIds = getSettings().getAddressIdSelectedAfternoonList();

            for (Address address : addresses) {
                CheckableAddress item = new CheckableAddress();
                item.setId(address.getId().longValue());
                item.setName(address.getAddressName());

                if (locationIds != null) {
                    for (Long locationId : locationIds) {
                        // equals compares the boxed ids by value; == would compare Long
                        // references.
                        if (address.getId().equals(locationId)) {
                            item.setChecked(true);
                            break;
                        }
                    }
                }

                items.add(item);
            }
        }

        return items;
    }

    public final List<CheckableAddress> buildMorningLocationItems() {
        List<CheckableAddress> items = new ArrayList<>();

        List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
        if (!AppUtils.isEmpty (addresses)) {

            // Unlike buildAfternoonLocationItems, an item is added only when saved ids exist.
            // When there are none, the result is empty even if addresses exist.
            List<Long> locationIds = getSettings().getAddressIdSelectedMorningList();

            // The loop matches saved ids the same way as the afternoon list.
            for (Address address : addresses) {
                CheckableAddress item = new CheckableAddress();
                item.setId(address.getId().longValue());
                item.setName(address.getAddressName());

                if (locationIds != null) {
                    for (Long locationId : locationIds) {
                        if (address.getId().equals(locationId)) {
                            item.setChecked(true);
                            break;
                        }
                    }

                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * isMorning chooses between the morning and afternoon lists. A null list does nothing.
     */
    public final void saveSelectedLocations(List<CheckableAddress> items, boolean isMorning) {
        // Only checked items are saved, in adapter order.
        if (items != null) {
            List<Long> selectIds = new ArrayList<>();
            for (CheckableAddress item : items) {
                if (item.isChecked()) {
                    selectIds.add(item.getId());
                }
            }

            // With nothing checked, a toast is shown and the method returns before saving or
            // dismissing, so the dialog stays open and the previous selection is kept.
            if (AppUtils.isEmpty(selectIds)) {
                ToastHelper.show(R.string.choose_least_one_location);
                return;
            }

            if (isMorning) {
                getSettings().setAddressIdSelectedMorningList(selectIds);
            } else {
                getSettings().setAddressIdSelectedAfternoonList(selectIds);
            }

            // The dialog is dismissed only after a successful save.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * isMorning chooses which list fills the adapter and is also passed on when
     * saving. Each call builds a new dialog and replaces the dialog field.
     */
    public void showLocationDialog(LocationSelectAdapter adapter, boolean isMorning) {

        // A new dialog is built only when none is showing and an adapter is given; otherwise the
        // call does nothing.
        if ((dialog == null || !dialog.isShowing()) && adapter != null) {
            // Cleared first so items from the other period's list do not remain in the adapter.
            adapter.clear ();

            if (isMorning) {
                adapter.setItems (buildMorningLocationItems ());
            } else {
                adapter.setItems (buildAfternoonLocationItems ());
            }

            View contentView = LayoutInflater.from (context).inflate (R.layout.subview_select_locations, null);

            RecyclerView recyclerView = (RecyclerView) contentView.findViewById (R.id.rv_select_locations);
            recyclerView.setLayoutManager (new LinearLayoutManager (context));
            recyclerView.setItemAnimator (new ListItemAnimator ());
            recyclerView.setAdapter (adapter);

            final AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder (context);
            builder.setTitle (context.getString (R.string.lbl_set_locations));
            builder.setView (contentView, true);
            builder.setNegativeText (context.getString (R.string.dialog_button_cancel));
            builder.setPositiveText (context.getString (R.string.lbl_set));
            builder.setPositiveListener (new AlertDialog.ButtonClickListener () {
                @Override
                public void onClick(AlertDialog clickedDialog, DialogButtonType type) {
                    // The listener captures the adapter and isMorning, so the save goes to the
                    // same list the dialog was filled from.
                    saveSelectedLocations (adapter.getSelectedItems (), isMorning);
                }
            });
            builder.setNegativeListener (new AlertDialog.ButtonClickListener () {
                @Override
                public void onClick(AlertDialog clickedDialog, DialogButtonType type) {
                    // This reads the field at click time, which by then holds this dialog because
                    // it is assigned below before show().
                    if (dialog != null) {
                        dialog.dismiss ();
                    }
                }
            });

            builder.setCancelable (false);
            builder.setCanceledOnTouchOutside (true);
            builder.setDismissible (true);

            // Replacing the field makes later saves and cancels act on this dialog.
            dialog = builder.build ();
            DialogHelper.styleDialogText (dialog);

            dialog.show ();
        }
    }

    /**
     * isStart true reads the morning time, false the afternoon time. "07:30" gives hour 7 and
     * minute 30; an empty string leaves the AlarmTime as constructed.
     */
    public AlarmTime parseTimeSetting(boolean isStart) {
        AlarmTime alarmTime = new AlarmTime ();
        String timeStr;
        if (isStart) {
            timeStr = getSettings().getMorningTime(false);
        } else {
            timeStr = getSettings().getAfternoonTime(false);
        }
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                String[] timeParts = timeStr.split(":");
                alarmTime.setHour(Integer.parseInt(timeParts[0]));
                alarmTime.setMinute(Integer.parseInt(timeParts[1]));
            }
        } catch (NumberFormatException e) {
            // A non-numeric part is logged and parsing stops there, so when only the minute fails
            // the hour is already set.
            Logger2.logError(e);
        }
        return alarmTime;
    }
}
