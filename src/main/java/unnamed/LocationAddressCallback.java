/*
 * Two outcomes: an address id, or the exception that stopped the search.
 */
package unnamed;

/**
 * Told the id of the saved current-location address once the device's location is found, or why
 * it was not.
 */
public interface LocationAddressCallback {
    void onSuccess(long addressId);

    void onFailure(Exception e);
}
