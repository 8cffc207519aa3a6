/*
 * One callback: whether the warning switch shows on or off.
 */
package unnamed;

/**
 * The severe weather warning screen, as its presenter updates it.
 */
public interface SevereWeatherWarningMvpView {
    void setSevereWarningEnabled(boolean enabled);
}
