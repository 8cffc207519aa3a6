/*
 * Holds the radar screen's place and its frame offset. loadAddress reads the place from the
 * address repository and shows it together with its daily temperature chart. refreshRadar builds
 * the frame request from the clock, the offset and RadarConfig's map size. Nothing is pushed while
 * no view is attached or the place id is not found.
 */
package unnamed;

import android.content.Context;

import com.elralio.weathersdk.models.Address;

/**
 * The radar screen's place and radar frame. Frames are ten minutes apart: 0 is the newest, the
 * earlier ones go back two hours.
 */
public class RadarPresenter extends BasePresenter<RadarMvpView> {
    public static final long FRAME_MILLIS = 10 * 60 * 1000;
    public static final int FRAMES = 12;
    public long addressId;
    public Address address;
    public int frame;

    public RadarPresenter(Context context, long addressId) {
        super(context);
        this.addressId = addressId;
    }

    public void loadData() {
        loadAddress(addressId);
    }

    public void loadAddress(long addressId) {
        this.addressId = addressId;
        address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
        if (getView() == null || address == null) {
            return;
        }
        getView().onAddressSelected(address);
        getView().setNavButtonsVisible(true);
        if (address.getWeatherEntity() != null) {
            getView().showTemperatureChart(new TemperatureChartData(address.getWeatherEntity().getDaily().getData()));
        }
    }

    /**
     * Shows the current frame, at the map's size, over the place.
     */
    public void refreshRadar() {
        if (getView() != null && address != null) {
            // Rounds the clock down to a 10-minute step, moves by frame steps and converts to
            // seconds. At 3,000,000 ms with frame -1 this gives (5 - 1) * 600,000 / 1000 = 2400.
            long time = (System.currentTimeMillis() / FRAME_MILLIS + frame) * FRAME_MILLIS / 1000;
            getView().loadRadarMap("https://radar.weatherapp.example/en/radar-frame?time=" + time + "&width="
                    + RadarConfig.mapWidth + "&height=" + RadarConfig.mapHeight, address.getLatitude(), address.getLongitude());
        }
    }

    public void showNextRadar() {
        // frame stays between 1 - FRAMES = -11 and 0. Next stops at 0 and previous stops at -11.
        frame = Math.min(frame + 1, 0);
        refreshRadar();
    }

    public void showPreviousRadar() {
        frame = Math.max(frame - 1, 1 - FRAMES);
        refreshRadar();
    }
}
