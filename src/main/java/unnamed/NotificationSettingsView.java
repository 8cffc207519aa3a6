/*
 * Callbacks that show the morning and afternoon times as text, enable or disable the settings
 * controls and redraw the switch.
 */
package unnamed;

/**
 * The daily notification settings screen, as its presenter updates it.
 */
public interface NotificationSettingsView {
    void showMorningTime(String timeString);

    void showAfternoonTime(String timeString);

    void setSettingsEnabled(boolean enabled);

    void refreshSwitch();
}
