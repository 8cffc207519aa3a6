/*
 * Callbacks for a rewarded ad: loading, loaded, or an error code.
 */
package unnamed;

/**
 * Told how a rewarded ad went.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdError(int errorCode);

    void onAdLoading();
}
