/*
 * Holds an entry's optional stacked values, range entries and y bounds. The accessors return the
 * stored arrays themselves, and hasStackValues reports whether a stack array is set.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class BarDataSet extends ChartData2 {
	public float[] stackValues;
	public RangeEntry[] entries;
	public float yMin;
	public float yMax;

	public boolean hasStackValues() {
		return this.stackValues != null;
	}

	public float getYMin() {
		return this.yMin;
	}

	public float getYMax() {
		return this.yMax;
	}

	public RangeEntry[] getEntries() {
		return this.entries;
	}

	public float[] getStackValues() {
		return this.stackValues;
	}

	@Override
	public float getY() {
		return super.getY();
	}
}
