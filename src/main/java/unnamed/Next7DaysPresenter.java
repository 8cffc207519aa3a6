/*
 * Pushes the place's title and the daily forecast's summary text to the next-7-days view. The
 * summary is skipped when there is no stored forecast or no daily block.
 */
package unnamed;

import android.content.Context;

/**
 * The days of a place's stored forecast.
 */
public class Next7DaysPresenter extends ForecastPresenter<Next7DaysView> {

    public Next7DaysPresenter(Context context) {
        super(context);
    }

    public void loadWeather() {
        getView().setAddressTitle(getAddressName());
        if (weatherEntity != null && weatherEntity.getDaily() != null) {
            getView().setSummary(AppUtils.getSummaryText(weatherEntity.getDaily().getSummary(), context));
        }
    }
}
