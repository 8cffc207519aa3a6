/*
 * A change notice carrying its type. addressId is set after construction and stays 0 unless the
 * poster fills it.
 */
package unnamed;

/**
 * Posted on the event bus when an address's weather or the address list changes.
 */
public class WeatherDataEvent {
    public WeatherEventType type;
    public long addressId;

    public WeatherDataEvent(WeatherEventType type) {
        this.type = type;
    }
}
