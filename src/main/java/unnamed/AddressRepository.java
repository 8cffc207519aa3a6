/*
 * Reads and writes addresses and their weather through one DAO session. saveWeather parses an API
 * answer into Currently, Hourly with its DataHour rows, Daily with its DataDay rows, and Alerts.
 * In a single transaction it then replaces whatever was stored for that address and time.
 * deleteAddress and deleteWeather remove the same tree of rows, children before parents. Changes
 * to the address list are announced on the default EventBus as ADDRESS_LIST_CHANGED.
 */
package unnamed;

import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.AddressDao;
import com.elralio.weathersdk.models.location.DaoSession;
import com.elralio.weathersdk.models.weather.Alert;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.Daily;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.DataHour;
import com.elralio.weathersdk.models.weather.Hourly;
import com.elralio.weathersdk.models.weather.WeatherEntity;
import com.elralio.weathersdk.models.weather.WeatherEntityDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved addresses and the weather stored for them.
 */
public class AddressRepository {
    /**
     * Shared with other classes, such as AddressLookup for the GeoPlace cache. AppStore closes its
     * database when the store is released.
     */
    public final DaoSession session;

    public AddressRepository(DaoSession session) {
        this.session = session;
    }

    public List<Address> getAddresses() {
        return session.getAddressDao().loadAll();
    }

    public Address getAddressById(long addressId) {
        return session.getAddressDao().load(addressId);
    }

