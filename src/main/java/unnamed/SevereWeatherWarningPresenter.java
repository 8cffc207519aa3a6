/*
 * Reads and writes the warning switch and the list of place ids through getSettings(). It keeps
 * the hourly alarm in step with the switch through SettingsUtils.
 */
package unnamed;

import android.content.Context;

import com.elralio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Severe weather warnings: on or off, and for which places.
 */
public class SevereWeatherWarningPresenter extends BasePresenter<SevereWeatherWarningMvpView> {

    public SevereWeatherWarningPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(SevereWeatherWarningMvpView view) {
        super.attachView(view);
        // The view's switch is set from the stored setting as soon as the view attaches.
        view.setSevereWarningEnabled(getSettings().isSevereWeatherWarningEnabled());
    }

    /**
     * One item per saved place, in the list's order, ticked when warnings are on for it.
     */
    public List<CheckableAddress> getLocations() {
        List<Long> ids = getSettings().getSevereWeatherWarningLocationIds();
        List<CheckableAddress> items = new ArrayList<>();
        for (Address address : AddressListManager.getInstance().getOrderedAddresses()) {
            CheckableAddress item = new CheckableAddress();
            item.setId(address.getId());
            item.setName(address.getAddressName());
            // A place whose id is not in the saved list starts unticked. Saved ids of places no
            // longer in the ordered list are ignored.
            item.setChecked(ids.contains(address.getId()));
            items.add(item);
        }
        return items;
    }

    /**
     * The checks are scheduled while warnings are on.
     */
    public void saveSevereWarningEnabled(boolean enabled) {
        getSettings().setSevereWeatherWarningEnabled(enabled);
        if (enabled) {
            SettingsUtils.scheduleSevereWeatherWarning(context);
        } else {
            SettingsUtils.cancelSevereWeatherWarning(context);
        }
    }

    public void saveSelectedLocations(List<CheckableAddress> items) {
        List<Long> ids = new ArrayList<>();
        for (CheckableAddress item : items) {
            // Replaces the saved list with the ids of the given items, in their order.
            ids.add(item.getId());
        }
        getSettings().setSevereWeatherWarningLocationIds(ids);
    }
}
