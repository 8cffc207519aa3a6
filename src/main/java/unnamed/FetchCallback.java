/*
 * The result of one fetch, tagged with the id of the address it was made for.
 */
package unnamed;

public interface FetchCallback {
    void onSuccess(String response, long addressId);

    void onFailure(String errMsg, long addressId);
}
