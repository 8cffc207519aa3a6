/*
 * Presents one saved address's weather in a WeatherDetailView: current conditions, hourly and
 * daily summaries, a list of detail items and the map location. currentAddress and weatherEntity
 * hold the shown state; setAddressById, the address picker and WEATHER_DATA_CHANGED events replace
 * them and call updateViews, while restoreState only refills them. updateViews builds the detail
 * list, resets every section with clearViews and then binds what data exists. attachView registers
 * with the EventBus and detachView unregisters, so events arrive only between the two; settings
 * events refresh units, and reloadWeather fetches fresh data over the network.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.Daily;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.DataHour;
import com.elralio.weathersdk.models.weather.Hourly;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WeatherDetailPresenter extends BasePresenter<WeatherDetailView> {
    /**
     * bindLocation, reloadWeather, onAddressActionClick's current-location branch and
     * updateViews(true) read this without a null check, so it must be set before them.
     */
    public Address currentAddress;
    public WeatherEntity weatherEntity;
    /**
     * Placeholder text loaded in attachView and shown by clearViews; null until a view is
     * attached.
     */
    public String defaultHint;

    public WeatherDetailPresenter(Context context) {
        super(context);
    }

    public void onAddressActionClick() {
        if (getView() == null) {
            return;
        }

        List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
        // With exactly one address left only a warning is shown, so the last address is not
        // deleted from here.
        if (!AppUtils.isEmpty(addresses) && addresses.size() == 1) {
            DialogHelper.showDeleteLastLocationWarning(context, null);
        } else if (AddressListManager.getInstance().getSettings().isSettingCurrentLocation() && currentAddress.getIsCurrentAddress()) {
            DialogHelper.createDeleteCurrentLocationDialog(context, new AlertDialog.ButtonClickListener() {
                @Override
                public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                    getView().disableCurrentLocation();
                }
            }, (DialogInterface.OnDismissListener) null).show();
        } else {
            // Confirming deletes the address from the repository and closes the detail screen.
            DialogHelper.createDeleteLocationDialog(context, new AlertDialog.ButtonClickListener() {
                @Override
                public void onClick(AlertDialog dialog, DialogButtonType buttonType) {
                    AppStore.getInstance().getAddressRepository().deleteAddress(currentAddress);
                    getView().finishDetail();
                }
            }, (DialogInterface.OnDismissListener) null).show();
        }
    }

    public void finishIfCurrentAddress() {
        if (getView() == null) {
            return;
        }

        // Only a current-location address closes the screen; any other address, or none, leaves it
        // open.
        if (currentAddress != null && currentAddress.getIsCurrentAddress()) {
            getView().finishDetail();
        }
    }

    public long getAddressId() {
        if (currentAddress != null) {
            return currentAddress.getId();
        }

        // 0 stands for no address.
        return 0;
    }

    public List<WeatherDetail> buildDetailItems() {
        // Returns a new list on each call; each item carries an icon resource, a formatted value
        // and a name.
        List<WeatherDetail> details = new ArrayList<>();

        // Icon index i of this typed array pairs with name i and values[i] below; it is recycled
        // after the loop.
        TypedArray detailIcons = context.getResources().obtainTypedArray(R.array.weather_icon_resources);
        String[] detailNames = ResourceUtils.getStringArray(R.array.weather_detail_names);

        String[] values = new String[0];
        String humidity = null;
        String precipIntensity = null;
        String apparentTemperature = null;
        String sunset = null;
        String sunrise = null;
        // Stays at ChartUtils.MIN_DOUBLE when there is a weather entity but no current conditions,
        // and still feeds the first item's icon.
        double humidityValue = ChartUtils.MIN_DOUBLE;
        String ozone = null;
        String cloudcover = null;
        String pressure = null;
        String dewPoint = null;
        String uvIndex = null;

        if (weatherEntity != null) {
            Currently currently = weatherEntity.getCurrently();

            // At most two decimals and at least one integer digit: 0.256 becomes 0.26 and 3.0
            // becomes 3.
            DecimalFormat formatter = new DecimalFormat("#0.##");

            if (currently != null) {
                humidityValue = currently.getHumidity();
                humidity = AppUtils.formatHumidity(context, humidityValue, false);
                precipIntensity = AppUtils.formatPrecipitation(context, currently.getPrecipIntensity(), formatter, false);

                // The apparent temperature is treated as Fahrenheit and is converted only when
                // isFahrenheitTemperature() is false. Both branches append the same unit string.
                apparentTemperature = AddressListManager.getInstance().getSettings().isFahrenheitTemperature() ?
                        (Math.round(currently.getApparentTemperature()) + context.getString(R.string.unit_temperature)) :
                        (Math.round(AppUtils.fahrenheitToCelsius(currently.getApparentTemperature())) + context.getString(R.string.unit_temperature));

                ozone = String.valueOf(currently.getOzone());

                cloudcover = AppUtils.formatCloudCover(currently.getCloudCover());

                pressure = AppUtils.formatPressure(context, currently.getPressure(), formatter, false, false);

                dewPoint = AppUtils.formatDewPoint(currently.getDewPoint());

                // The number is truncated, so 6.7 is shown as 6 followed by its level in
                // parentheses.
                uvIndex = (int) currently.getUvIndex() + " (" + AppUtils.getUvIndexLevel(context, currently.getUvIndex()) + ")";
            }

            Daily daily = weatherEntity.getDaily();
            if (daily != null) {
                List<DataDay> daysList = daily.getData();

                if (!AppUtils.isEmpty(daysList)) {
                    // Index 0 is taken as today; sunrise and sunset come from it alone.
                    DataDay today = daysList.get(0);

                    if (today != null) {

                        int offset = AppUtils.getTimezoneOffset(weatherEntity.getTimezone());

                        long sunriseDate = today.getSunriseTime();
                        long sunsetDate = today.getSunsetTime();

                        if (AddressListManager.getInstance().getSettings().isFormatTime12h()) {
                            // Sunrise and sunset are in seconds, so they are scaled to
                            // milliseconds and shown in the location's own time zone.
                            sunrise = DateFormatUtils.formatWithPattern(sunriseDate * 1000, offset, "hh:mm a");
                            sunset = DateFormatUtils.formatWithPattern(sunsetDate * 1000, offset, "hh:mm a");
                        } else {
                            sunrise = DateFormatUtils.formatWithPattern(sunriseDate * 1000, offset, "HH:mm");
                            sunset = DateFormatUtils.formatWithPattern(sunsetDate * 1000, offset, "HH:mm");
                        }
                    }
                }
            }

            // The order must match weather_detail_names and the icon array; entries stay null when
            // their source was missing.
            values = new String[]{humidity, precipIntensity, apparentTemperature, sunrise, sunset, ozone, cloudcover, pressure, uvIndex, dewPoint};
        }

        // Stops at the shorter array, so without a weather entity values is empty and no items are
        // built.
        for (int i = 0; i < detailNames.length && i < values.length; i++) {
            // Item 0 takes a humidity-dependent icon; the rest read the typed array with ic_cloud
            // as fallback.
            WeatherDetail detail = (i != 0 ?
                    new WeatherDetail(detailIcons.getResourceId(i, R.drawable.ic_cloud), values[i], detailNames[i]) :
                    new WeatherDetail(AppUtils.getHumidityIcon(humidityValue), values[i], detailNames[i]));
            details.add(detail);
        }
        detailIcons.recycle();
        return details;
    }

    public void refreshWeather() {
        // Starts a fetch for the shown address's coordinates and id; nothing happens without a
        // context or an address.
        if (context == null) {
            return;
        }
        if (currentAddress == null) {
            return;
        }
        // Fetches only when NetworkUtils.isConnected() is true. Both callbacks are empty, so the result is
        // not applied here.
        if (NetworkUtils.isConnected()) {
            new WeatherLocationLoader(context, new FetchCallback() {
                @Override
                public void onSuccess(String response, long addressId) {
                }

                @Override
                public void onFailure(String error, long addressId) {

                }
            }).loadWeather(currentAddress.getLatitude(), currentAddress.getLongitude(), currentAddress.getId());
        }
    }

    public boolean hasWeatherData() {
        return weatherEntity != null;
    }

    public final void bindDailySummary() {
        // Daily color and icon both derive from daily.getIcon(); returns early without a weather
        // entity or a daily block.
        if (weatherEntity == null) {
            return;
        }
        Daily daily = weatherEntity.getDaily();
        if (daily == null) {
            return;
        }
        getView().showDailySummary(AppUtils.getBackgroundColor(context, daily.getIcon()), AppUtils.getSummaryIcon(daily.getIcon(), daily.getSummary()), daily.getSummary());
        List<DataDay> data = daily.getData();
        if (!AppUtils.isEmpty(data)) {
            // The next-day summary needs at least three days, although it reads only index 1.
            if (data.size() > 2) {
                DataDay tomorrow = data.get(1);
                if (tomorrow != null) {
                    getView().showNextDaySummary(tomorrow.getSummary());
                }
            }
        }
    }

    public final void bindHourlySummary() {
        if (weatherEntity == null) {
            return;
        }
        Hourly hourly = weatherEntity.getHourly();

        // The hourly section is left as it was when hourly data is missing or empty.
        if (hourly != null && !AppUtils.isEmpty(hourly.getData())) {
            getView().showHourlySummary(AppUtils.getBackgroundColor(context, hourly.getIcon()), AppUtils.getSummaryIcon(hourly.getIcon(), hourly.getSummary()), hourly.getSummary());
            List<DataHour> data = hourly.getData();
            if (!AppUtils.isEmpty(data)) {
                // Same rule as the daily summary: three entries before index 1 is shown.
                if (data.size() > 2) {
                    DataHour nextHour = data.get(1);
                    getView().showNextHourSummary(AppUtils.getSummaryText(nextHour.getSummary(), context));
                }
            }
        }
    }

    public void reloadWeather() {
        // Offline, only a toast is shown and the view is untouched.
        if (NetworkUtils.isConnected()) {
            if (getView() != null) {
                getView().showLoading();
            }
            new WeatherLocationLoader(context, new FetchCallback() {
                @Override
                public void onSuccess(String response, long addressId) {
                    // Only the address is re-read; updateViews(false) binds the weatherEntity
                    // already held.
                    currentAddress = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
                    updateViews(false);
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }

                @Override
                public void onFailure(String error, long addressId) {
                    // Loading is hidden on failure too, so a failed request also ends the loading
                    // indicator.
                    Logger2.error(error);
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            }).loadWeather(currentAddress.getLatitude(), currentAddress.getLongitude(), currentAddress.getId());
        } else {
            ToastHelper.show(R.string.network_not_found);
        }
    }

    public void bindAll() {
        // Binds without clearViews first, so sections lacking data keep whatever they showed;
        // assumes an attached view.
        bindCurrently();
        String addressName = null;
        if (currentAddress != null) {
            addressName = currentAddress.getAddressName();
        }
        // null is passed when no address is set.
        getView().setAddressName(addressName);
        bindHourlySummary();
        bindDailySummary();

        if (weatherEntity == null)
            getView().setWeatherAvailable(false);
    }

    public final void clearViews() {
        // Empty icon and summary keys go to AppUtils for every section, paired with defaultHint as
        // text.
        getView().showDailySummary(AppUtils.getBackgroundColor(context, ""), AppUtils.getSummaryIcon("", ""), defaultHint);
        getView().showNextDaySummary(defaultHint);

        getView().showHourlySummary(AppUtils.getBackgroundColor(context, ""), AppUtils.getSummaryIcon("", ""), defaultHint);
        getView().showNextHourSummary(defaultHint);

        getView().showTemperature(defaultHint);
        getView().showCurrentIcon(AppUtils.getSummaryIcon("", ""));
        getView().showCurrentSummary(defaultHint);
        getView().showBackground(AppUtils.getBackgroundForIcon(""));
    }

    public final void bindCurrently() {
        if (weatherEntity == null)
            return;
        Currently currently = weatherEntity.getCurrently();

        if (currently == null)
            return;
        // Temperature, icon, summary text and background are all bound from the same current
        // block.
        bindTemperature(currently);
        getView().showCurrentIcon(AppUtils.getSummaryIcon(currently.getIcon(), currently.getSummary()));
        getView().showCurrentSummary(AppUtils.getSummaryText(currently.getSummary(), context));
        getView().showBackground(AppUtils.getBackgroundForIcon(currently.getIcon()));
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherDataEvent event) {
        // Reacts only to data changes for the displayed address; with no address, to none.
        if (event.type == WeatherEventType.WEATHER_DATA_CHANGED && currentAddress != null && event.addressId == currentAddress.getId()) {
            if (getView() != null) {
                // Re-reads the address so its stored weather is used; if the address is gone,
                // weatherEntity keeps its old value and updateViews still runs with it.
                currentAddress = AppStore.getInstance().getAddressRepository().getAddressById(event.addressId);

                if (currentAddress != null) {
                    weatherEntity = currentAddress.getWeatherEntity();
                }
                // false: the map and the address selection are left as they are.
                updateViews(false);
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsChangedEvent event) {
        // Nothing happens without an attached view; types not listed fall through the switch.
        if (event != null && getView() != null) {
            switch (event.type) {
                case TEMPERATURE_UNIT_CHANGED:
                    // Only a temperature unit change rebinds the current temperature, if there is
                    // weather data. The other changes call refreshUnits alone.
                    bindTemperature(weatherEntity != null ? weatherEntity.getCurrently() : null);
                    getView().refreshUnits();
                    break;
                case WIND_SPEED_UNIT_CHANGED:
                    getView().refreshUnits();
                    break;
                case TIME_FORMAT_CHANGED:
                    getView().refreshUnits();
                    break;
                case PRESSURE_FORMAT_CHANGED:
                    getView().refreshUnits();
                    break;
                case PRECIPITATION_FORMAT_CHANGED:
                    getView().refreshUnits();
                    break;
            }
        }
    }

    public void showAddressPicker() {
        final List<Address> addresses = AddressListManager.getInstance().getOrderedAddresses();
        // A null result means no addresses, and then no dialog opens.
        String[] addressNames = getAddressNames(addresses);
        if (addressNames != null) {
            DialogHelper.showAddressDialog(context, addressNames, new AlertDialog.AddressSelectListener() {
                @Override
                public void onSelection(AlertDialog dialog, View itemView, int which, CharSequence text) {
                    if (getView() != null) {
                        // which indexes the same list the names came from, so the position maps
                        // back to its address.
                        Address newAddress = addresses.get(which);

                        if (newAddress == null) return;

                        // Picking the address already shown does nothing; otherwise
                        // updateViews(true) rebinds the map too.
                        if (currentAddress == null || newAddress.getId() != currentAddress.getId()) {
                            getView().setAddressName(text.toString());
                            currentAddress = newAddress;
                            weatherEntity = currentAddress.getWeatherEntity();
                            updateViews(true);
                        }
                    }
                }
            });
        }
    }

    public void bindLocation() {
        if (getView() != null) {
            // The place's own coordinates, so that a place without weather yet shows its map too.
            getView().showLocation(currentAddress.getAddressName(), currentAddress.getLatitude(), currentAddress.getLongitude());
        }
    }

    @Override
    public void attachView(WeatherDetailView view) {
        super.attachView(view);
        // Registration and defaultHint depend on an attached view; without one neither happens.
        if (getView() == null) {
            return;
        }
        defaultHint = ResourceUtils.getString(R.string.default_hint);
        EventBus.getDefault().register(this);
    }

    public final void bindTemperature(Currently currently) {
        // A null reading leaves the shown temperature as it is.
        if (currently != null)
            getView().showTemperature(AppUtils.formatTemperature(currently.getTemperature()));
    }

    @Override
    public void detachView() {
        // Unregistering first stops events from reaching a presenter whose view is going away.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public final String[] getAddressNames(List<Address> addresses) {
        if (AppUtils.isEmpty(addresses)) {
            // null rather than an empty array, which showAddressPicker uses to skip the dialog.
            return null;
        }
        int size = addresses.size();
        String[] addressNames = new String[size];
        for (int i = 0; i < size; i++) {
            Address address = addresses.get(i);
            addressNames[i] = address.getAddressName();
        }
        return addressNames;
    }

    public void restoreState(Bundle savedInstanceState) {
        // The bundle key holds an address id; an address already set wins over the saved one, and
        // nothing is bound to the view here.
        if (savedInstanceState != null && savedInstanceState.containsKey("WEATHER_DETAIL_DATA")) {
            if (currentAddress == null) {
                long addressId = savedInstanceState.getLong("WEATHER_DETAIL_DATA");
                currentAddress = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
                if (currentAddress != null) {
                    weatherEntity = currentAddress.getWeatherEntity();
                }
            }
        }
    }

    public void setAddressById(long addressId) {
        Address address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
        if (address != null && getView() != null) {
            // Unknown ids and the id already shown are ignored.
            if (currentAddress == null || addressId != currentAddress.getId()) {
                getView().setAddressName(address.getAddressName());
                currentAddress = address;
                weatherEntity = currentAddress.getWeatherEntity();
                // true also rebinds the map and reports the selection to the view.
                updateViews(true);
            }
        }
    }

    public final synchronized void updateViews(boolean bindLocation) {
        synchronized (this) {
            WeatherDetailView view = getView();
            // A detached view ends the update with nothing bound.
            if (view == null) {
                return;
            }

            // Order matters: showDetails, then clearViews resets every summary section, then the
            // binds fill what data exists, so a missing part shows defaultHint rather than the
            // previous address's value.
            if (weatherEntity != null) {
                view.setWeatherAvailable(true);
                getView().showDetails(buildDetailItems(), bindLocation);
                clearViews();
                bindCurrently();
                bindDailySummary();
                bindHourlySummary();
                // Location binding dereferences currentAddress, so true needs an address.
                if (bindLocation) {
                    getView().onAddressSelected(currentAddress.getId());
                    bindLocation();
                }
            } else {
                // Without data only the availability flag changes; the sections keep their
                // content.
                view.setWeatherAvailable(false);
            }
        }
    }
}
