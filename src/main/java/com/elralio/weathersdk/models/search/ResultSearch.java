/*
 * Carries the addresses a search by name returned, keeping and handing back the same list
 * reference it is given.
 */
package com.elralio.weathersdk.models.search;

import com.elralio.weathersdk.models.location.SearchAddress;

import java.util.List;

/**
 * The places that a search by name found.
 */
public class ResultSearch {
    private final List<SearchAddress> addresses;

    public ResultSearch(List<SearchAddress> addresses) {
        this.addresses = addresses;
    }

    public List<SearchAddress> getAddresses() {
        return addresses;
    }
}
