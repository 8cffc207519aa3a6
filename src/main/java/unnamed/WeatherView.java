package unnamed;

/**
 * The moon viewer screen: each setter pushes one value of the selected day to the view.
 */
public interface WeatherView extends BaseListener {
	void selectDay(int position);

	void setMoonImage(int resId);

	void setDate(String date);

	void setDescription(String description);
}
