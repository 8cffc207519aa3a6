/*
 * Wraps the daily list as given. RadarPresenter passes the forecast's daily data straight in.
 */
package unnamed;

import com.elralio.weathersdk.models.weather.DataDay;

import java.util.List;

/**
 * The days of a place's forecast that the radar screen's temperature chart draws.
 */
public class TemperatureChartData {
    public List<DataDay> days;

    public TemperatureChartData(List<DataDay> days) {
        this.days = days;
    }
}
