package unnamed;

/**
 * Each setter pushes one value to the view; colours are int values.
 */
public interface WeatherView extends BaseListener {
	void setTextColor(int color);

	void setTint(int color);

	void setCityName(String cityName);

	void setDescription(String desciption);
}
