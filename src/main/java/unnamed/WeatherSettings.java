/*
 * Reads and writes app settings as key-value pairs through the PreferenceStore singleton, using
 * one lazily created instance. Most members map one key to a getter and a setter, with a fallback
 * where one is given. Id lists are stored as comma-separated strings and the address order as a
 * JSON object from id to position. Reminder times are stored as "HH:mm" strings that can be turned
 * into 12-hour text.
 */
package unnamed;

import android.content.Context;

import com.elralio.weathersdk.models.Address;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class WeatherSettings {
    /**
     * Set on the first getInstance() call and reused after that. The class holds no other state;
     * every value lives in PreferenceStore.
     */
    public static WeatherSettings instance;

    public static WeatherSettings getInstance() {
        if (instance == null) {
            instance = new WeatherSettings();
        }

        return instance;
    }

    public boolean isDailyNotification() {
        return PreferenceStore.getInstance().getBoolean("KEY_DAILY_NOTIFICATION");
    }

    public void setDailyNotification(boolean dailyNotification) {
        PreferenceStore.getInstance().putBoolean("KEY_DAILY_NOTIFICATION", dailyNotification);
    }

    /**
     * Saves country code by ip
     */
    public void setCountryCodeByIp(String code) {
        PreferenceStore.getInstance().putString("KEY_COUNTRY_CODE_BY_IP", code);
    }

    /**
     * Gets country code by ip
     */
    public String getCountryCodeByIp() {
        return PreferenceStore.getInstance().getString("KEY_COUNTRY_CODE_BY_IP");
    }

    public String getApiKey(Context context) {
        // Returns an empty string until a key has been stored.
        return PreferenceStore.getInstance().getString("API_KEY", "");
    }

    public void setApiKey(Context context, String key) {
        PreferenceStore.getInstance().putString("API_KEY", key);
    }

    /**
     * @param isSettingCurrentLocation = true: setting current location, otherwise = false
     */
    public void setSettingCurrentLocation(boolean isSettingCurrentLocation) {
        PreferenceStore.getInstance().putBoolean("KEY_IS_SETTING_CURRENT_LOCATION", isSettingCurrentLocation);
    }

    public boolean isSettingCurrentLocation() {
        return PreferenceStore.getInstance().getBoolean("KEY_IS_SETTING_CURRENT_LOCATION");
    }

    public void setOnGoingNotification(boolean notification) {
        PreferenceStore.getInstance().putBoolean("KEY_ON_GOING_NOTIFICATION", notification);
    }

    public boolean isOnGoingNotification() {
        return PreferenceStore.getInstance().getBoolean("KEY_ON_GOING_NOTIFICATION");
    }

    public boolean isLockScreenEnabled() {
        return PreferenceStore.getInstance().getBoolean("KEY_LOCK_SCREEN_ENABLE");
    }

    public void setLockScreenEnabled(boolean enable) {
        PreferenceStore.getInstance().putBoolean("KEY_LOCK_SCREEN_ENABLE", enable);
    }

    public boolean isJacketRemindEnabled() {
        return PreferenceStore.getInstance().getBoolean("KEY_ENABLE_JACKET_REMIND");
    }

    public void setJacketRemindEnabled(boolean enable) {
        PreferenceStore.getInstance().putBoolean("KEY_ENABLE_JACKET_REMIND", enable);
    }

    public boolean isUmbrellaRemindEnabled() {
        return PreferenceStore.getInstance().getBoolean("KEY_ENABLE_UMBRELLA_REMIND");
    }

    public void setUmbrellaRemindEnabled(boolean enable) {
        PreferenceStore.getInstance().putBoolean("KEY_ENABLE_UMBRELLA_REMIND", enable);
    }

    public boolean isSevereWeatherWarningEnabled() {
        return PreferenceStore.getInstance().getBoolean("KEY_SEVERE_WEATHER_WARNING_ENABLE");
    }

    public void setSevereWeatherWarningEnabled(boolean enable) {
        PreferenceStore.getInstance().putBoolean("KEY_SEVERE_WEATHER_WARNING_ENABLE", enable);
    }

    public boolean isJacketUmbrellaRemindEnabled() {
        return PreferenceStore.getInstance().getBoolean("KEY_ENABLE_JACKET_UMBRELLA_REMIND");
    }

    public void setJacketUmbrellaRemindEnabled(boolean enable) {
        PreferenceStore.getInstance().putBoolean("KEY_ENABLE_JACKET_UMBRELLA_REMIND", enable);
    }

    public List<Long> getSevereWeatherWarningLocationIds() {
        // Ids are stored as "3,7,". StringTokenizer skips the empty piece after the trailing comma
        // and gives [3, 7], while an unset key gives an empty list.
        String ids = PreferenceStore.getInstance().getString("KEY_LOCATION_IDS_SELECTED_SEVERE_WEATHER_WARNING", "");
        StringTokenizer stringTokenizer = new StringTokenizer(ids, ",");
        List<Long> addressIds = new ArrayList<>();

        while (stringTokenizer.hasMoreTokens()) {
            // A token that isn't a decimal long throws NumberFormatException, which this method
            // doesn't catch.
            addressIds.add(Long.parseLong(stringTokenizer.nextToken()));
        }

        return addressIds;
    }

    public void setSevereWeatherWarningLocationIds(List<Long> systemLocationIds) {
        StringBuilder builder = new StringBuilder();

        for (Long id : systemLocationIds) {
            // Each id is followed by a comma, so [3, 7] is stored as "3,7," and an empty list as
            // an empty string, the form the getter reads back.
            builder.append(id).append(",");
        }

        PreferenceStore.getInstance().putString("KEY_LOCATION_IDS_SELECTED_SEVERE_WEATHER_WARNING", builder.toString());
    }

    public List<Long> getJacketUmbrellaRemindLocationIds() {
        // Same comma-separated format and parsing as the severe-weather ids, under its own key.
        String ids = PreferenceStore.getInstance().getString("KEY_LOCATION_IDS_SELECTED_JACKET_UMBRELLA_REMIND", "");
        StringTokenizer stringTokenizer = new StringTokenizer(ids, ",");
        List<Long> addressIds = new ArrayList<>();

        while (stringTokenizer.hasMoreTokens()) {
            addressIds.add(Long.parseLong(stringTokenizer.nextToken()));
        }

        return addressIds;
    }

    public List<Long> getAddressIdSelectedMorningList() {
        // Same format, written by setAddressIdSelectedMorningList.
        String ids = PreferenceStore.getInstance().getString("KEY_ADDRESS_ID_SELECTED_MORNING_LIST", "");
        StringTokenizer stringTokenizer = new StringTokenizer(ids, ",");
        List<Long> addressIds = new ArrayList<>();

        while (stringTokenizer.hasMoreTokens()) {
            addressIds.add(Long.parseLong(stringTokenizer.nextToken()));
        }

        return addressIds;
    }

    public void setJacketUmbrellaRemindLocationIds(List<Long> systemLocationIds) {
        StringBuilder builder = new StringBuilder();

        for (Long id : systemLocationIds) {
            builder.append(id).append(",");
        }

        PreferenceStore.getInstance().putString("KEY_LOCATION_IDS_SELECTED_JACKET_UMBRELLA_REMIND", builder.toString());
    }

    public void setDailyNotificationFlag(String dailyNotificationFlag) {
        PreferenceStore.getInstance().putString("KEY_DAILY_NOTIFICATION_FLAG", dailyNotificationFlag);
    }

    public String getDailyNotificationFlag() {
        // Returns an empty string until a flag is stored.
        return PreferenceStore.getInstance().getString("KEY_DAILY_NOTIFICATION_FLAG", "");
    }

    public boolean isDarkBackgroundEnabled() {
        return PreferenceStore.getInstance().getBoolean("KEY_DARK_BACKGROUND_ENABLE");
    }

    public int getUnlockScreenType() {
        // Returns 0 until a type is stored.
        return PreferenceStore.getInstance().getInt("KEY_UNLOCK_SCREEN_TYPE", 0);
    }

    public void setUnlockScreenType(int type) {
        PreferenceStore.getInstance().putInt("KEY_UNLOCK_SCREEN_TYPE", type);
    }

    public int getPrecipitationRemind() {
        // Returns 50 until a value is stored.
        return PreferenceStore.getInstance().getInt("KEY_PRECIPITATION_REMIND", 50);
    }

    public void setPrecipitationRemind(int precipitationRemind) {
        PreferenceStore.getInstance().putInt("KEY_PRECIPITATION_REMIND", precipitationRemind);
    }

    public int getProgressJacketRemind() {
        // The fallback is 5.0 passed through AppUtils.convertTemperature and rounded to the
        // nearest int.
        return PreferenceStore.getInstance().getInt("KEY_PROGRESS_JACKET_REMIND", (int) Math.round(AppUtils.convertTemperature(5.0)));
    }

    public void setProgressJacketRemind(int tempJacketRemind) {
        PreferenceStore.getInstance().putInt("KEY_PROGRESS_JACKET_REMIND", tempJacketRemind);
    }

    public boolean isFahrenheitTemperature() {
        return PreferenceStore.getInstance().getBoolean("KEY_FAHRENHEIT_TEMPERATURE", false);
    }

    public void setFahrenheitTemperature(boolean fahrenheitTemperature) {
        PreferenceStore.getInstance().putBoolean("KEY_FAHRENHEIT_TEMPERATURE", fahrenheitTemperature);
    }

    // Stores each address id with its position in the list
    public void setAddressMap(List<Address> addresses) {
        // When AppUtils.isEmpty reports the list empty, the method returns early and any
        // previously stored map stays.
        if (AppUtils.isEmpty(addresses)) return;

        Map<String, Integer> addressesMap = new HashMap<>();
        int numberAddresses = addresses.size();

        for (int i = 0; i < numberAddresses; i++) {
            Address address = addresses.get(i);

            // Null entries are skipped but still use up their index: [A(id 12), null, B(id 5)]
            // stores {"12":0,"5":2}.
            if (address == null) continue;

            // Ids become string keys, and if an id repeats, the later position replaces the
            // earlier one.
            addressesMap.put(String.valueOf(address.getId()), i);
        }

        PreferenceStore.getInstance().putString("KEY_ADDRESS_MAP", new JSONObject(addressesMap).toString());
    }

    public Map<String, Integer> getAddressMap() {
        Map<String, Integer> addressesMap = new HashMap<>();

        try {
            // The fallback "{}" gives an empty map when nothing has been stored.
            String addressMapString = PreferenceStore.getInstance().getString("KEY_ADDRESS_MAP", new JSONObject().toString());
            JSONObject jsonObject = new JSONObject(addressMapString);
            Iterator<String> jsonKeys = jsonObject.keys();

            while (jsonKeys.hasNext()) {
                String key = jsonKeys.next();
                // The cast needs an Integer value. Anything else throws and is logged below, and
                // the entries read before it are still returned.
                int value = (int) jsonObject.get(key);
                addressesMap.put(key, value);
            }

        } catch (Exception e) {
            Logger2.error(e);
        }

        return addressesMap;
    }

    public void setAddressIdSelectedMorningList(List<Long> morningDailyNotificationAddressIds) {
        StringBuilder builder = new StringBuilder();

        for (Long id : morningDailyNotificationAddressIds) {
            // Same trailing-comma format that getAddressIdSelectedMorningList reads.
            builder.append(id).append(",");
        }

        PreferenceStore.getInstance().putString("KEY_ADDRESS_ID_SELECTED_MORNING_LIST", builder.toString());
    }

    public List<Long> getAddressIdSelectedAfternoonList() {
        // Afternoon counterpart of the morning list, in the same format.
        String ids = PreferenceStore.getInstance().getString("KEY_ADDRESS_ID_SELECTED_AFTERNOON_LIST", "");
        StringTokenizer stringTokenizer = new StringTokenizer(ids, ",");
        List<Long> addressIds = new ArrayList<>();

        while (stringTokenizer.hasMoreTokens()) {
            addressIds.add(Long.parseLong(stringTokenizer.nextToken()));
        }

        return addressIds;
    }

    public void setAddressIdSelectedAfternoonList(List<Long> afternoonDailyNotificationAddressIds) {
        StringBuilder builder = new StringBuilder();

        for (Long id : afternoonDailyNotificationAddressIds) {
            builder.append(id).append(",");
        }

        PreferenceStore.getInstance().putString("KEY_ADDRESS_ID_SELECTED_AFTERNOON_LIST", builder.toString());
    }

    public String getDateFormat(String defaultDateFormat) {
        // The caller supplies the fallback, used until setDateFormat stores a value. The unit
        // getters below work the same way.
        return PreferenceStore.getInstance().getString("KEY_DATE_FORMAT", defaultDateFormat);
    }

    public void setDateFormat(String dateFormat) {
        PreferenceStore.getInstance().putString("KEY_DATE_FORMAT", dateFormat);
    }

    public String getPrecipitationUnit(String defaultPrecipitationUnit) {
        return PreferenceStore.getInstance().getString("KEY_PRECIPITATION_UNIT", defaultPrecipitationUnit);
    }

    public void setPrecipitationUnit(String precipitationUnit) {
        PreferenceStore.getInstance().putString("KEY_PRECIPITATION_UNIT", precipitationUnit);
    }

    public String getPressureUnit(String defaultPressureUnit) {
        return PreferenceStore.getInstance().getString("KEY_PRESSURE_UNIT", defaultPressureUnit);
    }

    public void setPressureUnit(String pressureUnit) {
        PreferenceStore.getInstance().putString("KEY_PRESSURE_UNIT", pressureUnit);
    }

    public String getWindSpeedUnit(String defaultWindSpeedUnit) {
        return PreferenceStore.getInstance().getString("KEY_WIND_SPEED_UNIT", defaultWindSpeedUnit);
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        PreferenceStore.getInstance().putString("KEY_WIND_SPEED_UNIT", windSpeedUnit);
    }

    public boolean isCheckedIconRain() {
        return PreferenceStore.getInstance().getBoolean("KEY_CHECKED_ICON_RAIN");
    }

    public void setCheckedIconRain(boolean b) {
        PreferenceStore.getInstance().putBoolean("KEY_CHECKED_ICON_RAIN", b);
    }

    public boolean isCheckedIconSnow() {
        return PreferenceStore.getInstance().getBoolean("KEY_CHECKED_ICON_SNOW");
    }

    public void setCheckedIconSnow(boolean b) {
        PreferenceStore.getInstance().putBoolean("KEY_CHECKED_ICON_SNOW", b);
    }

    public boolean isCheckedIconWintryMix() {
        return PreferenceStore.getInstance().getBoolean("KEY_CHECKED_ICON_WINTRY_MIX");
    }

    public void setCheckedIconWintryMix(boolean b) {
        PreferenceStore.getInstance().putBoolean("KEY_CHECKED_ICON_WINTRY_MIX", b);
    }

    public boolean isFormatTime12h() {
        // Stays false, meaning 24-hour time, until set. getMorningTime and getAfternoonTime don't
        // read this flag.
        return PreferenceStore.getInstance().getBoolean("KEY_FORMAT_TIME_12H", false);
    }

    public void setFormatTime12h(boolean formatTime12h) {
        PreferenceStore.getInstance().putBoolean("KEY_FORMAT_TIME_12H", formatTime12h);
    }

    public String getMorningTime(boolean formatted) {
        // Falls back to "08:00" when no time is stored.
        String morningTime = PreferenceStore.getInstance().getString("KEY_MORNING_TIME", getDefaultTime(true));

        if (formatted) {
            // formatTime returns null when the stored text isn't "HH:mm", and then the raw string
            // is returned instead.
            String formattedMorningTime = formatTime(morningTime);
            if (formattedMorningTime != null) {
                return formattedMorningTime;
            }
        }

        return morningTime;
    }

    public void setMorningTime(String morningTime) {
        PreferenceStore.getInstance().putString("KEY_MORNING_TIME", morningTime);
    }

    public String getAfternoonTime(boolean formatted) {
        // Same as getMorningTime but with the "18:00" fallback.
        String afternoonTime = PreferenceStore.getInstance().getString("KEY_AFTERNOON_TIME", getDefaultTime(false));

        if (formatted) {
            String formattedAfternoonTime = formatTime(afternoonTime);
            if (formattedAfternoonTime != null) {
                return formattedAfternoonTime;
            }
        }

        return afternoonTime;
    }

    // Format time from ("HH:mm") -> ("hh:mm a")

    public final String formatTime(String time) {
        try {
            // Parses in 24-hour form and reformats in 12-hour form. "18:00" becomes "06:00 PM" in
            // an English default locale, since the AM/PM marker follows the default locale.
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
            Date date = parseFormat.parse(time);

            parseFormat = new SimpleDateFormat("hh:mm a");
            return parseFormat.format(date);
        } catch (Exception e) {
            // A parse failure is logged and gives null, so callers must handle null.
            Logger2.error(e);
        }

        return null;
    }

    public final String getDefaultTime(boolean morningTime) {
        // Both defaults use the 24-hour "HH:mm" form that formatTime parses.
        return morningTime ? "08:00" : "18:00";
    }

    public void setAfternoonTime(String afternoonTime) {
        PreferenceStore.getInstance().putString("KEY_AFTERNOON_TIME", afternoonTime);
    }

    public String getDefaultDateFormat() {
        // Reads the same key as getDateFormat with "MM/dd/yyyy" as the fallback, so once a format
        // is set it returns that stored format.
        return PreferenceStore.getInstance().getString("KEY_DATE_FORMAT", "MM/dd/yyyy");
    }

    public String getDefaultPressureUnit() {
        // Same pattern: the stored pressure unit, or else the text of PressureUnit.mbar.
        return PreferenceStore.getInstance().getString("KEY_PRESSURE_UNIT", PressureUnit.mbar.toString());
    }

    public String getDefaultPrecipitationUnit() {
        return PreferenceStore.getInstance().getString("KEY_PRECIPITATION_UNIT", DistanceUnit.mm.toString());
    }

    public String getDefaultWindSpeedUnit() {
        // Falls back to the literal "Kmh".
        return PreferenceStore.getInstance().getString("KEY_WIND_SPEED_UNIT", "Kmh");
    }

    public int getGrantOverlayPermissionCount() {
        return PreferenceStore.getInstance().getInt("KEY_GRANT_OVERLAY_PERMISSION_COUNT");
    }

    /**
     * The radar screen's map layer, one of RadarConfig.TYPES; the first one until a layer is chosen.
     */
    public String getRadarLayerType() {
        return PreferenceStore.getInstance().getString("KEY_RADAR_LAYER_TYPE", RadarConfig.TYPES[0]);
    }

    public void setRadarLayerType(String type) {
        // Stores the text as given, and getRadarLayerType returns it unchanged.
        PreferenceStore.getInstance().putString("KEY_RADAR_LAYER_TYPE", type);
    }
}
