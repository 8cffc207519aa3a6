/*
 * Turns chart data sets into legend entries and draws them as small forms with text labels on a
 * Canvas. computeLegend must run before drawLegend. It fills the entries, styles labelPaint and
 * has the legend measure itself, and drawLegend relies on those results: neededWidth and
 * neededHeight, per-line and per-label sizes, and line break points. Entries with a null label are
 * drawn as forms only, grouped next to the labeled entry that follows them. labelPaint, formPaint
 * and legendPath are shared scratch objects that each draw call reconfigures.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.FSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LegendRenderer extends Renderer {

    /**
     * Text paint for labels. Both computeLegend and drawLegend reapply the legend's typeface (when
     * set), text size and color, so measuring and drawing use the same settings.
     */
    public Paint labelPaint;
    /**
     * Paint for forms. drawForm sets its color and its style for each form, plus stroke width and
     * path effect for LINE forms.
     */
    public Paint formPaint;
    public LegendSettings legend;
    /**
     * Reused entry list, cleared and rebuilt on each computeLegend call when the legend is not
     * custom, then handed to legend.setEntries.
     */
    public List<LegendEntry> entries = new ArrayList<>(16);
    /**
     * Scratch metrics object that drawLegend passes to each font-height and font-spacing
     * measurement.
     */
    public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Reused path for LINE forms, reset before each use.
     */
    public Path legendPath = new Path();

    /**
     * The 9 dp left-aligned text size set here is replaced by legend.getTextSize() as soon as
     * computeLegend or drawLegend runs.
     */
    public LegendRenderer(ViewPortHandler viewPortHandler, LegendSettings legend) {
        super(viewPortHandler);

        this.legend = legend;

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(ChartUtils.dpToPx(9f));
        labelPaint.setTextAlign(Paint.Align.LEFT);

        formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        formPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Prepares the legend and calculates all needed forms, labels and colors.
     */
    public void computeLegend(ChartData<?> data) {

        // A custom legend keeps the entries it already has; only the paint and the dimensions are
        // refreshed below.
        if (!legend.isLegendCustom()) {

            entries.clear();

            // loop for building up the colors and labels used in the legend
            for (int i = 0; i < data.getDataSetCount(); i++) {

                IDataSet dataSet = data.getDataSetByIndex(i);

                List<Integer> clrs = dataSet.getColors();
                int entryCount = dataSet.getEntryCount();

                // Stacked bars get one entry per stack color, up to the smaller of the color count
                // and the stack size. Labels cycle through stackLabels: with stack size 3 and two
                // labels, j = 0, 1, 2 pick labels 0, 1, 0.
                if (dataSet instanceof IBarDataSet && ((IBarDataSet) dataSet).isStacked()) {

                    IBarDataSet pds = (IBarDataSet) dataSet;
                    String[] stackLabels = pds.getStackLabels();

                    for (int j = 0; j < clrs.size() && j < pds.getStackSize(); j++) {

                        String label = stackLabels[j % stackLabels.length];

                        entries.add(new LegendEntry(
                                label,
                                dataSet.getForm(),
                                dataSet.getFormSize(),
                                dataSet.getFormLineWidth(),
                                dataSet.getFormLineDashEffect(),
                                clrs.get(j)));
                    }

                    // 1122867 marks an entry that has no form color
                    if (pds.getLabel() != null)
                        entries.add(new LegendEntry(
                                dataSet.getLabel(),
                                LegendSettings.Form.NONE,
                                Float.NaN,
                                Float.NaN,
                                null,
                                1122867));

                } else if (dataSet instanceof IPieDataSet) {

                    // Pie data sets get one entry per slice, each with the slice's PieEntry label
                    // and the color at the same index.
                    IPieDataSet bds = (IPieDataSet) dataSet;

                    for (int j = 0; j < clrs.size() && j < entryCount; j++) {

                        entries.add(new LegendEntry(
                                ((PieEntry) bds.getEntryForIndex(j)).getLabel(),
                                dataSet.getForm(),
                                dataSet.getFormSize(),
                                dataSet.getFormLineWidth(),
                                dataSet.getFormLineDashEffect(),
                                clrs.get(j)));
                    }

                    // The data set's own label is appended as a form-less entry; its NaN sizes
                    // make the drawing code fall back to the legend defaults.
                    if (bds.getLabel() != null)
                        entries.add(new LegendEntry(
                                dataSet.getLabel(),
                                LegendSettings.Form.NONE,
                                Float.NaN,
                                Float.NaN,
                                null,
                                1122867));
                } else if (dataSet instanceof ICandleDataSet) {

                    ICandleDataSet sds = (ICandleDataSet) dataSet;

                    // When the decreasing color is set, a candle set yields exactly two entries:
                    // an unlabeled decreasing-color form followed by the labeled increasing-color
                    // form. continue then skips the per-color loop.
                    if (sds.getDecreasingColor() != 1122867) {

                        int formColor = sds.getDecreasingColor();
                        int formhollowColor = sds.getIncreasingColor();

                        entries.add(new LegendEntry(
                                null,
                                dataSet.getForm(),
                                dataSet.getFormSize(),
                                dataSet.getFormLineWidth(),
                                dataSet.getFormLineDashEffect(),
                                formColor));

                        entries.add(new LegendEntry(
                                dataSet.getLabel(),
                                dataSet.getForm(),
                                dataSet.getFormSize(),
                                dataSet.getFormLineWidth(),
                                dataSet.getFormLineDashEffect(),
                                formhollowColor));

                        continue;
                    }

                    for (int j = 0; j < clrs.size() && j < entryCount; j++) {

                        String label = null;
                        // Only the last of min(colors, entries) gets the data set label; the
                        // earlier ones stay null, so they are drawn as grouped forms. Example with
                        // 3 colors and 5 entries: j = 0 and 1 give null, and at j = 2 the test 2 <
                        // 2 fails, so the label is used.
                        if (j < clrs.size() - 1 && j < entryCount - 1) {
                            label = null;
                        } else {
                            label = data.getDataSetByIndex(i).getLabel();
                        }

                        entries.add(new LegendEntry(
                                label,
                                dataSet.getForm(),
                                dataSet.getFormSize(),
                                dataSet.getFormLineWidth(),
                                dataSet.getFormLineDashEffect(),
                                clrs.get(j)));
                    }
                } else {
                    // Every other data set kind follows the same rule: one form per color, with
                    // the label only on the last one.
                    for (int j = 0; j < clrs.size() && j < entryCount; j++) {

                        String label = null;
                        if (j < clrs.size() - 1 && j < entryCount - 1) {
                            label = null;
                        } else {
                            label = data.getDataSetByIndex(i).getLabel();
                        }

                        entries.add(new LegendEntry(
                                label,
                                dataSet.getForm(),
                                dataSet.getFormSize(),
                                dataSet.getFormLineWidth(),
                                dataSet.getFormLineDashEffect(),
                                clrs.get(j)));
                    }
                }
            }

            // Extra entries always come after every data set entry.
            if (legend.getExtraEntries() != null) {
                Collections.addAll(entries, legend.getExtraEntries());
            }

            legend.setEntries(entries);
        }

        // When no typeface is set, the paint keeps whatever typeface it already had.
        Typeface tf = legend.getTypeface();

        if (tf != null)
            labelPaint.setTypeface(tf);

        labelPaint.setTextSize(legend.getTextSize());
        labelPaint.setColor(legend.getTextColor());

        // Fills neededWidth, neededHeight and the calculated line sizes, label sizes and break
        // points that drawLegend reads.
        legend.calculateDimensions(labelPaint, mViewPortHandler);
    }

    /**
     * Draws the Legend.
     */
    public void drawLegend(Canvas c) {

        // A disabled legend draws nothing, although computeLegend still measured it.
        if (!legend.isEnabled())
            return;

        // The paint is restyled here so drawing matches the current legend settings even if they
        // changed after computeLegend.
        Typeface tf = legend.getTypeface();

        if (tf != null)
            labelPaint.setTypeface(tf);

        labelPaint.setTextSize(legend.getTextSize());
        labelPaint.setColor(legend.getTextColor());

        final float labelLineHeight = ChartUtils.getFontHeight(labelPaint, fontMetrics);
        // Vertical step between lines: the font's line spacing plus the legend's Y entry space,
        // converted from dp.
        final float labelLineSpacing = ChartUtils.getFontSpacingWithMetrics(labelPaint, fontMetrics)
                + ChartUtils.dpToPx(legend.getYEntrySpace());

        // Y offset of the text's visual middle within a line, where forms are centred. Example: a
        // line height of 12 and an "ABC" text height of 8 give 12 - 4 = 8.
        final float labelLinePosition = labelLineHeight - (ChartUtils.getTextHeight(labelPaint, "ABC") / 2.f);

        LegendEntry[] labels = legend.getEntries();

        final float formToTextSpace = ChartUtils.dpToPx(legend.getFormToTextSpace());
        final float xEntrySpace = ChartUtils.dpToPx(legend.getXEntrySpace());

        LegendSettings.Orientation orientation = legend.getOrientation();
        LegendSettings.HorizontalAlignment horizontalAlignment = legend.getHorizontalAlignment();
        LegendSettings.VerticalAlignment verticalAlignment = legend.getVerticalAlignment();
        LegendSettings.Direction direction = legend.getDirection();

        final float defaultFormSize = ChartUtils.dpToPx(legend.getFormSize());
        final float stackSpace = ChartUtils.dpToPx(legend.getStackSpace());

        float yoffset = legend.getYOffset();
        float xoffset = legend.getXOffset();

        // Start x of the drawing cursor. Left-to-right drawing moves right from it; right-to-left
        // drawing moves left from it.
        float originPosX;

        switch (horizontalAlignment) {
            case LEFT:

                // Horizontal legends start at the content's left edge. Right-to-left adds the
                // needed width so drawing runs back from the far edge. Example: xoffset 5,
                // contentLeft 20 and neededWidth 100 give 125 for right-to-left, and 25 otherwise.
                if (orientation != LegendSettings.Orientation.VERTICAL)
                    xoffset += mViewPortHandler.contentLeft();

                if (direction == LegendSettings.Direction.RIGHT_TO_LEFT)
                    xoffset += legend.neededWidth;

                originPosX = xoffset;

                break;
            case RIGHT:

                // Start from the right edge (chart width for vertical, content right otherwise)
                // minus xoffset. Left-to-right additionally steps back by the needed width.
                originPosX = (orientation == LegendSettings.Orientation.VERTICAL
                        ? mViewPortHandler.getChartWidth()
                        : mViewPortHandler.contentRight()) - xoffset;

                if (direction == LegendSettings.Direction.LEFT_TO_RIGHT)
                    originPosX -= legend.neededWidth;

                break;
            case CENTER:

                // Centres on the chart (vertical) or on the content area (horizontal), plus or
                // minus xoffset. Vertical legends then shift by half the needed width. Example,
                // vertical left-to-right with chart width 400, neededWidth 100 and xoffset 5: 200
                // + 5 = 205, then 205 - 50 + 5 = 160.
                originPosX = (orientation == LegendSettings.Orientation.VERTICAL
                        ? mViewPortHandler.getChartWidth() / 2f
                        : mViewPortHandler.contentLeft() + mViewPortHandler.contentWidth() / 2f)
                        + (direction == LegendSettings.Direction.LEFT_TO_RIGHT ? xoffset : -xoffset);

                if (orientation == LegendSettings.Orientation.VERTICAL) {
                    originPosX += (direction == LegendSettings.Direction.LEFT_TO_RIGHT
                            ? -legend.neededWidth / 2.0 + xoffset
                            : legend.neededWidth / 2.0 - xoffset);
                }

                break;
            default:
                originPosX = 0.f;
                break;
        }

        switch (orientation) {
            case HORIZONTAL: {
                List<FSize> calculatedLineSizes = legend.getCalculatedLineSizes();
                List<FSize> calculatedLabelSizes = legend.getCalculatedLabelSizes();
                List<Boolean> calculatedLabelBreakPoints = legend.getCalculatedLabelBreakPoints();

                float posY = yoffset;

                switch (verticalAlignment) {
                    case TOP:
                        break;
                    case BOTTOM:

                        // Bottom alignment puts the legend's lower edge yoffset above the chart's
                        // bottom.
                        posY = mViewPortHandler.getChartHeight() - yoffset - legend.neededHeight;

                        break;
                    case CENTER:

                        // Centre alignment: yoffset plus half the height left over once the
                        // legend's height is taken out.
                        posY += (mViewPortHandler.getChartHeight() - legend.neededHeight) / 2f;

                        break;
                    default:
                        posY = 0.f;
                        break;
                }

                // Running x cursor for the current line; reset to originPosX at each break.
                float linePositionX = originPosX;

                // Index into calculatedLineSizes; it advances only when a centred line begins.
                int lineIndex = 0;

                for (int i = 0, count = labels.length; i < count; i++) {
                    LegendEntry e = labels[i];

                    boolean drawingForm = e.form != LegendSettings.Form.NONE;
                    float formSize = Float.isNaN(e.formSize) ? defaultFormSize : ChartUtils
                            .dpToPx(e.formSize);

                    // A break point before entry i starts a new line one line height plus spacing
                    // lower.
                    if (i < calculatedLabelBreakPoints.size() && calculatedLabelBreakPoints.get(i)) {
                        posY += labelLineHeight + labelLineSpacing;
                        linePositionX = originPosX;
                    }

                    // Centred lines start half their width before the origin (left-to-right) or
                    // after it (right-to-left). Example: origin 200 and line width 120 give 140
                    // for left-to-right.
                    if (linePositionX == originPosX && horizontalAlignment == LegendSettings.HorizontalAlignment.CENTER
                            && lineIndex < calculatedLineSizes.size()) {
                        linePositionX += ((direction == LegendSettings.Direction.RIGHT_TO_LEFT) ?
                                calculatedLineSizes.get(lineIndex).width :
                                -calculatedLineSizes.get(lineIndex).width) / 2f;
                        lineIndex++;
                    }

                    boolean isStacked = e.label == null; // grouped forms have null labels

                    // Right-to-left steps left before drawing so that x is always the form's left
                    // edge; left-to-right steps right after drawing.
                    if (drawingForm) {
                        if (direction == LegendSettings.Direction.RIGHT_TO_LEFT)
                            linePositionX -= formSize;

                        drawForm(c, linePositionX, posY + labelLinePosition, e, legend);

                        if (direction == LegendSettings.Direction.LEFT_TO_RIGHT)
                            linePositionX += formSize;
                    }

                    if (!isStacked) {
                        if (drawingForm)
                            linePositionX += direction == LegendSettings.Direction.RIGHT_TO_LEFT ? -formToTextSpace : formToTextSpace;

                        // calculatedLabelSizes is read at the same index as the entry, so
                        // calculateDimensions has to produce one size per entry.
                        if (direction == LegendSettings.Direction.RIGHT_TO_LEFT)
                            linePositionX -= calculatedLabelSizes.get(i).width;

                        drawLabel(c, linePositionX, posY + labelLineHeight, e.label);

                        if (direction == LegendSettings.Direction.LEFT_TO_RIGHT)
                            linePositionX += calculatedLabelSizes.get(i).width;

                        // A labeled entry ends with the X entry space; a grouped form ends with
                        // the smaller stack space.
                        linePositionX += direction == LegendSettings.Direction.RIGHT_TO_LEFT ? -xEntrySpace : xEntrySpace;
                    } else
                        linePositionX += direction == LegendSettings.Direction.RIGHT_TO_LEFT ? -stackSpace : stackSpace;
                }

                break;
            }
            case VERTICAL: {

                float posY;

                switch (verticalAlignment) {
                    case TOP:
                        // Centred horizontal alignment measures from the chart's top or bottom
                        // edge; other alignments measure from the content area's edges.
                        posY = (horizontalAlignment == LegendSettings.HorizontalAlignment.CENTER
                                ? 0.f
                                : mViewPortHandler.contentTop()) + yoffset;
                        break;
                    case BOTTOM:
                        posY = (horizontalAlignment == LegendSettings.HorizontalAlignment.CENTER
                                ? mViewPortHandler.getChartHeight()
                                : mViewPortHandler.contentBottom()) - (legend.neededHeight + yoffset);
                        break;
                    case CENTER:
                        // The centred case reads legend.getYOffset() directly, which equals
                        // yoffset.
                        posY = mViewPortHandler.getChartHeight() / 2f
                                - legend.neededHeight / 2f
                                + legend.getYOffset();
                        break;
                    default:
                        posY = 0.f;
                        break;
                }

                // width of the forms stacked so far on the current line
                float stack = 0.f;
                // Becomes true at the first null-label entry and stays true for the rest of the
                // loop.
                boolean wasStacked = false;

                for (int i = 0; i < labels.length; i++) {

                    LegendEntry e = labels[i];

                    boolean drawingForm = e.form != LegendSettings.Form.NONE;
                    float formSize = Float.isNaN(e.formSize) ? defaultFormSize : ChartUtils
                            .dpToPx(e.formSize);

                    float posX;

                    if (drawingForm) {
                        // Left-to-right forms sit stack pixels right of the origin. Right-to-left
                        // forms start formSize - stack left of it.
                        posX = direction == LegendSettings.Direction.LEFT_TO_RIGHT
                                ? originPosX + stack
                                : originPosX - (formSize - stack);

                        drawForm(c, posX, posY + labelLinePosition, e, legend);

                        if (direction == LegendSettings.Direction.LEFT_TO_RIGHT)
                            posX += formSize;
                    } else {
                        posX = originPosX;
                    }

                    // grouped forms have null labels
                    if (e.label != null) {

                        // The form-to-text gap is added only after a form that follows no group.
                        // After a group, the label restarts at the origin.
                        if (drawingForm && !wasStacked)
                            posX += direction == LegendSettings.Direction.LEFT_TO_RIGHT ? formToTextSpace : -formToTextSpace;
                        else if (wasStacked)
                            posX = originPosX;

                        if (direction == LegendSettings.Direction.RIGHT_TO_LEFT)
                            posX -= (float) ChartUtils.getTextWidth(labelPaint, e.label);

                        // After a group, the label moves down one extra line, so the grouped forms
                        // sit on their own line above it.
                        if (!wasStacked) {
                            drawLabel(c, posX, posY + labelLineHeight, e.label);
                        } else {
                            posY += labelLineHeight + labelLineSpacing;
                            drawLabel(c, posX, posY + labelLineHeight, e.label);
                        }

                        // make a step down
                        posY += labelLineHeight + labelLineSpacing;
                        // Each labeled entry closes the current group, so the next forms start
                        // again at the origin.
                        stack = 0.f;

                    } else {
                        // A null-label entry only widens the group so that the next form is drawn
                        // beside it.
                        stack += formSize + stackSpace;
                        wasStacked = true;
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Draws the Legend-form at the given position with the color at the given
     * index.
     *
     * @param c        canvas to draw with
     * @param x        position
     * @param y        position
     * @param entry    the entry to render
     * @param legend   the legend context
     */
    public void drawForm(
            Canvas c,
            float x,
            float y,
            LegendEntry entry,
            LegendSettings legend) {

        // marker colors and transparent entries are not drawn
        if (entry.formColor == 1122868
                || entry.formColor == 1122867
                || entry.formColor == 0)
            return;

        // Save and restore keep this draw from leaving any canvas state behind for later draws.
        int saveCount = c.save();

        LegendSettings.Form form = entry.form;
        // DEFAULT takes the legend's form; if that is also DEFAULT, a circle is drawn below.
        if (form == LegendSettings.Form.DEFAULT)
            form = legend.getForm();

        formPaint.setColor(entry.formColor);

        // The entry's size, or the legend's size when the entry's is NaN, converted from dp. The
        // form spans formSize to the right of x and is centred on y.
        float formSize = ChartUtils.dpToPx(Float.isNaN(entry.formSize) ? legend.getFormSize() : entry.formSize);
        float half = formSize / 2f;

        switch (form) {
            case DEFAULT:
            case CIRCLE:

                formPaint.setStyle(Paint.Style.FILL);

                // The circle is centred at x + half, so x is its left edge.
                c.drawCircle(x + half, y, half, formPaint);

                break;
            case SQUARE:

                formPaint.setStyle(Paint.Style.FILL);

                c.drawRect(x, y - half,
                        x + formSize,
                        y + half,
                        formPaint);

                break;
            case LINE: {

                // Width and dash fall back to the legend's values when the entry's are NaN or
                // null.
                final float formLineWidth = ChartUtils.dpToPx(Float.isNaN(entry.formLineWidth)
                        ? legend.getFormLineWidth() : entry.formLineWidth);
                DashPathEffect formLineDashEffect = entry.formLineDashEffect == null
                        ? legend.getFormLineDashEffect() : entry.formLineDashEffect;

                formPaint.setStyle(Paint.Style.STROKE);
                formPaint.setStrokeWidth(formLineWidth);
                formPaint.setPathEffect(formLineDashEffect);

                // Reset clears the previous segment before drawing a horizontal line formSize long
                // from x.
                legendPath.reset();
                legendPath.moveTo(x, y);
                legendPath.lineTo(x + formSize, y);

                c.drawPath(legendPath, formPaint);

                break;
            }
            // Any other form, NONE included, draws nothing.
            default:
                break;
        }

        c.restoreToCount(saveCount);
    }

    /**
     * Draws the provided label at the given position.
     *
     * @param label the label to draw
     */
    public void drawLabel(Canvas c, float x, float y, String label) {
        // drawText treats y as the baseline, which is why callers pass posY + labelLineHeight.
        c.drawText(label, x, y, labelPaint);
    }

    /**
     * Returns the live paint. computeLegend and drawLegend overwrite its size and color, and its
     * typeface when the legend sets one.
     */
    public Paint getLabelPaint() {
        return labelPaint;
    }

}
