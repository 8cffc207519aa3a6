/*
 * Holds one saved search result: a nullable id, the text that was searched for, the address it
 * resolved to, and that address's coordinates. SearchAddressEntityDao stores it in
 * SEARCH_ADDRESS_ENTITY and sets id after an insert.
 */
package com.elralio.weathersdk.models.location;

public class SearchAddressEntity {

    private Long id;
    private String searchName;
    private String addressName;
    /**
     * Primitive, so an entity built with the no-argument constructor has coordinates of 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;

    public SearchAddressEntity(Long id, String searchName, String addressName, double latitude, double longitude) {
        this.id = id;
        this.searchName = searchName;
        this.addressName = addressName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public SearchAddressEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchName() {
        return this.searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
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
