/*
 * Gives lazy access to one shared AppStore. The database and its repository are static and
 * reference-counted: the first init opens them, and the release that brings the count back to zero
 * closes them. Each instance's open flag stops it from counting twice. initApi builds the weather
 * API from a base URL stored in PreferenceStore, falling back to a string resource. None of this
 * is synchronized.
 */
package unnamed;

import android.content.Context;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.location.DaoMaster;

/**
 * The weather SDK's facade: the local store of addresses and weather, and the weather API. Every
 * instance shares one database, opened by the first init and closed when the last one is released.
 */
public class AppStore {
    public static final String KEY_WEATHER_API_URL = "KEY_WEATHER_API_URL";
    public static AppStore instance;
    public static String storeName;
    public static AddressRepository repository;
    public static int openCount;
    public boolean open;
    public WeatherApi api;

    public static AppStore getInstance() {
        if (instance == null) {
            instance = new AppStore();
        }
        return instance;
    }

    /**
     * The name of the store that the application opened at start.
     */
    public static String getStoreName(Context context) {
        return storeName;
    }

    public void init(Context context, String name) {
        if (open) {
            return;
        }
        // Only the first opener's name is used; a later init with another name still shares the
        // first database. For example, after two inits the count is 2, the first release brings it
        // to 1, and the database stays open.
        if (openCount++ == 0) {
            storeName = name;
            repository = new AddressRepository(DaoMaster.newDevSession(context.getApplicationContext(), name));
        }
        open = true;
    }

    public void release(Context context) {
        if (!open) {
            return;
        }
        open = false;
        // After the last release getAddressRepository returns null until init runs again.
        if (--openCount == 0) {
            repository.session.getDatabase().close();
            repository = null;
        }
    }

    public AddressRepository getAddressRepository() {
        return repository;
    }

    /**
     * The API's base URL is a setting; by default it points at a weather server on this machine.
     */
    public void initApi(Context context) {
        // getApi returns null until this has been called.
        api = new WeatherApi(PreferenceStore.getInstance().getString(KEY_WEATHER_API_URL, context.getString(R.string.weather_api_url)));
    }

    public WeatherApi getApi() {
        return api;
    }
}
