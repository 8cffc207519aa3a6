/*
 * Draws scatter data sets in three passes: shapes, value labels with icons, and highlight lines.
 * Each pass maps data coordinates to pixels through the chart's transformer for the set's axis and
 * scales y by the animator's phase. Points outside the viewport are skipped. Each pass stops at
 * the first point past the right edge.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class ScatterChartRenderer extends ChartRenderer {
	public ScatterChart chart;
	/**
	 * One x,y pair reused for every point, so drawing does not allocate per entry.
	 */
	public float[] valuesBuffer = new float[2];

	public ScatterChartRenderer(ScatterChart chart, ChartContext context, ViewPortHandler viewPortHandler) {
		super(context, viewPortHandler);
		this.chart = chart;
	}

	@Override
	public void initBuffers() {
	}

	@Override
	public void drawData(Canvas c) {
		for (ChartDataProvider set : this.chart.getScatterData().getDataSets()) {
			if(set.isVisible()) {
				this.drawDataSet(c, set);
			}
		}

	}

	public void drawDataSet(Canvas c, ChartDataProvider dataSet) {
		ViewPortHandler viewPortHandler = this.viewPortHandler;
		ChartMatrixTransformer trans = this.chart.getTransformer(dataSet.getAxisDependency());
		float phaseY = this.animator.getPhaseY();
		DataSet formSize = dataSet.getDataSet();
		if(formSize != null) {
			// Only the animated share of entries is drawn. Example: 10 entries at phaseX 0.35 give
			// ceil(3.5) = 4 entries.
			int entryCount = (int)Math.min(Math.ceil(dataSet.getEntryCount() * this.animator.getPhaseX()), (float)dataSet.getEntryCount());

			for(int j = 0; j < entryCount; ++j) {
				ChartData2 e = dataSet.getEntryForIndex(j);
				this.valuesBuffer[0] = e.getX();
				this.valuesBuffer[1] = e.getY() * phaseY;
				trans.mapPointsValues(this.valuesBuffer);
				// Leaving at the first point past the right edge skips all later entries, which
				// assumes entries ordered by x.
				if(!viewPortHandler.isInBoundsRight(this.valuesBuffer[0])) {
					break;
				}

				// Points left of the viewport or outside it vertically are skipped, but the loop
				// goes on.
				if(viewPortHandler.isInBoundsLeft(this.valuesBuffer[0]) && viewPortHandler.isInBoundsVertical(this.valuesBuffer[1])) {
					this.renderPaint.setColor(dataSet.getColor(j));
					// The data set's shape object draws the point. A set without one draws
					// nothing.
					formSize.renderShape(c, dataSet, viewPortHandler, this.valuesBuffer[0], this.valuesBuffer[1], this.renderPaint);
				}
			}
		}

	}

	@Override
	public void drawValues(Canvas c) {
		if(this.isDrawingValuesAllowed(this.chart)) {
			List<ChartDataProvider> dataSets = this.chart.getScatterData().getDataSets();

			for(int i = 0; i < this.chart.getScatterData().getDataSetCount(); ++i) {
				ChartDataProvider dataSet = dataSets.get(i);
				if(this.shouldDrawValues(dataSet)) {
					this.applyValueTextStyle(dataSet);
					ChartMatrixTransformer trans = this.chart.getTransformer(dataSet.getAxisDependency());
					float phaseX = this.animator.getPhaseX();
					float phaseY = this.animator.getPhaseY();
					this.xBounds.set(this.chart, dataSet);
					// The buffer holds x,y pixel pairs for the entries from xBounds.min to
					// xBounds.max.
					float[] positions = trans.generateBarBuffer(dataSet, phaseX, phaseY, this.xBounds.min, this.xBounds.max);
					// The label is lifted above the point by the bar width converted from dp to
					// pixels.
					float shapeSize = ChartUtils.dpToPx(dataSet.getBarWidth());
					MPPointF pointIconOffset = MPPointF.getInstance(dataSet.getIconsOffset());
					pointIconOffset.x = ChartUtils.dpToPx(pointIconOffset.x);
					pointIconOffset.y = ChartUtils.dpToPx(pointIconOffset.y);

					int j = 0;
					while(j < positions.length && this.viewPortHandler.isInBoundsRight(positions[j])) {
						if(this.viewPortHandler.isInBoundsLeft(positions[j]) && this.viewPortHandler.isInBoundsVertical(positions[j + 1])) {
							// Pair j maps to entry j/2 + xBounds.min. Example: j = 6 with min 3
							// gives entry 6.
							ChartData2 entry = dataSet.getEntryForIndex(j / 2 + this.xBounds.min);
							if(dataSet.isDrawValuesEnabled()) {
								this.drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, positions[j], positions[j + 1] - shapeSize, dataSet.getValueTextColor(j / 2 + this.xBounds.min));
							}

							if(entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
								Drawable icon = entry.getIcon();
								ChartUtils.drawIcon(c, icon, (int)(positions[j] + pointIconOffset.x), (int)(positions[j + 1] + pointIconOffset.y), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
							}
						}

						j += 2;
					}

					// Returns the pooled offset point taken by getInstance.
					MPPointF.recycleInstance(pointIconOffset);
				}
			}
		}

	}

	@Override
	public void drawExtras(Canvas c) {
	}

	@Override
	public void drawHighlighted(Canvas c, Highlight[] indices) {
		ChartData scatterData = this.chart.getScatterData();

		for(Highlight high : indices) {
			ChartDataProvider set = (ChartDataProvider) scatterData.getDataSetByIndex(high.getDataSetIndex());
			if(set != null && set.isHighlightEnabled()) {
				// Looks up the entry at the highlight's x and y, then finds its pixel position
				// with the same y phase that the shapes use.
				ChartData2 e = set.getEntryForXValue(high.getX(), high.getY());
				if(this.isInBoundsX(e, set)) {
					MPPointD pix = this.chart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * this.animator.getPhaseY());
					// The draw position is stored on the highlight before the crosshair lines are
					// drawn through that pixel.
					high.setDrawPosition((float) pix.x, (float) pix.y);
					this.drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
				}
			}
		}

	}
}
