/*
 * Shows one forecast day: readArguments must run first, since it loads the day, its time zone and
 * the saved address that every other method reads. attachView fills the header from the day at
 * once, then shows the stored hourly weather for that day, or fetches it and shows it when the
 * fetch succeeds. Stored weather is looked up by address id and day time, and getWeatherDetails
 * builds the detail grid's entries from the day's values in the user's units.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.DataHour;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One forecast day: its summary and details, and its hours, fetched for that day when not stored.
 */
public class DailyDetailPresenter extends BasePresenter<DailyDetailView> {
    public DataDay day;
    public String timeZone;
    public Address address;

    public DailyDetailPresenter(Context context) {
        super(context);
    }

    public void readArguments(Bundle arguments) {
        day = arguments.getParcelable("DATA_DAY");
        timeZone = arguments.getString("TIME_ZONE");
        // A missing ADDRESS_ID reads as 0; the methods below cope with a null address by showing
        // no hours and skipping the fetch.
        address = AppStore.getInstance().getAddressRepository().getAddressById(arguments.getLong("ADDRESS_ID"));
    }

    @Override
    public void attachView(DailyDetailView view) {
        super.attachView(view);
        view.setAddressTitle(address != null ? address.getAddressName() : null);
        view.setBackgroundResource(AppUtils.getBackgroundForIcon(day.getIcon()));
        // Day times are in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        view.setDay(DateFormatUtils.formatInZone(day.getTime() * 1000L, timeZone, "EEEE, MMM dd"));
        view.setWeatherIcon(AppUtils.getSummaryIcon(day.getIcon(), day.getSummary()));
        view.setWeatherSummary(AppUtils.getSummaryText(day.getSummary(), context));
        // Stored weather for this address and day is shown at once; only without it is the network
        // asked.
        if (getDayWeather() != null) {
            showDayWeather();
        } else {
            reloadData();
        }
    }

    public WeatherEntity getDayWeather() {
        // Without an address there is nothing to look up, so null is returned rather than querying
        // with no id.
        return address == null ? null : AppStore.getInstance().getAddressRepository().getWeatherEntity(address.getId(), day.getTime());
    }

    public List<DataHour> getHourlyData() {
        WeatherEntity weather = getDayWeather();
        // Never returns null: no stored weather or no hourly block gives an empty list.
        return weather == null || weather.getHourly() == null ? new ArrayList<DataHour>() : weather.getHourly().getData();
    }

    public void showDayWeather() {
        WeatherEntity weather = getDayWeather();
        // The view may have been detached by the time a fetch answers, so the null check keeps a
        // late callback from touching it.
        if (getView() != null && weather != null && weather.getHourly() != null) {
            getView().setWeather24HoursSummary(AppUtils.getSummaryText(weather.getHourly().getSummary(), context));
            getView().showHourlyData(weather.getHourly().getData());
        }
    }

    /**
     * Fetches the day's hours from the weather API.
     */
    public void reloadData() {
        if (address == null) {
            return;
        }
        // onSuccess ignores the response string and reads the repository again through
        // showDayWeather, so it shows whatever is stored for that day afterwards.
        new WeatherLocationLoader(context, new FetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                showDayWeather();
            }

            @Override
            public void onFailure(String error, long addressId) {
                // A failure is only logged; the screen keeps its header with no hourly list.
                Logger2.error(error);
            }
        }).loadWeatherForTime(address.getLatitude(), address.getLongitude(), address.getId(), day.getTime());
    }

    public String getTimeZone() {
        return timeZone;
    }

    public long getSunriseTime() {
        return day.getSunriseTime();
    }

    public long getSunsetTime() {
        return day.getSunsetTime();
    }

    /**
     * The day's values in the order of weather_detail_names; what a day has no value for stays null.
     */
    public List<WeatherDetail> getWeatherDetails() {
        // At most two decimals and at least one integer digit: 2.5400 shows as "2.54", 0.5 as
        // "0.5".
        DecimalFormat formatter = new DecimalFormat("#0.##");
        // The offset is taken once for the current moment and used for both sunrise and sunset.
        int offset = AppUtils.getTimezoneOffset(timeZone);
        String pattern = getSettings().isFormatTime12h() ? "hh:mm a" : "HH:mm";
        // Entries follow the order of weather_detail_names and weather_icon_resources; slots 2, 5
        // and 6 are null, so those details carry no value.
        String[] values = {AppUtils.formatHumidity(context, day.getHumidity(), false),
                AppUtils.formatPrecipitation(context, day.getPrecipIntensity(), formatter, false), null,
                DateFormatUtils.formatWithPattern(day.getSunriseTime() * 1000, offset, pattern),
                DateFormatUtils.formatWithPattern(day.getSunsetTime() * 1000, offset, pattern), null, null,
                AppUtils.formatPressure(context, day.getPressure(), formatter, false, false),
                (int) day.getUvIndex() + " (" + AppUtils.getUvIndexLevel(context, day.getUvIndex()) + ")",
                AppUtils.formatDewPoint(day.getDewPoint())};
        String[] names = ResourceUtils.getStringArray(R.array.weather_detail_names);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.weather_icon_resources);
        List<WeatherDetail> details = new ArrayList<>();
        // The loop stops at the shorter of the names and the ten values, so extra names get no
        // entry.
        for (int i = 0; i < names.length && i < values.length; i++) {
            // The first entry takes its icon from getHumidityIcon; the others come from the typed
            // array, with ic_cloud where an entry is not a resource.
            int icon = i == 0 ? AppUtils.getHumidityIcon(day.getHumidity()) : icons.getResourceId(i, R.drawable.ic_cloud);
            details.add(new WeatherDetail(icon, values[i], names[i]));
        }
        // A TypedArray must be recycled once read, since it is returned to a shared pool.
        icons.recycle();
        return details;
    }
}
