/*
 * Describes one city kept on the device: names for display, search, city and country, its
 * coordinates as doubles, and a selected flag. It is a mutable bean with no validation. The
 * no-argument constructor leaves the id and strings null, the coordinates at 0.0 and selected
 * false.
 */
package com.elralio.weathersdk.models;

public class LocalCity {

    /**
     * Boxed, so unlike the primitive fields below it can be null until a value is assigned.
     */
    private Long id;
    private String address_name;
    private String search_name;
    private String city_name;
    private String country_name;
    /**
     * Primitive doubles, so an unset coordinate reads as 0.0 rather than null and cannot be told
     * apart from a real point on the equator or prime meridian.
     */
    private double latitude;
    private double longitude;
    private boolean selected;

    public LocalCity(Long id, String address_name, String search_name, String city_name, String country_name, double latitude, double longitude, boolean selected) {
        this.id = id;
        this.address_name = address_name;
        this.search_name = search_name;
        this.city_name = city_name;
        this.country_name = country_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.selected = selected;
    }

    public LocalCity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress_name() {
        return this.address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getSearch_name() {
        return this.search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_name() {
        return this.country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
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

    /**
     * Returns false until setSelected or the full constructor sets it.
     */
    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
