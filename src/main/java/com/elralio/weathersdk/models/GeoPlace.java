/*
 * Holds one geocoded place as a plain mutable bean: an id, its coordinates kept as strings, and a
 * long and a short form of its address. Every field may be null, because the no-argument
 * constructor leaves them all unset and no setter checks its input.
 */
package com.elralio.weathersdk.models;

public class GeoPlace {

    private Long id;
    /**
     * Latitude and longitude are stored as text, so callers must parse them before doing any
     * arithmetic, and a malformed string is not caught here.
     */
    private String latitude;
    private String longitude;
    private String full_address_name;
    private String short_address_name;

    public GeoPlace(Long id, String latitude, String longitude, String full_address_name, String short_address_name) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.full_address_name = full_address_name;
        this.short_address_name = short_address_name;
    }

    public GeoPlace() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFull_address_name() {
        return this.full_address_name;
    }

    public void setFull_address_name(String full_address_name) {
        this.full_address_name = full_address_name;
    }

    public String getShort_address_name() {
        return this.short_address_name;
    }

    public void setShort_address_name(String short_address_name) {
        this.short_address_name = short_address_name;
    }

}
