/*
 * Builds the offset matrix that places chart values in the content area, mirroring the x axis when
 * flipped.
 */
package unnamed;

public class FlipMatrixUpdater extends ChartMatrixTransformer {

    public FlipMatrixUpdater(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    @Override
    public void prepareOffsetMatrix(boolean isFlipDirection) {
        offsetMatrix.reset();
        if (!isFlipDirection) {
            offsetMatrix.postTranslate(chart.getOffsetLeft(), chart.getChartHeight() - chart.getOffsetBottom());
        } else {
            // x maps to (width - offsetRight) - x; with width 500 and offsetRight 20, x 0 lands at
            // 480 and x 100 at 380.
            offsetMatrix.setTranslate(-(chart.getChartWidth() - chart.getOffsetRight()), chart.getChartHeight() - chart.getOffsetBottom());
            offsetMatrix.postScale(-1, 1);
        }
    }
}
