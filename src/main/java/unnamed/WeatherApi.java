/*
 * Builds request URLs by appending a path straight onto baseUrl, so baseUrl must end with a slash.
 * The timed request adds the time after the coordinates.
 */
package unnamed;

/**
 * Builds the weather API's requests: the forecast for a place, and the weather at a given time.
 */
public class WeatherApi {
    public final String baseUrl;

    public WeatherApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String requestCurrentWeather(double lat, double lng) {
        // Coordinates use Java's double text, so 48.8566 and 2.3522 give
        // "forecast/48.8566,2.3522".
        return baseUrl + "forecast/" + lat + "," + lng;
    }

    /**
     * @param time Unix time in seconds
     */
    public String requestWeatherAtTime(double lat, double lng, long time) {
        return requestCurrentWeather(lat, lng) + "," + time;
    }
}
