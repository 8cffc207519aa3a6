/*
 * An hour and a minute with plain getters and setters; no range is checked.
 */
package unnamed;

/**
 * An hour and minute of the day.
 */
public class AlarmTime {
    public int hour;
    public int minute;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
