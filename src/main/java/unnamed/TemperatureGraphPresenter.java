/*
 * Presenter that turns an address's daily forecast into temperature bars for a
 * TemperatureGraphView. attachView reads the graphs-screen flag and the address id from the
 * arguments once, loads the address, and registers on the default EventBus, while detachView
 * unregisters, so the two calls must be paired. A weather change for the loaded address reloads it
 * and rebuilds the bars, and a temperature unit change rebuilds them from the stored address.
 * buildChartData converts each day as the setting requires, tracks the overall extremes, and gives
 * every bar the shared range, lowest and highest values.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TemperatureGraphPresenter extends BasePresenter<TemperatureGraphView> {

    public boolean isFromGraphsScreen;
    public Address address;
    public Bundle arguments;

    public TemperatureGraphPresenter(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
    }

    @Override
    public void attachView(TemperatureGraphView view) {
        super.attachView(view);

        if (arguments != null) {
            if (arguments.containsKey("IS_FROM_GRAPHS_SCREEN"))
                this.isFromGraphsScreen = arguments.getBoolean("IS_FROM_GRAPHS_SCREEN");
            if (arguments.containsKey("ADDRESS_ID")) {
                long addressId = arguments.getLong("ADDRESS_ID");
                loadAddress(addressId);
            }
            // Arguments are cleared after first use, so a later attachView on the same presenter
            // neither reloads the address nor resets the flag.
            arguments = null;
        }
        EventBus.getDefault().register(this);
    }

    public boolean isFromGraphsScreen() {
        return isFromGraphsScreen;
    }

    public final void buildChartData() {
        if (address != null) {
            WeatherEntity weatherEntity = address.getWeatherEntity();
            if (weatherEntity != null && weatherEntity.getDaily() != null &&
                    !weatherEntity.getDaily().getData().isEmpty()) {
                List<TemperatureBar> temperatureRanges = new ArrayList<>();

                // Day values go through AppUtils.convertTemperature only when the Fahrenheit
                // setting is off.
                boolean isFahrenheit = getSettings().isFahrenheitTemperature();
                // Both extremes start at 0; the first day replaces both, later days widen them.
                int maxTemp = 0;
                int minTemp = 0;
                for (DataDay day : weatherEntity.getDaily().getData()) {
                    double dayMax = day.getTemperatureMax();
                    double dayMin = day.getTemperatureMin();
                    if (!isFahrenheit) {
                        dayMax = AppUtils.convertTemperature(dayMax);
                        dayMin = AppUtils.convertTemperature(dayMin);
                    }
                    // The comparison uses the full double, but the stored extreme is truncated
                    // toward zero. For example, days with maxima 21.7 and 18.2 give maxTemp 21 and
                    // bars topping at 21 and 18.
                    if (maxTemp < dayMax || temperatureRanges.isEmpty()) {
                        maxTemp = (int) dayMax;
                    }
                    if (minTemp > dayMin || temperatureRanges.isEmpty()) {
                        minTemp = (int) dayMin;
                    }
                    temperatureRanges.add(new TemperatureBar((int) dayMin, (int) dayMax));
                }

                int diff = maxTemp - minTemp;
                diff = Math.abs(diff);

                // Every bar gets the overall span plus a margin of 3, so min 12 and max 25 give
                // 16.
                int temperatureDiff = diff + 3;

                for (int i = 0; i < temperatureRanges.size(); i++) {
                    temperatureRanges.get(i).setTempRange(temperatureDiff);
                    temperatureRanges.get(i).setLowestTemp(minTemp);
                    temperatureRanges.get(i).setHighestTemp(maxTemp);
                }

                // With no view attached, the bars are built and then dropped.
                if (getView() != null) {
                    getView().setTemperatureBars(temperatureRanges);
                }
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherDataEvent event) {
        if (event.type == WeatherEventType.WEATHER_DATA_CHANGED) {
            long addressId = event.addressId;
            // Only events for the currently loaded address are handled, so with no address loaded
            // every weather event is ignored.
            if (address != null && addressId == address.getId().longValue()) {
                this.address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
                buildChartData();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsChangedEvent event) {
        if (event != null && event.type == SettingsEventType.TEMPERATURE_UNIT_CHANGED) {
            buildChartData();
        }
    }

    public void loadAddress(long addressId) {
        this.address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
        // If the repository finds no address, the view is not updated and buildChartData returns
        // without doing anything.
        if(getView()!=null && address != null)
            getView().setWeatherEntity(address.getWeatherEntity());
        buildChartData();
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }
}