    /**
     * The address that stands for the device's location, or null.
     */
    public Address getCurrentAddress() {
        // If several addresses carry the current flag, the first one the query returns is used.
        List<Address> addresses = session.getAddressDao().queryBuilder().where(AddressDao.Properties.IsCurrentAddress.eq(true)).list();
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    public void saveAddress(Address address) {
        // An address whose id already exists overwrites that row. The event is posted only after
        // the write.
        session.getAddressDao().insertOrReplace(address);
        EventBus.getDefault().post(new WeatherDataEvent(WeatherEventType.ADDRESS_LIST_CHANGED));
    }

    /**
     * @param time 0 for the forecast, else the time (Unix seconds) a time-machine request asked for
     */
    public WeatherEntity getWeatherEntity(long addressId, long time) {
        // saveWeather deletes before it inserts, so at most one entity should exist for each
        // address and time pair.
        List<WeatherEntity> entities = session.getWeatherEntityDao().queryBuilder()
                .where(WeatherEntityDao.Properties.AddressId.eq(addressId), WeatherEntityDao.Properties.Time.eq(time))
                .list();
        return entities.isEmpty() ? null : entities.get(0);
    }

    /**
     * Stores an API answer for the address and time in place of what was stored for them; the
     * forecast (time 0) also becomes the address's weather.
     */
    public void saveWeather(final long addressId, final long time, JSONObject json) throws JSONException {
        // All parsing happens before the transaction. A JSONException from a missing required key
        // leaves the stored weather untouched. The required keys are latitude, longitude,
        // timezone, currently, hourly, daily and their data arrays.
        final WeatherEntity entity = new WeatherEntity();
        entity.setAddressId(addressId);
        entity.setTime(time);
        entity.setLatitude(json.getDouble("latitude"));
        entity.setLongitude(json.getDouble("longitude"));
        entity.setTimezone(json.getString("timezone"));
        // A missing offset is stored as 0.
        entity.setOffset(json.optDouble("offset", 0));
        final Currently currently = readCurrently(json.getJSONObject("currently"));
        JSONObject hourlyJson = json.getJSONObject("hourly");
        final Hourly hourly = new Hourly();
        hourly.setSummary(text(hourlyJson, "summary"));
        hourly.setIcon(text(hourlyJson, "icon"));
        final List<DataHour> hours = new ArrayList<>();
        JSONArray data = hourlyJson.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            hours.add(readDataHour(data.getJSONObject(i)));
        }
        JSONObject dailyJson = json.getJSONObject("daily");
        final Daily daily = new Daily();
        daily.setSummary(text(dailyJson, "summary"));
        daily.setIcon(text(dailyJson, "icon"));
        final List<DataDay> days = new ArrayList<>();
        data = dailyJson.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            days.add(readDataDay(data.getJSONObject(i)));
        }
        final List<Alert> alerts = new ArrayList<>();
        data = json.optJSONArray("alerts");
        // alerts is optional: when the key is absent, data is null and the list stays empty.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            // Missing title, description or uri become null, and a missing time or expiry becomes
            // 0.
            alerts.add(new Alert(null, null, text(o, "title"), text(o, "description"), text(o, "uri"), o.optLong("time"), o.optLong("expires")));
        }

        // The order inside this transaction matters. Each parent row is inserted first so that its
        // generated id exists before the child rows are pointed at it. The entity is inserted only
        // after its parts, and the alerts after the entity.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                // On the first save for a pair there is no old entity, and deleteWeather(null)
                // simply returns.
                deleteWeather(getWeatherEntity(addressId, time));
                session.getCurrentlyDao().insert(currently);
                session.getHourlyDao().insert(hourly);
                for (DataHour hour : hours) {
                    // hourly.getId() is filled by the insert just above; read before that insert,
                    // it would give the rows no parent.
                    hour.setHourlyId(hourly.getId());
                }
                session.getDataHourDao().insertInTx(hours);
                session.getDailyDao().insert(daily);
                for (DataDay day : days) {
                    day.setDailyId(daily.getId());
                }
                session.getDataDayDao().insertInTx(days);
                entity.setCurrently(currently);
                entity.setHourly(hourly);
                entity.setDaily(daily);
                // The update time is in milliseconds, while the weather times are in seconds.
                entity.setUpdated(System.currentTimeMillis());
                session.getWeatherEntityDao().insert(entity);
                for (Alert alert : alerts) {
                    alert.setWeatherEntityId(entity.getId());
                }
                session.getAlertDao().insertInTx(alerts);
                // Only the forecast (time 0) becomes the address's weather. A time-machine answer
                // is reached only through getWeatherEntity(addressId, time). If the address no
                // longer exists, nothing is linked.
                Address address = time == 0 ? getAddressById(addressId) : null;
                if (address != null) {
                    address.setWeatherEntity(entity);
                    session.getAddressDao().update(address);
                }
            }
        });
    }

    /**
     * Removes the address with all weather stored for it, and its place in the saved order.
     */
    public void deleteAddress(final Address address) {
        // The new saved order is built before any row is deleted, by taking the ordered list
        // without this id. Ids are Long, so equals compares their values.
        List<Address> order = new ArrayList<>();
        for (Address other : AddressListManager.getInstance().getOrderedAddresses()) {
            if (!other.getId().equals(address.getId())) {
                order.add(other);
            }
        }
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                // Removes every weather entity of the address, the forecast and any time-machine
                // answers alike.
                for (WeatherEntity entity : session.getWeatherEntityDao().queryBuilder()
                        .where(WeatherEntityDao.Properties.AddressId.eq(address.getId())).list()) {
                    deleteWeather(entity);
                }
                session.getAddressDao().deleteByKey(address.getId());
            }
        });
        // The order and the event come after the transaction has committed.
        WeatherSettings.getInstance().setAddressMap(order);
        EventBus.getDefault().post(new WeatherDataEvent(WeatherEventType.ADDRESS_LIST_CHANGED));
    }

    /**
     * Deletes the parts a weather entity owns, then the entity itself; parts that are null are
     * skipped.
     */
    public void deleteWeather(WeatherEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getCurrently() != null) {
            session.getCurrentlyDao().delete(entity.getCurrently());
        }
        if (entity.getHourly() != null) {
            // Hour rows go before their Hourly parent, and day rows before their Daily parent.
            session.getDataHourDao().deleteInTx(entity.getHourly().getData());
            session.getHourlyDao().delete(entity.getHourly());
        }
        if (entity.getDaily() != null) {
            session.getDataDayDao().deleteInTx(entity.getDaily().getData());
            session.getDailyDao().delete(entity.getDaily());
        }
        session.getAlertDao().deleteInTx(entity.getAlerts());
        session.getWeatherEntityDao().delete(entity);
    }

    /**
     * Absent numbers become 0, an absent time becomes 0, and absent or null strings become null.
     */
    public static Currently readCurrently(JSONObject o) {
        Currently c = new Currently();
        c.setTime(o.optLong("time"));
        c.setSummary(text(o, "summary"));
        c.setIcon(text(o, "icon"));
        c.setPrecipType(text(o, "precipType"));
        c.setTemperature(o.optDouble("temperature", 0));
        c.setApparentTemperature(o.optDouble("apparentTemperature", 0));
        c.setHumidity(o.optDouble("humidity", 0));
        c.setPrecipIntensity(o.optDouble("precipIntensity", 0));
        c.setPrecipProbability(o.optDouble("precipProbability", 0));
        c.setWindSpeed(o.optDouble("windSpeed", 0));
        c.setWindBearing(o.optDouble("windBearing", 0));
        c.setPressure(o.optDouble("pressure", 0));
        c.setDewPoint(o.optDouble("dewPoint", 0));
        c.setOzone(o.optDouble("ozone", 0));
        c.setCloudCover(o.optDouble("cloudCover", 0));
        c.setUvIndex(o.optDouble("uvIndex", 0));
        return c;
    }

    /**
     * Same defaults as readCurrently; an hour row has no wind bearing.
     */
    public static DataHour readDataHour(JSONObject o) {
        DataHour h = new DataHour();
        h.setTime(o.optLong("time"));
        h.setSummary(text(o, "summary"));
        h.setIcon(text(o, "icon"));
        h.setPrecipType(text(o, "precipType"));
        h.setTemperature(o.optDouble("temperature", 0));
        h.setApparentTemperature(o.optDouble("apparentTemperature", 0));
        h.setHumidity(o.optDouble("humidity", 0));
        h.setPrecipIntensity(o.optDouble("precipIntensity", 0));
        h.setPrecipProbability(o.optDouble("precipProbability", 0));
        h.setWindSpeed(o.optDouble("windSpeed", 0));
        h.setPressure(o.optDouble("pressure", 0));
        h.setDewPoint(o.optDouble("dewPoint", 0));
        h.setOzone(o.optDouble("ozone", 0));
        h.setCloudCover(o.optDouble("cloudCover", 0));
        h.setUvIndex(o.optDouble("uvIndex", 0));
        return h;
    }

    /**
     * Adds the minimum and maximum temperatures, the moon phase, and the sunrise and sunset times
     * in seconds, each 0 when absent.
     */
    public static DataDay readDataDay(JSONObject o) {
        DataDay d = new DataDay();
        d.setTime(o.optLong("time"));
        d.setSummary(text(o, "summary"));
        d.setIcon(text(o, "icon"));
        d.setPrecipType(text(o, "precipType"));
        d.setTemperatureMin(o.optDouble("temperatureMin", 0));
        d.setTemperatureMax(o.optDouble("temperatureMax", 0));
        d.setPrecipProbability(o.optDouble("precipProbability", 0));
        d.setPrecipIntensity(o.optDouble("precipIntensity", 0));
        d.setPressure(o.optDouble("pressure", 0));
        d.setHumidity(o.optDouble("humidity", 0));
        d.setWindSpeed(o.optDouble("windSpeed", 0));
        d.setDewPoint(o.optDouble("dewPoint", 0));
        d.setUvIndex(o.optDouble("uvIndex", 0));
        d.setMoonPhase(o.optDouble("moonPhase", 0));
        d.setSunriseTime(o.optLong("sunriseTime"));
        d.setSunsetTime(o.optLong("sunsetTime"));
        return d;
    }

    /**
     * org.json's isNull is true both for an absent key and for JSON null, and both give null here.
     * Any other value comes back as text; for example, 5 becomes "5".
     */
    public static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }
}
