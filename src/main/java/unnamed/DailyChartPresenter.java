/*
 * Prepares the daily line chart for one address. When a view attaches it reads the address id,
 * chart type and origin flag from the arguments once, then turns each day's forecast value for the
 * chosen type into a chart point and sends points and colours to the view. Between attachView and
 * detachView it listens on the default EventBus: a weather change for its own address reloads the
 * data, and a unit change that affects the current chart type only asks the view to redraw.
 * convertValue maps raw values into the unit chosen in settings, and here it decides whether the
 * value range is too narrow for value cutting.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.elralio.weatherpro.R;
import com.github.mikephil.charting.data.Entry;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DailyChartPresenter extends BasePresenter<DailyChartView> {

	// 1 precipitation, 2 pressure, 3 wind, 4 humidity, 5 dew point, 6 UV index
	public int chartType = 0;

	/**
	 * Null until attachView or reloadAddress finds the address; without it the getters return null
	 * or 0 and the chart gets no points.
	 */
	public Address address;

	public boolean fromGraphsScreen;

	public Bundle arguments;

	public DailyChartPresenter(Context context, Bundle arguments) {
		super(context);
		this.arguments = arguments;
	}

	/**
	 * Reads the bundle, loads the chart and only then registers for events, so the first load
	 * never races an event handler.
	 */
	@Override
	public void attachView(DailyChartView view) {
		super.attachView(view);
		if (arguments != null) {
			if (arguments.containsKey("ADDRESS_ID")) {
				address = AppStore.getInstance().getAddressRepository().getAddressById(arguments.getLong("ADDRESS_ID"));
			}
			if (arguments.containsKey("LINE_CHART_TYPE")) {
				chartType = arguments.getInt("LINE_CHART_TYPE");
				// The chart type goes to the view before loadChartData, so the view has it when
				// the points arrive.
				if (getView() != null) {
					getView().setChartType(chartType);
				}
			}
			if (arguments.containsKey("IS_FROM_GRAPHS_SCREEN")) {
				fromGraphsScreen = arguments.getBoolean("IS_FROM_GRAPHS_SCREEN");
			}

			// Clearing the bundle means a later attachView keeps the current address and type, for
			// example one set by reloadAddress, instead of reading the old ids again.
			arguments = null;
		}
		loadChartData();
		EventBus.getDefault().register(this);
	}

	/**
	 * Types 0 and 6 (UV) have no colour of their own and fall back to the precipitation colour;
	 * getLineColor does the same.
	 */
	public final int getFillColor() {
		int fillColorId;
		switch (chartType) {
			case 5:
				fillColorId = R.color.dew_point_color_fill;
				break;
			case 4:
				fillColorId = R.color.humidity_color_fill;
				break;
			case 1:
				fillColorId = R.color.precipitation_color_fill;
				break;
			case 2:
				fillColorId = R.color.pressure_color_fill;
				break;
			case 3:
				fillColorId = R.color.wind_color_fill;
				break;
			default:
				fillColorId = R.color.precipitation_color_fill;
				break;
		}
		return ResourceHelper.getColor(context, fillColorId);
	}

	public final int getLineColor() {
		int colorId;
		switch (chartType) {
			case 5:
				colorId = R.color.dew_point_color_line;
				break;
			case 4:
				colorId = R.color.humidity_color_line;
				break;
			case 1:
				colorId = R.color.precipitation_color_line;
				break;
			case 2:
				colorId = R.color.pressure_color_line;
				break;
			case 3:
				colorId = R.color.wind_color_line;
				break;
			default:
				colorId = R.color.precipitation_color_line;
				break;
		}
		return ResourceHelper.getColor(context, colorId);
	}

	/**
	 * Returns null, not an empty list, when the address, its weather, the daily block or the day
	 * list is missing or empty.
	 */
	public List<DataDay> getDailyData() {
		if (address != null) {
			final WeatherEntity weatherEntity = address.getWeatherEntity();
			if (weatherEntity != null &&
				weatherEntity.getDaily() != null &&
				!AppUtils.isEmpty(weatherEntity.getDaily().getData())) {

				return weatherEntity.getDaily().getData();
			}
		}
		return null;
	}

	public String getTimezone() {
		return address != null && address.getWeatherEntity() != null
			? address.getWeatherEntity().getTimezone()
			: null;
	}

	/**
	 * Uses the same checks as getDailyData and returns 0 in each case where that returns null.
	 */
	public int getDayCount() {
		if (address != null) {
			final WeatherEntity weatherEntity = address.getWeatherEntity();
			if (weatherEntity != null &&
				weatherEntity.getDaily() != null &&
				!AppUtils.isEmpty(weatherEntity.getDaily().getData())) {

				return weatherEntity.getDaily().getData().size();
			}
		}
		return 0;
	}

	public boolean isFromGraphs() {
		return fromGraphsScreen;
	}

	public final void loadChartData() {
		boolean disableValueCutting = false;
		if (address != null) {
			final WeatherEntity weatherEntity = address.getWeatherEntity();
			if (weatherEntity != null &&
				weatherEntity.getDaily() != null) {

				List<DataDay> days = weatherEntity.getDaily().getData();
				if (!AppUtils.isEmpty(days)) {
					List<Entry> linePoints = new ArrayList<>();
					// X is the day's index, so a null day still takes its slot with Y 0 and later
					// days keep their positions.
					for (int i = 0, size = days.size(); i < size; i++) {
						// A chart type with no case below, such as 0, puts every day at 0.
						float value = 0;
						DataDay dailyData = days.get(i);
						if (dailyData != null) {
							switch (chartType) {
								case 2: {
									value = (float) dailyData.getPressure();
								}
									break;
								case 4: {
									value = (float) dailyData.getHumidity();
								}
									break;
								case 3: {
									value = (float) dailyData.getWindSpeed();
								}
									break;
								case 1: {
									value = (float) dailyData.getPrecipIntensity();
								}
									break;
								case 5: {
									value = (float) dailyData.getDewPoint();
								}
									break;
								case 6: {
									value = (float) dailyData.getUvIndex();
								}
									break;
							}
						}

						Entry point = new Entry();
						point.setX(i);
						point.setY(value);
						linePoints.add(point);
					}

					// Precipitation charts never turn value cutting off; other types check the
					// spread of their values.
					if (chartType != 1) {
						// max and min cannot throw here because days is non-empty, so
						// linePoints has at least one point.
						Entry maxPoint = Collections.max(linePoints, new ChartPointComparator());
						Entry minPoint = Collections.min(linePoints, new ChartPointComparator());
						if (maxPoint != null && minPoint != null) {
							// The range is measured in display units and split into 5 steps; for
							// example, humidity values 0.60 and 0.62 become 60 and 62, giving d =
							// 0.4, which is below 1, so value cutting is turned off.
							double d = (convertValue(maxPoint.getY()) - convertValue(minPoint.getY())) / 5;
							if (Double.compare(d, 1d) < 0) {
								disableValueCutting = true;
							}
						}
					}

					if (getView() != null) {
						getView().showChartData(linePoints, getLineColor(), getFillColor(), disableValueCutting);
					}
					return;
				}
			}
		}
		// With no usable data the view still gets an empty list and the colours, with
		// disableValueCutting left false.
		if (getView() != null) {
			getView().showChartData(new ArrayList<>(), getLineColor(), getFillColor(), disableValueCutting);
		}
	}

	/**
	 * Raw values are treated as Fahrenheit, mbar and mph: those settings return them unchanged and
	 * other settings convert them. Humidity is scaled by 100, so 0.62 becomes 62, and
	 * precipitation and UV values pass through.
	 */
	public final double convertValue(double value) {
		switch (chartType) {
			case 5:
				if (AddressListManager.getInstance().getSettings().isFahrenheitTemperature()) {
					return value;
				}
				return AppUtils.fahrenheitToCelsius(value);

			case 2:
				// A pressure setting that is neither mmHg nor inHg returns the value unchanged.
				if (TextUtils.equals(
					AddressListManager.getInstance().getSettings().getPressureUnit(PressureUnit.mbar.toString()),
					PressureUnit.mmHg.toString())) {

					return AppUtils.mbarToMmHg(value);
				}
				return TextUtils.equals(
					AddressListManager.getInstance().getSettings().getPressureUnit(PressureUnit.mbar.toString()),
					PressureUnit.inHg.toString()) ? AppUtils.mbarToInHg(value) : value;

			case 4:
				return value * 100;

			case 3:
				// The wind setting is read again for each comparison; a string that matches none
				// of the four units goes to convertMphToOtherUnit.
				if (TextUtils.equals(
					AddressListManager.getInstance().getSettings().getWindSpeedUnit(SpeedUnit.Kmh.toString()),
					SpeedUnit.Kmh.toString())) {

					return AppUtils.mphToKmh(value);
				} else if (TextUtils.equals(
					AddressListManager.getInstance().getSettings().getWindSpeedUnit(SpeedUnit.Kmh.toString()),
					SpeedUnit.Ms.toString())) {

					return AppUtils.mphToMs(value);
				} else if (TextUtils.equals(
					AddressListManager.getInstance().getSettings().getWindSpeedUnit(SpeedUnit.Kmh.toString()),
					SpeedUnit.Mph.toString())) {

					return value;
				} else if (TextUtils.equals(
					AddressListManager.getInstance().getSettings().getWindSpeedUnit(SpeedUnit.Kmh.toString()),
					SpeedUnit.Knot.toString())) {

					return AppUtils.mphToKnots(value);
				} else {
					return AppUtils.convertMphToOtherUnit(value);
				}

			default:
				return value;
		}
	}

	@Subscriber(mode = ThreadMode.MAIN)
	public void onMessageEvent(WeatherDataEvent event) {
		// Events of other types or for other addresses are ignored; a match re-reads the address
		// so the chart uses the repository's current copy.
		if (event.type == WeatherEventType.WEATHER_DATA_CHANGED) {
			final long addressId = event.addressId;
			if (address != null && addressId == address.getId()) {
				address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
				loadChartData();
				if (getView() != null) {
					getView().refreshChart();
				}
			}
		}
	}

	@Subscriber(mode = ThreadMode.MAIN)
	public void onMessageEventSettings(SettingsChangedEvent event) {
		if (event == null) {
			return;
		}
		// && binds tighter than ||, so each line is one event type paired with the chart type it
		// affects. A match only redraws the view: loadChartData is not rerun, so the points and
		// disableValueCutting keep their earlier values.
		if (event.type == SettingsEventType.TEMPERATURE_UNIT_CHANGED && chartType == 5
			|| event.type == SettingsEventType.WIND_SPEED_UNIT_CHANGED && chartType == 3
			|| event.type == SettingsEventType.PRESSURE_FORMAT_CHANGED && chartType == 2
			|| event.type == SettingsEventType.PRECIPITATION_FORMAT_CHANGED && chartType == 1) {

			getView().refreshChart();

		}
	}

	/**
	 * Switches to another address id and rebuilds the points; unlike onMessageEvent, it does not
	 * call refreshChart.
	 */
	public void reloadAddress(long addressId) {
		address = AppStore.getInstance().getAddressRepository().getAddressById(addressId);
		loadChartData();
	}

	@Override
	public void detachView() {
		super.detachView();
		// Pairs with the register in attachView, so events stop reaching this presenter after
		// detach.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Orders points by Y. A null on either side compares as less, and so does a NaN Y, because it
	 * is neither greater than nor equal to the other value.
	 */
	public static class ChartPointComparator implements Comparator<Entry> {

		@Override
		public int compare(Entry a, Entry b) {
			if (a == null || b == null) {
				return -1;
			} else if (a.getY() > b.getY()) {
				return 1;
			} else if (a.getY() == b.getY()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

}
