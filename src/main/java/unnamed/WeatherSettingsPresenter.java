/*
 * Presents the reminder settings screen. It reads units, reminder flags, thresholds and reminder
 * locations from the shared WeatherSettings and pushes them to the view when it is attached.
 * Toggles and sliders write back to the settings, and the main switch starts or stops the
 * reminder. The jacket threshold is stored in Fahrenheit and shown in the user's unit.
 */
package unnamed;

import android.content.Context;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

public class WeatherSettingsPresenter extends BasePresenter<WeatherSettingsView> {

	public WeatherSettingsPresenter(Context context) {
		super(context);
	}

	@Override
	public void attachView(WeatherSettingsView view) {
		super.attachView(view);

		// Fills the view only when both the context and the view are present.
		if (context != null && getView() != null) {
			double minJacketRemindTemperature;
			double maxJacketRemindTemperature;

			boolean isTemperatureUnitsFahrenheit = AddressListManager.getInstance().getSettings().isFahrenheitTemperature();

			// For Celsius
			minJacketRemindTemperature = -10.0;
			maxJacketRemindTemperature = 20.0;

			// If Fahrenheit
			if (isTemperatureUnitsFahrenheit) {
				// The Celsius range is converted and rounded, so the slider ends are whole
				// Fahrenheit degrees.
				minJacketRemindTemperature = Math.round(AppUtils.celsiusToFahrenheit(-10.0));
				maxJacketRemindTemperature = Math.round(AppUtils.celsiusToFahrenheit(20.0));
			}

			getView().setMinJacketTemperature(minJacketRemindTemperature);
			getView().setMaxJacketTemperature(maxJacketRemindTemperature);

			int progressJacketRemind = getSettings().getProgressJacketRemind();
			// The stored Fahrenheit value is converted to Celsius only for Celsius users. This
			// mirrors saveJacketProgress.
			int jacketProgress = (int) (!getSettings().isFahrenheitTemperature()
					? Math.round(AppUtils.fahrenheitToCelsius(progressJacketRemind)) : progressJacketRemind);

			// Jacket notification
			getView().setJacketRemindChecked(AddressListManager.getInstance().getSettings().isJacketRemindEnabled());
			getView().setUmbrellaRemindChecked(AddressListManager.getInstance().getSettings().isUmbrellaRemindEnabled());

			// Both refresh calls color the jacket and umbrella rows after their checked state is
			// set.
			refreshJacketRemindState();
			refreshUmbrellaRemindState();

			boolean isEnabledRemind = getSettings().isJacketUmbrellaRemindEnabled();
			getView().setNotificationChecked(isEnabledRemind);
			getView().updateNotificationState(isEnabledRemind, pickColor(isEnabledRemind));

			getView().setJacketProgress(jacketProgress);
			getView().setPrecipitationProgress(AddressListManager.getInstance().getSettings().getPrecipitationRemind());
		}
	}

	/**
	 * The flag is saved first. The view updates only if attached, and the reminder starts or stops
	 * whether or not a view is attached.
	 */
	public void setNotification(boolean isChecked) {
		getSettings().setJacketUmbrellaRemindEnabled(isChecked);
		if (getView() != null) {
			getView().updateNotificationState(isChecked, pickColor(isChecked));
		}

		if (isChecked) {
			SettingsUtils.startReminder(context);
		} else {
			SettingsUtils.stopReminder(context);
		}
	}

	public void setJacketRemind(boolean isChecked) {
		getSettings().setJacketRemindEnabled(isChecked);
		getView().updateJacketRemindState(isChecked, pickColor(isChecked));
	}

	public void setUmbrellaRemind(boolean isChecked) {
		getSettings().setUmbrellaRemindEnabled(isChecked);
		getView().updateUmbrellaRemindState(isChecked, pickColor(isChecked));
	}

	public void refreshUmbrellaRemindState() {
		if (getView() != null) {
			boolean checked = getSettings().isUmbrellaRemindEnabled();
			getView().updateUmbrellaRemindState(checked, pickColor(checked));
		}
	}

	/**
	 * Builds one checkable item per ordered address. An item is checked when its id is among the
	 * saved reminder location ids, compared with Long.equals.
	 */
	public List<CheckableAddress> getAddressItems() {
		List<CheckableAddress> addressItems = new ArrayList<>();

		List<Address> addressList = AddressListManager.getInstance().getOrderedAddresses();

		if (!AppUtils.isEmpty(addressList)) {
			List<Long> remindCities = getSettings().getJacketUmbrellaRemindLocationIds();

			for (Address address : addressList) {
				CheckableAddress addressItem = new CheckableAddress();
				addressItem.setId(address.getId());
				addressItem.setName(address.getAddressName());

				if (remindCities != null) {
					for (Long addressId : remindCities) {
						if (address.getId().equals(addressId)) {
							addressItem.setChecked(true);
							break;
						}
					}

					addressItems.add(addressItem);
				}
			}
		}

		return addressItems;
	}

	public void refreshJacketRemindState() {
		if (getView() != null) {
			boolean visible = getSettings().isJacketRemindEnabled();
			getView().updateJacketRemindState(visible, pickColor(visible));
		}
	}

	/**
	 * Converts a Celsius slider value to Fahrenheit before saving, so the stored value is always
	 * in Fahrenheit.
	 */
	public void saveJacketProgress(int progressJacketRemind) {
		int storedJacketRemind = (int) (!getSettings().isFahrenheitTemperature()
				? Math.round(AppUtils.celsiusToFahrenheit(progressJacketRemind)) : progressJacketRemind);
		getSettings().setProgressJacketRemind(storedJacketRemind);
	}

	public void savePrecipitationProgress(int precipitationRemind) {
		getSettings().setPrecipitationRemind(precipitationRemind);
	}

	/**
	 * White marks an enabled row, and dark grey marks a disabled one.
	 */
	public final int pickColor(boolean enable) {
		return enable
				? ColorResolver.resolve(R.color.white)
				: ColorResolver.resolve(R.color.dark_grey);
	}

	/**
	 * A null or empty list saves nothing and keeps the previous ids. Otherwise the checked ids
	 * replace them, even if none are checked.
	 */
	public void saveSelectedAddresses(List<CheckableAddress> addressItems) {
		if (!AppUtils.isEmpty(addressItems)) {
			List<Long> addressIds = new ArrayList<>();
			for (CheckableAddress item : addressItems) {
				if (item.isChecked()) {
					addressIds.add(item.getId());
				}
			}

			getSettings().setJacketUmbrellaRemindLocationIds(addressIds);
		}
	}
}
