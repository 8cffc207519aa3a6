/*
 * Callbacks for a full-screen ad: loading starts, loading ends, then it finishes with an action
 * code.
 */
package unnamed;

/**
 * Told how a full-screen ad went.
 */
public interface AdCallback {
    void onFinished(int action);

    void onLoadingStart();

    void onLoadingEnd();
}
