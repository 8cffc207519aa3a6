/*
 * Setters a presenter calls to mirror the reminder settings: the jacket temperature bounds, three
 * switches, two slider positions, and enabled-state updates that pass a color for the related
 * controls.
 */
package unnamed;

/**
 * The jacket and umbrella reminder screen, as its presenter updates it.
 */
public interface WeatherSettingsView {
    void setMinJacketTemperature(double min);

    void setMaxJacketTemperature(double max);

    void setJacketRemindChecked(boolean checked);

    void setUmbrellaRemindChecked(boolean checked);

    void setNotificationChecked(boolean checked);

    void updateNotificationState(boolean enabled, int color);

    void setJacketProgress(int progress);

    void setPrecipitationProgress(int progress);

    void updateJacketRemindState(boolean enabled, int color);

    void updateUmbrellaRemindState(boolean enabled, int color);
}
