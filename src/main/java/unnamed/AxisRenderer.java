/*
 * Abstract base for axis renderers that turns a value range into tick values stored on a shared
 * AxisModel. The constructor builds default paints, but only when a viewport handler exists.
 * computeRange may replace the given range with the values visible at the content's top and bottom
 * edges, read through the transformer, and then calls computeTicks. computeTicks writes entries,
 * centeredEntries, entryCount and decimals on axisModel.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class AxisRenderer extends Renderer {

    /**
     * transformer to transform values to screen pixels and back
     */
    public ChartMatrixTransformer transformer;

    /**
     * the axis whose values are computed
     */
    public AxisModel axisModel;

    /**
     * paint for the grid lines
     */
    public Paint gridPaint;
    public Paint axisLinePaint;
    public Paint labelPaint;
    public Paint tickPaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, ChartMatrixTransformer trans, AxisModel axisModel) {
        super(viewPortHandler);

        this.transformer = trans;
        this.axisModel = axisModel;

        // Without a viewport handler no paints are created, so all four paint fields stay null.
        if (this.viewPortHandler != null) {

            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(90);

            axisLinePaint = new Paint();
            axisLinePaint.setColor(Color.BLACK);
            axisLinePaint.setStrokeWidth(1f);
            axisLinePaint.setStyle(Paint.Style.STROKE);

            tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tickPaint.setStyle(Paint.Style.STROKE);



        }

    }


    public Paint getLabelPaint() {
        return labelPaint;
    }

    /**
     * Computes the axis values.
     */
    public void computeRange(float min, float max, boolean yAxisMax) {
        // The passed range is replaced only when the content is wider than 10 and isInBoundsY is
        // false. The new range is the values at the content's left-top and left-bottom pixels, and
        // yAxisMax swaps which edge supplies min.
        if (viewPortHandler != null && viewPortHandler.getContentWidth() > 10 && !viewPortHandler.isInBoundsY()) {

            MPPointD topPoint = transformer.getValuesByTouchPoint(viewPortHandler.getContentLeft(), viewPortHandler.getContentTop());
            MPPointD bottomPoint = transformer.getValuesByTouchPoint(viewPortHandler.getContentLeft(), viewPortHandler.getContentBottom());

            if(!yAxisMax) {
                min = (float) bottomPoint.y;
                max = (float) topPoint.y;
            }else{
                min = (float) topPoint.y;
                max = (float) bottomPoint.y;
            }

            // Both pooled points are recycled once their y values are copied into min and max, so
            // they must not be read after this.
            MPPointD.recycle(topPoint);
            MPPointD.recycle(bottomPoint);
        }
        computeTicks(min,max);

    }

    public void computeTicks(float min, float max)
    {
        int labelCount = axisModel.getLabelCount();
        double range = Math.abs(max - min);
        // A zero label count, min equal to max, or an infinite range leaves the axis with empty
        // arrays and entryCount 0.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axisModel.entries = new float[]{};
            axisModel.centeredEntries = new float[]{};
            axisModel.entryCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        double interval = ChartUtils.roundSignificant(rawInterval);

        // If granularity is enabled, then do not allow the interval to go below specified granularity.
        if (axisModel.isGranularityEnabled())
            interval = interval < axisModel.getGranularity() ? axisModel.getGranularity() : interval;

        // Normalize interval
        double intervalMagnitude = ChartUtils.roundSignificant(Math.pow(10, (int) Math.log10(interval)));
        // The log10 is truncated toward zero before the power is taken. For example, interval 70
        // gives exponent 1, and if the magnitude comes out as 10 the digit is 7, which then
        // triggers the bump below.
        int intervalSigDigit = (int) (interval / intervalMagnitude);

        // Leading digits 6 to 9 are raised to the next power of ten, so in the example above 70
        // becomes 100.
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean centeringEnabled = axisModel.isCenterLabels();

        // When labels are centered, n starts at 1, so one entry more than the stepped values is
        // produced.
        int n = centeringEnabled ? 1 : 0;

        // Evenly spaced mode discards the rounded interval and places exactly labelCount values
        // from min up to max. For example, min 0, max 10 and 3 labels give interval 5 and entries
        // 0, 5, 10.
        if(axisModel.isEvenlySpaced()){

            // each approximate interval result distances between min and max
            interval = (float) range / (labelCount - 1);
            axisModel.entryCount = labelCount;

            // entries only ever grows, so it can be longer than entryCount, and readers must stop
            // at entryCount.
            if (axisModel.entries.length < labelCount) {
                // Ensure entries has room for labelCount values.
                axisModel.entries = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                axisModel.entries[i] = v;
                v += interval;
            }

        }else {

            // Determine stop points / number of lines to draw
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

            if (centeringEnabled) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : ChartUtils.nextUp(Math.floor(max / interval) * interval);

            if (interval != 0.0) {
                for (double f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            labelCount = n;
            axisModel.entryCount = labelCount;

            if (axisModel.entries.length < labelCount) {
                // Ensure entries has room for labelCount values.
                axisModel.entries = new float[labelCount];
            }

            double f = first;

            for (int i = 0; i < labelCount; i++) {

                if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0.0;

                axisModel.entries[i] = (float) f;
                f += interval;
            }
        }
        
        // set decimals
        if (interval < 1) {
            // Decimals are the digits needed to show the interval: 0.25 gives ceil(0.60) = 1, and
            // 0.05 gives ceil(1.30) = 2.
            axisModel.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            axisModel.decimals = 0;
        }

        // Each centered entry sits half an interval above its entry, so entries 0 and 10 with
        // interval 10 give 5 and 15. Like entries, centeredEntries only grows.
        if (centeringEnabled) {

            if (axisModel.centeredEntries.length < labelCount) {
                axisModel.centeredEntries = new float[labelCount];
            }

            float offset = (float) interval / 2f;

            for (int i = 0; i < labelCount; i++) {
                axisModel.centeredEntries[i] = axisModel.entries[i] + offset;
            }
        }

    }

}
