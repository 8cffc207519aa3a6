/*
 * Setters a presenter calls so the units dialog shows the saved choices: two checkboxes and four
 * labels that take already formatted text.
 */
package unnamed;

/**
 * The units dialog, as its presenter updates it.
 */
public interface UnitSettingsView {
    void setTemperatureChecked(boolean isChecked);

    void setTimeFormatChecked(boolean isChecked);

    void setPrecipitationFormat(String format);

    void setDateFormat(String format);

    void setWindSpeedFormat(String format);

    void setPressureFormat(String format);
}
