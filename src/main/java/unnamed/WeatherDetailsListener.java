/*
 * A single callback, invoked by the details adapter when a tile reports that its text was
 * ellipsized.
 */
package unnamed;

/**
 * Told when a details tile cannot show its whole text, so the full details can be offered.
 */
public interface WeatherDetailsListener {
    void showDetails();
}
