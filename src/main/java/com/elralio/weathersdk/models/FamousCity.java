/*
 * Plain data for one city: the city and country names and its coordinates, stored in the
 * FAMOUS_CITY table by FamousCityDao. The id stays null until an insert writes the row id back.
 */
package com.elralio.weathersdk.models;

public class FamousCity {

    private Long id;
    private String cityName;
    private String countryName;
    private double latitude;
    private double longitude;

    /**
     * Argument order matches the table's column order, which FamousCityDao.readEntity relies on.
     */
    public FamousCity(Long id, String cityName, String countryName, double latitude, double longitude) {
        this.id = id;
        this.cityName = cityName;
        this.countryName = countryName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Lets an instance be filled later through the setters.
     */
    public FamousCity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
