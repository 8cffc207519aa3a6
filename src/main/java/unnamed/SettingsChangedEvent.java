/*
 * Carries the kind of change as a SettingsEventType, so subscribers can react only to the kinds
 * they need.
 */
package unnamed;

/**
 * Posted on the event bus when a setting changes, and every minute for the clocks.
 */
public class SettingsChangedEvent {
    public SettingsEventType type;

    public SettingsChangedEvent(SettingsEventType type) {
        this.type = type;
    }
}
