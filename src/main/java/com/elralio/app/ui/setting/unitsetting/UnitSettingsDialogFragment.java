/*
 * Shows a dialog of unit settings: two toggles for the temperature unit and the time format, and
 * four text rows showing the current date, precipitation, pressure and wind-speed formats. Views
 * are bound by ButterKnife in onCreateView. Then onViewCreated creates a UnitSettingsPresenter,
 * attaches this fragment as its view, and only afterwards wires the toggle listeners. Toggle
 * changes and row clicks go to the presenter, which writes displayed values back through the
 * UnitSettingsView setters.
 */
package com.elralio.app.ui.setting.unitsetting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.elralio.weatherpro.R;

import unnamed.BaseDialogFragment;
import unnamed.UnitSettingsPresenter;
import unnamed.UnitSettingsView;

public class UnitSettingsDialogFragment extends BaseDialogFragment implements UnitSettingsView {

    public ToggleButton tgTemperature;
    public ToggleButton tgTimeFormat;
    public TextView tvDateFormat;
    public TextView tvPrecipitationFormat;
    public TextView tvPressureFormat;
    public TextView tvWindSpeedFormat;

    public UnitSettingsPresenter presenter;

    public static UnitSettingsDialogFragment newInstance() {
        return new UnitSettingsDialogFragment();
    }

    /**
     * Runs after attachView, so setChecked calls made while the presenter attaches do not reach
     * these listeners. Any later setChecked call, whether from the user or from code, forwards the
     * new state to the presenter.
     */
    public final void setupListeners() {
        tgTemperature.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.changeTemperatureUnit(isChecked));
        tgTimeFormat.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.changeTimeFormat(isChecked));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set. The transparent
        // window background leaves only the inflated layout's own background visible.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // attachToRoot is false because the dialog framework adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_unit_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public void setTemperatureChecked(boolean isChecked) {
        tgTemperature.setChecked(isChecked);
    }

    @Override
    public void setTimeFormatChecked(boolean isChecked) {
        tgTimeFormat.setChecked(isChecked);
    }

    @Override
    public void setPrecipitationFormat(String format) {
        tvPrecipitationFormat.setText(format);
    }

    @Override
    public void setDateFormat(String format) {
        tvDateFormat.setText(format);
    }

    @Override
    public void setWindSpeedFormat(String format) {
        tvWindSpeedFormat.setText(format);
    }

    public void onClickDateFormat() {
        if (presenter != null) {
            presenter.selectDateFormat();
        }
    }

    /**
     * The dialog stays open if no presenter exists yet; otherwise the presenter handles completion
     * before the dialog closes.
     */
    public void onClickDone() {
        if (presenter != null) {
            presenter.onDone();
            dismiss();
        }
    }

    public void onClickPrecipitation() {
        if (presenter != null) {
            presenter.selectPrecipitationFormat();
        }
    }

    public void onClickPressure() {
        if (presenter != null) {
            presenter.selectPressureFormat();
        }
    }

    public void onClickWindSpeed() {
        if (presenter != null) {
            presenter.selectWindSpeedFormat();
        }
    }

    @Override
    public void setPressureFormat(String format) {
        tvPressureFormat.setText(format);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new UnitSettingsPresenter(getContext());
        presenter.attachView(this);

        setupListeners();
    }
}
