/*
 * Holds one day's min and max plus values shared by the whole chart. span, lowestTemp and
 * highestTemp start at 0 and are set through their setters after construction.
 */
package unnamed;

/**
 * One day's bar of the temperature chart: the day's min and max on a scale shared by all days.
 */
public class TemperatureBar {
    public int minTemp;
    public int maxTemp;
    public int span;
    public int lowestTemp;
    public int highestTemp;

    public TemperatureBar(int minTemp, int maxTemp) {
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
    }

    public void setTempRange(int span) {
        this.span = span;
    }

    public void setLowestTemp(int lowestTemp) {
        this.lowestTemp = lowestTemp;
    }

    public void setHighestTemp(int highestTemp) {
        this.highestTemp = highestTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    /**
     * Returns span, the value given to setTempRange.
     */
    public int getTempRange() {
        return span;
    }

    public int getHighestTemp() {
        return highestTemp;
    }
}
