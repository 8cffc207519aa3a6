/*
 * Keeps the context for the presenter's whole life but the view only between attachView and
 * detachView, so getView returns null after detaching; getSettings reads AddressListManager's
 * settings.
 */
package unnamed;

import android.content.Context;

/**
 * Base of the presenters: the context and the attached view.
 */
public class BasePresenter<V> {
    public Context context;
    public V view;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public WeatherSettings getSettings() {
        return AddressListManager.getInstance().getSettings();
    }
}
