/*
 * Two bare constants with no fields or behaviour of their own.
 */
package unnamed;

/**
 * The two buttons of an AlertDialog, as passed to its click listeners.
 */
public enum DialogButtonType {
    POSITIVE,
    NEGATIVE
}
