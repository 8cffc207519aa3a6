/*
 * Holds one hour of forecast data as a plain mutable bean that DataHourDao reads from and writes
 * to the DATA_HOUR table. The hourlyId field links the hour to its Hourly, and Hourly.getData
 * lists every row that shares that key. DataHourDao.readEntity uses the full constructor, while
 * the empty one lets callers fill an instance through setters. Nothing is checked or converted
 * here, so any range a value keeps depends on whoever sets it.
 */
package com.elralio.weathersdk.models.weather;

/**
 * Forecast values as in the forecast JSON: times in Unix seconds, temperatures in degrees
 * Fahrenheit, wind speed in mph, pressure in mbar, fractions (humidity, probabilities, cloud
 * cover, moon phase) from 0 to 1.
 */
public class DataHour {

    /**
     * Row key. It is null until the row is inserted, and then DataHourDao.updateKeyAfterInsert
     * sets it to the new row id.
     */
    private Long id;
    /**
     * Key of the owning Hourly row. While it is null the hour is linked to nothing, so no
     * Hourly.getData call returns it.
     */
    private Long hourlyId;
    /**
     * Primitive, so it can never be null; an unset time is 0, and 0 is what goes into the NOT NULL
     * TIME column.
     */
    private long time;
    /**
     * The three String fields may be null; DataHourDao then leaves their columns unbound, so SQL
     * NULL is stored and read back as null.
     */
    private String summary;
    private String icon;
    private String precipType;
    /**
     * Every double field is primitive and defaults to 0.0, so an unset reading is stored as 0.0 in
     * its NOT NULL column.
     */
    private double temperature;
    private double apparentTemperature;
    private double humidity;
    private double precipIntensity;
    private double precipProbability;
    private double windSpeed;
    private double pressure;
    private double dewPoint;
    private double ozone;
    private double cloudCover;
    private double uvIndex;

    /**
     * Parameters follow the table's column order 0 to 16, which lets DataHourDao.readEntity pass
     * cursor columns straight through; swapping two double arguments still compiles but stores
     * values under the wrong names.
     */
    public DataHour(Long id, Long hourlyId, long time, String summary, String icon, String precipType, double temperature, double apparentTemperature, double humidity, double precipIntensity, double precipProbability, double windSpeed, double pressure, double dewPoint, double ozone, double cloudCover, double uvIndex) {
        this.id = id;
        this.hourlyId = hourlyId;
        this.time = time;
        this.summary = summary;
        this.icon = icon;
        this.precipType = precipType;
        this.temperature = temperature;
        this.apparentTemperature = apparentTemperature;
        this.humidity = humidity;
        this.precipIntensity = precipIntensity;
        this.precipProbability = precipProbability;
        this.windSpeed = windSpeed;
        this.pressure = pressure;
        this.dewPoint = dewPoint;
        this.ozone = ozone;
        this.cloudCover = cloudCover;
        this.uvIndex = uvIndex;
    }

    /**
     * Leaves ids and strings null and numbers 0, for callers that fill the instance through
     * setters.
     */
    public DataHour() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHourlyId() {
        return this.hourlyId;
    }

    public void setHourlyId(Long hourlyId) {
        this.hourlyId = hourlyId;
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

    public double getTemperature() {
        return this.temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getApparentTemperature() {
        return this.apparentTemperature;
    }

    public void setApparentTemperature(double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public double getHumidity() {
        return this.humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getPrecipIntensity() {
        return this.precipIntensity;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public double getPrecipProbability() {
        return this.precipProbability;
    }

    public void setPrecipProbability(double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public double getWindSpeed() {
        return this.windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getPressure() {
        return this.pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getDewPoint() {
        return this.dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public double getOzone() {
        return this.ozone;
    }

    public void setOzone(double ozone) {
        this.ozone = ozone;
    }

    public double getCloudCover() {
        return this.cloudCover;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public double getUvIndex() {
        return this.uvIndex;
    }

    public void setUvIndex(double uvIndex) {
        this.uvIndex = uvIndex;
    }

}
