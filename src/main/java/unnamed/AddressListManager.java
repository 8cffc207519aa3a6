/*
 * Keeps one shared instance that sorts the data source's addresses by the positions saved in
 * WeatherSettings. A current-location address with no saved position stays first. enable posts an
 * event, and disable deletes the data source's current address. initialize must run before
 * getSettings or getOrderedAddresses, because settings stays null until then.
 */
package unnamed;

import android.content.Context;

import com.elralio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class AddressListManager {
	public static AddressListManager sInstance;
	public WeatherSettings settings;

	public static AddressListManager getInstance() {
		if (sInstance == null) {
			sInstance = new AddressListManager();
		}
		return sInstance;
	}

	public void initialize(Context context) {
		settings = WeatherSettings.getInstance();
	}

	public WeatherSettings getSettings() {
		return settings;
	}

	/**
	 * Sorts a copy, so the data source's list is not changed. With no saved positions or no
	 * addresses, the copy keeps source order.
	 */
	public List<Address> getOrderedAddresses() {
		List<Address> addresses = GeocoderHelper.getInstance().getDataSource().getAddresses();
		List<Address> orderedList = new ArrayList<>(addresses);
		Map<String, Integer> orderedIndexes = getSettings().getAddressMap();

		if (orderedIndexes != null && !orderedIndexes.isEmpty() && !addresses.isEmpty()) {
			Address currentAddress = addresses.get(0);
			int currentLocationIndex = 0;

			boolean locatonIsSet = getSettings().isSettingCurrentLocation();
			if (locatonIsSet && (currentAddress != null) && currentAddress.getIsCurrentAddress()) {
				if(!orderedIndexes.containsKey(String.valueOf(currentAddress.getId()))) {
					// A first address that is the current location but has no saved position is
					// flagged, so it goes back to the front after sorting.
					currentLocationIndex = 1;
				}
			}

			// Addresses are sorted by their saved position; the sort is stable, so ids missing from
			// the map follow in source order.
			Collections.sort(orderedList, new Comparator<Address>() {
				@Override
				public int compare(Address first, Address second) {
					return Integer.compare(position(orderedIndexes, first), position(orderedIndexes, second));
				}
			});

			// Example: positions {"5":0,"7":1} and addresses [9 (current), 7, 5] sort to [5, 7,
			// 9]. The swap then gives [9, 7, 5], so 5 takes 9's old slot.
			if (currentLocationIndex != 0) {
				if (orderedList.indexOf(currentAddress) > 0) {
					Collections.swap(orderedList, orderedList.indexOf(currentAddress), 0);
				}
			}

			// When the list and map sizes differ, the new order is written back to the settings.
			if (orderedList.size() != orderedIndexes.size()) {
				getSettings().setAddressMap(orderedList);
			}
		}

		return orderedList;
	}

	/**
	 * A null address, or an id with no saved position, gets Integer.MAX_VALUE and sorts last.
	 */
	public static int position(Map<String, Integer> orderedIndexes, Address address) {
		Integer position = address == null ? null : orderedIndexes.get(String.valueOf(address.getId()));
		return position == null ? Integer.MAX_VALUE : position;
	}

	/**
	 * The current location is turned on: the main screen locates the device.
	 */
	public void enable() {
		EventBus.getDefault().post(new SettingsChangedEvent(SettingsEventType.USING_GPS_ENABLE));
	}

	/**
	 * The current location is turned off: its place leaves the list.
	 */
	public void disable() {
		Address current = GeocoderHelper.getInstance().getDataSource().getCurrentAddress();
		if (current != null) {
			GeocoderHelper.getInstance().getDataSource().deleteAddress(current);
		}
	}
}
