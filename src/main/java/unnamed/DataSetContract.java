/*
 * Styling contract for chart data sets: fill flag, colors, line width and icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DataSetContract<T extends ChartData2> extends Stylable<T> {

	boolean isFillEnabled();

	int getColor();

	int getValueTextColor();

	float getLineWidth();

	Drawable getIcon();

}
