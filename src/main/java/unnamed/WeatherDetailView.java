/*
 * Callbacks a presenter uses to fill the place detail screen. Icons, colors and backgrounds arrive
 * as resource ids or ints, texts arrive already formatted, and the detail tiles arrive as a list
 * of WeatherDetail.
 */
package unnamed;

import java.util.List;

/**
 * Display callbacks of the place detail screen.
 */
public interface WeatherDetailView extends BaseView {

    void showCurrentIcon(int iconResId);

    void setWeatherAvailable(boolean available);

    void disableCurrentLocation();

    void finishDetail();

    void showNextHourSummary(String summary);

    void showNextDaySummary(String summary);

    void showCurrentSummary(String summary);

    void showTemperature(String temperature);

    void showDetails(List<WeatherDetail> weatherDetails, boolean bindLocation);

    void showBackground(int backgroundResId);

    void refreshUnits();

    void onAddressSelected(long addressId);

    void showHourlySummary(int iconColor, int iconResId, String summary);

    void showDailySummary(int iconColor, int iconResId, String summary);

    void setAddressName(String name);

    void showLocation(String name, double latitude, double longitude);

}
