/*
 * Holds three values set by the constructor. The fields are public, so they can be read or changed
 * directly as well as through the getters.
 */
package unnamed;

/**
 * One tile of the weather details grid: its icon, value and name.
 */
public class WeatherDetail {
    public int icon;
    public String value;
    public String type;

    public WeatherDetail(int icon, String value, String type) {
        this.icon = icon;
        this.value = value;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
