/*
 * Values carried in WeatherDataEvent.type. The fetcher posts WEATHER_DATA_CHANGED for a fresh
 * current forecast.
 */
package unnamed;

/**
 * What changed in the stored weather data.
 */
public enum WeatherEventType {
    ADDRESS_LIST_CHANGED, WEATHER_DATA_CHANGED, CURRENT_LOCATION_DATA_CHANGED, OPEN_NAV_MENU
}
