/*
 * Five constants, declared in the order a screen passes through them.
 */
package unnamed;

/**
 * Lifecycle steps of a screen, handed on to its sub-views.
 */
public enum LifecycleEvent {
    ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
