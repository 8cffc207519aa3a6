/*
 * Connects the units dialog to getSettings(). attachView shows the stored switches and unit
 * labels. Each select method opens a DialogHelper list and stores the picked row. changed() then
 * refreshes the labels and posts the event. Units are stored as enum names and read back with
 * valueOf, so a stored string that is not a constant's name makes showUnits throw
 * IllegalArgumentException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.elralio.weatherpro.R;

import org.simple.eventbus.EventBus;

/**
 * The units dialog: each choice is stored at once and posted as a settings event, so the screens
 * that show values in that unit redraw them.
 */
public class UnitSettingsPresenter extends BasePresenter<UnitSettingsView> {
    /**
     * Stored in place of a pattern to mean the system's date format. It is also the default when
     * nothing is stored.
     */
    public static final String SYSTEM_DATE_FORMAT = "SYSTEM_DATE_FORMAT";

    public UnitSettingsPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(UnitSettingsView view) {
        super.attachView(view);
        view.setTemperatureChecked(getSettings().isFahrenheitTemperature());
        view.setTimeFormatChecked(getSettings().isFormatTime12h());
        // showUnits goes through getView(), so it must run after super.attachView.
        showUnits();
    }

    public void showUnits() {
        String dateFormat = getSettings().getDateFormat(SYSTEM_DATE_FORMAT);
        // An empty stored value or the marker both show the localised system label. Any other
        // value is shown as the pattern itself.
        getView().setDateFormat(dateFormat.isEmpty() || dateFormat.equals(SYSTEM_DATE_FORMAT) ? context.getString(R.string.lbl_system) : dateFormat);
        // The stored name picks the constant, and its ordinal picks the label: "Ms" has ordinal 1,
        // so it shows entry 1 of R.array.speed_units.
        getView().setWindSpeedFormat(SpeedUnit.getDisplayNames(context).get(SpeedUnit.valueOf(getSettings().getDefaultWindSpeedUnit()).ordinal()));
        getView().setPressureFormat(PressureUnit.getDisplayNames(context).get(PressureUnit.valueOf(getSettings().getDefaultPressureUnit()).ordinal()));
        getView().setPrecipitationFormat(AppUtils.getDisplayName(context, DistanceUnit.valueOf(getSettings().getDefaultPrecipitationUnit())));
    }

    public void changeTemperatureUnit(boolean fahrenheit) {
        getSettings().setFahrenheitTemperature(fahrenheit);
        // Only the event is posted. The switch already shows the new value, so showUnits is not
        // called.
        EventBus.getDefault().post(new SettingsChangedEvent(SettingsEventType.TEMPERATURE_UNIT_CHANGED));
    }

    public void changeTimeFormat(boolean twelveHours) {
        getSettings().setFormatTime12h(twelveHours);
        EventBus.getDefault().post(new SettingsChangedEvent(SettingsEventType.TIME_FORMAT_CHANGED));
    }

    /**
     * Row 0 is the system's format, row i the i-th of DateFormatOptions.FORMATS.
     */
    public void selectDateFormat() {
        DialogHelper.showDateFormatDialog(context, getSettings().getDateFormat(SYSTEM_DATE_FORMAT), new AlertDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(AlertDialog dialog, View itemView, int which, CharSequence text) {
                // which 0 stores the marker, and which 2 stores DateFormatOptions.FORMATS[1].
                getSettings().setDateFormat(which == 0 ? SYSTEM_DATE_FORMAT : DateFormatOptions.FORMATS[which - 1]);
                changed(SettingsEventType.DATE_FORMAT_CHANGED);
            }
        });
    }

    public void selectWindSpeedFormat() {
        DialogHelper.showWindSpeedUnitDialog(context, getSettings().getDefaultWindSpeedUnit(), new AlertDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(AlertDialog dialog, View itemView, int which, CharSequence text) {
                // The dialog's rows must follow SpeedUnit's declaration order, because which
                // indexes values() directly. A row beyond the last constant would throw.
                getSettings().setWindSpeedUnit(SpeedUnit.values()[which].toString());
                changed(SettingsEventType.WIND_SPEED_UNIT_CHANGED);
            }
        });
    }

    public void selectPressureFormat() {
        DialogHelper.showPressureUnitDialog(context, getSettings().getDefaultPressureUnit(), new AlertDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(AlertDialog dialog, View itemView, int which, CharSequence text) {
                // The rows must follow PressureUnit's declaration order. The same holds for
                // DistanceUnit in the precipitation dialog.
                getSettings().setPressureUnit(PressureUnit.values()[which].toString());
                changed(SettingsEventType.PRESSURE_FORMAT_CHANGED);
            }
        });
    }

    public void selectPrecipitationFormat() {
        DialogHelper.showPrecipitationUnitDialog(context, getSettings().getDefaultPrecipitationUnit(), new AlertDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(AlertDialog dialog, View itemView, int which, CharSequence text) {
                getSettings().setPrecipitationUnit(DistanceUnit.values()[which].toString());
                changed(SettingsEventType.PRECIPITATION_FORMAT_CHANGED);
            }
        });
    }

    public void changed(SettingsEventType type) {
        // When getView() is null the label refresh is skipped, but the event is still posted so
        // that other screens update.
        if (getView() != null) {
            showUnits();
        }
        EventBus.getDefault().post(new SettingsChangedEvent(type));
    }

    public void onDone() {
        detachView();
    }
}
