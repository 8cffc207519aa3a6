/*
 * Setters the presenter calls to fill one day's screen: header texts, background and icon, the
 * 24-hour summary and the hourly list.
 */
package unnamed;

import com.elralio.weathersdk.models.weather.DataHour;

import java.util.List;

/**
 * The screen of one forecast day.
 */
public interface DailyDetailView {
    void setAddressTitle(String address);

    void setBackgroundResource(int resId);

    void setDay(String day);

    void setWeather24HoursSummary(String summary);

    void setWeatherIcon(int resId);

    void setWeatherSummary(String summary);

    void showHourlyData(List<DataHour> hourlyList);
}
