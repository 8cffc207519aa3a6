package unnamed;

/**
 * Stands in for IndicatorSeekBar's SeekParams: the value the user moved the bar to.
 */
public class SeekProgress {
    public int progress;
}
