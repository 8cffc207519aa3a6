package unnamed;

/**
 * The settings screen, as LockScreenPresenter updates it.
 */
public interface LockScreenView {
    void showAppVersion(String version);

    void bindSettings(WeatherSettings settings);

    void setLockScreenSwitch(boolean checked);

    void setSwitchChecked(boolean checked);

    void updateLockScreenState(boolean checked, boolean enabled);
}
