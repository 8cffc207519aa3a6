/*
 * Callbacks for loading state, messages, a fetched location, and opening the location or network
 * settings.
 */
package unnamed;

/**
 * The main screen, as its presenter drives it.
 */
public interface MainView {
    void refreshView();

    void setLoading(boolean loading);

    void showMessage(String message);

    void onLocationFetched();

    void showLocationSettings();

    void showNetworkSettings();
}
