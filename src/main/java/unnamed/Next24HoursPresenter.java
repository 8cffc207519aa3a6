/*
 * Feeds the next-24-hours screen from the place's stored forecast, held in weatherEntity.
 * loadWeather pushes the place title and the hourly summary to the view, and getHourlyData returns
 * at most the first 24 hourly entries.
 */
package unnamed;

import android.content.Context;

import com.elralio.weathersdk.models.weather.DataHour;

import java.util.ArrayList;
import java.util.List;

/**
 * The next 24 hours of a place's stored forecast.
 */
public class Next24HoursPresenter extends ForecastPresenter<Next24HoursView> {

    public Next24HoursPresenter(Context context) {
        super(context);
    }

    /**
     * The view must be attached. The title is always set, but with no forecast or no hourly block
     * the summary keeps its earlier text.
     */
    public void loadWeather() {
        getView().setAddressTitle(getAddressName());
        if (weatherEntity != null && weatherEntity.getHourly() != null) {
            getView().setSummary(AppUtils.getSummaryText(weatherEntity.getHourly().getSummary(), context));
        }
    }

    public List<DataHour> getHourlyData() {
        if (weatherEntity == null || weatherEntity.getHourly() == null) {
            return new ArrayList<>();
        }
        List<DataHour> hours = weatherEntity.getHourly().getData();
        // Copies the first 24 entries, or fewer if there are fewer, into a new list: 48 stored
        // hours give 24 and 10 give 10. Changing the result leaves the stored forecast alone.
        return new ArrayList<>(hours.subList(0, Math.min(24, hours.size())));
    }
}
