package unnamed;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Stands in for IndicatorSeekBar's OnSeekChangeListener: told of the user's moves on the bar.
 */
public interface SeekChangeListener {
    void onSeeking(SeekProgress seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
