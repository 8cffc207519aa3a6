/*
 * Sets the version text, binds the settings and sets three switches; the daily-news switch can
 * also be disabled.
 */
package unnamed;

/**
 * The settings screen, as LockScreenPresenter updates it.
 */
public interface LockScreenView {
    void showAppVersion(String version);

    void bindSettings(WeatherSettings settings);

    void setCurrentLocationSwitch(boolean checked);

    void setLockScreenSwitch(boolean checked);

    void updateDailyNewsSwitch(boolean checked, boolean enabled);
}
