/*
 * Callbacks for the radar screen: the chosen place, a frame to load with its centre, the chosen
 * layer, the temperature chart and the navigation buttons.
 */
package unnamed;

import com.elralio.weathersdk.models.Address;

/**
 * What RadarPresenter shows on the radar screen.
 */
public interface RadarMvpView {
    void onAddressSelected(Address address);

    void loadRadarMap(String url, double lat, double lng);

    void onLayerSelected(RadarLayer layer);

    void showTemperatureChart(TemperatureChartData data);

    void setNavButtonsVisible(boolean visible);
}
