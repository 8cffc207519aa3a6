/*
 * Finds a widget's place from its stored id and steps widgets through AddressListManager's ordered
 * list. show wraps around at both ends and saves the new id through AddressHelper. It then
 * broadcasts an update for that one widget to the given provider class.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.elralio.weathersdk.models.Address;

import java.util.List;

/**
 * The address a home-screen widget shows, and the paging of a widget through the saved places in
 * the home list's order.
 */
public class WidgetAddressNavigator {
    public final AddressRepository repository;

    public WidgetAddressNavigator(AddressRepository repository) {
        this.repository = repository;
    }

    /**
     * The widget's address; a widget that has none yet gets the first saved place. Null when there
     * is no saved place, or the widget's place was deleted.
     */
    public Address getAddress(Context context, int addressId, int appWidgetId) {
        // An id of 0 means no place has been assigned yet. The first ordered place is chosen and
        // stored, so later calls find it by id.
        if (addressId == 0) {
            List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
            if (addresses.isEmpty()) {
                return null;
            }
            AddressHelper.setAddressId(context, appWidgetId, addresses.get(0).getId());
            return addresses.get(0);
        }
        return repository.getAddressById(addressId);
    }

    public void showNext(Context context, int appWidgetId, Class providerClass) {
        show(context, appWidgetId, providerClass, 1);
    }

    public void showPrevious(Context context, int appWidgetId, Class providerClass) {
        show(context, appWidgetId, providerClass, -1);
    }

    /**
     * Moves the widget by step places, round the list, and has its provider draw it again.
     */
    public void show(Context context, int appWidgetId, Class providerClass, int step) {
        List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
        if (addresses.isEmpty()) {
            return;
        }
        // If the stored id is not in the list, index stays 0 and the step counts from the first
        // place, so "next" from an unknown place shows the second one.
        int index = 0;
        long addressId = AddressHelper.getAddressId(context, appWidgetId);
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId() == addressId) {
                index = i;
            }
        }
        // Adding size keeps the sum from going negative for step -1. With 3 places at index 0, (0
        // - 1 + 3) % 3 = 2, the last place. From index 2, next gives (2 + 1 + 3) % 3 = 0.
        Address address = addresses.get((index + step + addresses.size()) % addresses.size());
        AddressHelper.setAddressId(context, appWidgetId, address.getId());
        // The broadcast names the provider class explicitly and carries only this widget's id, so
        // only that widget is redrawn.
        context.sendBroadcast(new Intent(context, providerClass).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId}));
    }
}
