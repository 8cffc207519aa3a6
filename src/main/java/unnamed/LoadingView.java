/*
 * Show the dialog with or without a message, then dismiss it.
 */
package unnamed;

/**
 * A screen that can show a loading dialog.
 */
public interface LoadingView {
    void showLoading();

    void showLoading(String message);

    void dismissLoading();
}
