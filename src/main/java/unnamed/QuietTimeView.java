package unnamed;

import java.util.List;

/**
 * Display callbacks for the quiet-time screen. Start and end times arrive as hour values together
 * with their formatted text.
 */
public interface QuietTimeView extends BaseView {

    void showProgress(int progressId);

    void setLoading(boolean loading);

    void hideDialog();

    void showContent();

    void showTitle(String title);

    void showMessage(String message);

    void showWarning(String warning);

    void showError(String error);

    void showLocations(List<WeatherDetail> weatherDetails, boolean isToday);

    void showSelectedCount(int selectCount);

    void showEmpty();

    void showDate(long date);

    void showStartTime(int hour, int startTimeHour, String startTime);

    void showEndTime(int hour, int closeTimeHour, String closeTime);

    void showLocation(String title);

    void showCoordinates(String lbl_lat, double latitude, double longitude);

}
