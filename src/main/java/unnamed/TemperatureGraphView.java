/*
 * Takes either a whole forecast or ready-made bars to draw.
 */
package unnamed;

import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.List;

/**
 * The temperature bar chart.
 */
public interface TemperatureGraphView {
    void setWeatherEntity(WeatherEntity weatherEntity);

    void setTemperatureBars(List<TemperatureBar> bars);
}
