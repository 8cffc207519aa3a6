package unnamed;

import android.content.Context;

import com.elralio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
	 * Reorders addresses by the saved id-to-position map. With no map, or no addresses, this
	 * returns a copy in source order.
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
				// The current-location address is moved to the front only when it is flagged and
				// missing from the saved map.
				if(!orderedIndexes.containsKey(String.valueOf(currentAddress.getId()))) {
					currentLocationIndex = 1;
				}
			}

			for (int i = 0, size = addresses.size(); i < size; i++) {
				Address savedAddress = addresses.get(i);
				if (savedAddress != null) {
					String addressId = String.valueOf(savedAddress.getId());
					// Unknown ids and saved positions at or past the end are written to the last
					// slot. Slots no address targets keep the source-order entry.
					if (!orderedIndexes.containsKey(addressId)) {
						orderedList.set(size - 1, savedAddress);
					} else {
						if (orderedIndexes.get(addressId) < size) {
							orderedList.set(orderedIndexes.get(addressId), savedAddress);
						} else {
							orderedList.set(size - 1, savedAddress);
						}
					}
				}
			}

			if (currentLocationIndex != 0) {
				if (orderedList.indexOf(currentAddress) > 0) {
					Collections.swap(orderedList, orderedList.indexOf(currentAddress), 0);
				}
			}

			// A size mismatch, such as a newly added address, writes the resulting order back to
			// settings.
			if (orderedList.size() != orderedIndexes.size()) {
				getSettings().setAddressMap(orderedList);
			}
		}

		return orderedList;
	}
}
