/*
 * Chart data source that also supplies the bar width and a data set.
 */
package unnamed;

public interface ChartDataProvider extends DataProvider<ChartDataEntry>
{
	float getBarWidth();

	DataSetModel getDataSet();
}
