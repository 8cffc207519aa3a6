/*
 * One callback with no arguments; the text itself is not passed.
 */
package unnamed;

/**
 * Told when a tile's text is cut short.
 */
public interface EllipsisCallback {
    void onEllipsized();
}
