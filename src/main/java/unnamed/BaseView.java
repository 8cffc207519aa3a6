/*
 * Lets a presenter show and hide a loading state on its view.
 */
package unnamed;

/**
 * A presenter's view that can show that it is loading.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
