/*
 * Base for chart renderers: it holds the chart and view port and sets up shared paints for fills,
 * value labels and highlight strokes, while subclasses draw data, values, extras and highlights
 * onto a Canvas. Value labels go through drawValue, which recolors the shared value paint on each
 * call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class DataRenderer extends Renderer {
    public ChartContext chart;
    public Paint fillPaint;
    public Paint valuePaint;
    public Paint highlightPaint;

    public DataRenderer(ChartContext chart, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        this.chart = chart;
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // created but never stored
        new Paint(Paint.DITHER_FLAG);

        this.valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.valuePaint.setColor(Color.rgb(63, 63, 63));
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.valuePaint.setTextSize(ChartUtils.dpToPx(9.0F));
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(2.0F);
        this.highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    /**
     * True when the entry count is below the visible limit times the horizontal zoom; e.g. limit
     * 100, scaleX 2 and 150 entries give 150 < 200, so true.
     */
    public boolean hasEnoughData(DataProvider trans) {
        return trans.getData().getEntryCount() < trans.getMaxVisibleCount() * this.viewPortHandler.getScaleX();
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas canvas);

    public abstract void drawValues(Canvas canvas);

    public abstract void drawExtras(Canvas canvas);

    public abstract void drawHighlighted(Canvas canvas, Highlight[] indices);

    public void applyValueTextStyle(TextStyle style) {
        this.valuePaint.setTypeface(style.getValueTypeface());
        this.valuePaint.setTextSize(style.getValueTextSize());
    }

    /**
     * The color set here stays on the shared value paint for later draws; the text comes from the
     * formatter and is drawn with the paint's centered alignment.
     */
    public void drawValue(Canvas c, ValueFormatter formatter, float value, ChartEntry entry, int dataSetIndex, float x, float y, int color) {
        this.valuePaint.setColor(color);
        c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, this.viewPortHandler), x, y, this.valuePaint);
    }
}
