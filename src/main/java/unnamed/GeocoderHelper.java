/*
 * A lazily created single instance owns one GeoService and one AppStore. initialize opens that
 * store under the name that AppStore.getStoreName gives, and release closes it again, so the two
 * calls come in pairs.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Places of the weather SDK; its data source is the address store. A helper that is initialized
 * keeps the store open until it is released.
 */
public class GeocoderHelper {
    public static GeocoderHelper instance;
    public final GeoService geoService = new GeoService();
    public final AppStore store = new AppStore();

    public static GeocoderHelper getInstance() {
        if (instance == null) {
            instance = new GeocoderHelper();
        }
        return instance;
    }

    public static Locale getLocale(Context context) {
        return LocaleWrapper.getLocale(context.getResources());
    }

    /**
     * The weather server names places in one language, whatever the locale.
     */
    public void initialize(Context context, Locale locale) {
        store.init(context, AppStore.getStoreName(context));
    }

    public void release(Context context) {
        store.release(context);
    }

    /**
     * Reads the repository of the global AppStore instance, not of the store field.
     */
    public AddressRepository getDataSource() {
        return AppStore.getInstance().getAddressRepository();
    }

    public GeoService getGeoService() {
        return geoService;
    }
}
