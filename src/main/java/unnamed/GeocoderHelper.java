package unnamed;

/**
 * Places of the weather SDK; its data source is the address store.
 */
public class GeocoderHelper {
    public static GeocoderHelper instance;

    public static GeocoderHelper getInstance() {
        if (instance == null) {
            instance = new GeocoderHelper();
        }
        return instance;
    }

    public AddressRepository getDataSource() {
        return AppStore.getInstance().getAddressRepository();
    }
}
