/*
 * Holds one day's forecast row: a database id, the dailyId that ties it to a Daily, and the day's
 * time, texts, temperatures, precipitation, atmosphere, moon and sun values. The same fields serve
 * two paths: DataDayDao maps them to DATA_DAY columns through the full constructor and the
 * setters, and the Parcelable code flattens them into an Android Parcel so a DataDay can pass
 * between components. Both paths depend on field order, the DAO on column ordinals and the parcel
 * on writeToParcel matching createFromParcel.
 */
package com.elralio.weathersdk.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Forecast values as in the forecast JSON: times in Unix seconds, temperatures in degrees
 * Fahrenheit, wind speed in mph, pressure in mbar, fractions (humidity, probabilities, cloud
 * cover, moon phase) from 0 to 1.
 */
public class DataDay implements Parcelable {

    /**
     * Boxed so null can mean not yet inserted; DataDayDao then leaves the key slot NULL and SQLite
     * assigns the rowid.
     */
    private Long id;
    /**
     * Link to Daily.id used by Daily.getData; since that query compares DAILY_ID with a value, a
     * row whose dailyId is null appears in no Daily's list.
     */
    private Long dailyId;
    /**
     * time, sunriseTime and sunsetTime are primitives, so they are 0 after the no-argument
     * constructor and are stored in NOT NULL columns.
     */
    private long time;
    private String summary;
    private String icon;
    private String precipType;
    private double temperatureMin;
    private double temperatureMax;
    private double precipProbability;
    private double precipIntensity;
    private double pressure;
    private double humidity;
    private double windSpeed;
    private double dewPoint;
    private double uvIndex;
    private double moonPhase;
    private long sunriseTime;
    private long sunsetTime;

    /**
     * Parameter order follows the DATA_DAY column order that DataDayDao.readEntity and
     * createFromParcel both pass arguments in; swapping two parameters of the same type would swap
     * values without any error.
     */
    public DataDay(Long id, Long dailyId, long time, String summary, String icon, String precipType, double temperatureMin, double temperatureMax, double precipProbability, double precipIntensity, double pressure, double humidity, double windSpeed, double dewPoint, double uvIndex, double moonPhase, long sunriseTime, long sunsetTime) {
        this.id = id;
        this.dailyId = dailyId;
        this.time = time;
        this.summary = summary;
        this.icon = icon;
        this.precipType = precipType;
        this.temperatureMin = temperatureMin;
        this.temperatureMax = temperatureMax;
        this.precipProbability = precipProbability;
        this.precipIntensity = precipIntensity;
        this.pressure = pressure;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.dewPoint = dewPoint;
        this.uvIndex = uvIndex;
        this.moonPhase = moonPhase;
        this.sunriseTime = sunriseTime;
        this.sunsetTime = sunsetTime;
    }

    /**
     * Leaves references null and primitives 0, for callers that fill the fields through the
     * setters.
     */
    public DataDay() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDailyId() {
        return this.dailyId;
    }

    public void setDailyId(Long dailyId) {
        this.dailyId = dailyId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrecipType() {
        return this.precipType;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public double getTemperatureMin() {
        return this.temperatureMin;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public double getTemperatureMax() {
        return this.temperatureMax;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public double getPrecipProbability() {
        return this.precipProbability;
    }

    public void setPrecipProbability(double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public double getPrecipIntensity() {
        return this.precipIntensity;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public double getPressure() {
        return this.pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getHumidity() {
        return this.humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getWindSpeed() {
        return this.windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getDewPoint() {
        return this.dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public double getUvIndex() {
        return this.uvIndex;
    }

    public void setUvIndex(double uvIndex) {
        this.uvIndex = uvIndex;
    }

    public double getMoonPhase() {
        return this.moonPhase;
    }

    public void setMoonPhase(double moonPhase) {
        this.moonPhase = moonPhase;
    }

    public long getSunriseTime() {
        return this.sunriseTime;
    }

    public void setSunriseTime(long sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public long getSunsetTime() {
        return this.sunsetTime;
    }

    public void setSunsetTime(long sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so a null id or dailyId survives the trip
        // and readValue returns null for it; writeLong could not carry null.
        dest.writeValue(id);
        dest.writeValue(dailyId);
        // The order of these writes is the parcel format: createFromParcel reads fields in exactly
        // this sequence, so a new field needs its write and its read at the same position.
        dest.writeLong(time);
        // writeString accepts null, and readString gives it back as null.
        dest.writeString(summary);
        dest.writeString(icon);
        dest.writeString(precipType);
        dest.writeDouble(temperatureMin);
        dest.writeDouble(temperatureMax);
        dest.writeDouble(precipProbability);
        dest.writeDouble(precipIntensity);
        dest.writeDouble(pressure);
        dest.writeDouble(humidity);
        dest.writeDouble(windSpeed);
        dest.writeDouble(dewPoint);
        dest.writeDouble(uvIndex);
        dest.writeDouble(moonPhase);
        dest.writeLong(sunriseTime);
        dest.writeLong(sunsetTime);
    }

    /**
     * Static creator through which Android rebuilds DataDay objects from a Parcel.
     */
    public static final Parcelable.Creator<DataDay> CREATOR = new Parcelable.Creator<DataDay>() {
        // Parcel data is positional, so any mismatch with writeToParcel shifts every later field
        // instead of failing.
        @Override
        public DataDay createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, in writeToParcel order.
            return new DataDay( //
                    (Long) in.readValue(Long.class.getClassLoader()), // id
                    (Long) in.readValue(Long.class.getClassLoader()), // dailyId
                    in.readLong(), // time
                    in.readString(), // summary
                    in.readString(), // icon
                    in.readString(), // precipType
                    in.readDouble(), // temperatureMin
                    in.readDouble(), // temperatureMax
                    in.readDouble(), // precipProbability
                    in.readDouble(), // precipIntensity
                    in.readDouble(), // pressure
                    in.readDouble(), // humidity
                    in.readDouble(), // windSpeed
                    in.readDouble(), // dewPoint
                    in.readDouble(), // uvIndex
                    in.readDouble(), // moonPhase
                    in.readLong(), // sunriseTime
                    in.readLong() // sunsetTime
            );
        }

        @Override
        public DataDay[] newArray(int size) {
            // Used to build typed arrays for parcel reads; entries start as null.
            return new DataDay[size];
        }
    };

}
