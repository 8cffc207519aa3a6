/*
 * Three callbacks with no arguments or results that a page invokes on the screen that hosts it.
 */
package unnamed;

/**
 * What a lock-screen page tells the lock screen: a touch on its content or on its unlock bar, and
 * an unlock.
 */
public interface UnlockListener {
    void onContentTouch();

    void onUnlock();

    void onUnlockBarTouch();
}
