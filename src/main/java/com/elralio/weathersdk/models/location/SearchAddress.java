/*
 * Holds one address found by a search: a nullable id, the address text and its coordinates.
 * SearchAddressDao maps it to the SEARCH_ADDRESS table and fills in id after an insert, and
 * ResultSearch carries a list of them.
 */
package com.elralio.weathersdk.models.location;

public class SearchAddress {

    private Long id;
    private String addressName;
    /**
     * Primitive, so an unset coordinate is 0.0, which matches the NOT NULL columns the table
     * declares.
     */
    private double latitude;
    private double longitude;

    public SearchAddress(Long id, String addressName, double latitude, double longitude) {
        this.id = id;
        this.addressName = addressName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public SearchAddress() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddressName() {
        return this.addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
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
