/*
 * Reads an address id from the fragment arguments, looks the address up in the app's repository
 * and keeps it together with its weather entity. The getters answer from those two fields and fall
 * back to 0, null or an empty list while either one is missing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the forecast screens' presenters: the place given under ADDRESS_ID and its stored weather.
 */
public class ForecastPresenter<V> extends BasePresenter<V> {
    public Address address;
    public WeatherEntity weatherEntity;

    public ForecastPresenter(Context context) {
        super(context);
    }

    public void attachArguments(Bundle arguments) {
        // Without the key, both fields keep whatever they held before; an unknown id leaves both
        // null.
        if (arguments != null && arguments.containsKey("ADDRESS_ID")) {
            address = AppStore.getInstance().getAddressRepository().getAddressById(arguments.getLong("ADDRESS_ID"));
            weatherEntity = address != null ? address.getWeatherEntity() : null;
        }
    }

    public long getAddressId() {
        return address != null ? address.getId() : 0;
    }

    public String getAddressName() {
        return address != null ? address.getAddressName() : null;
    }

    public String getTimeZoneId() {
        return weatherEntity != null ? weatherEntity.getTimezone() : null;
    }

    /**
     * Never returns null: with no weather or no daily block, the result is a new empty list.
     */
    public List<DataDay> getDays() {
        if (weatherEntity == null || weatherEntity.getDaily() == null) {
            return new ArrayList<>();
        }
        return weatherEntity.getDaily().getData();
    }
}
