/*
 * Builds the app's dialogs on AlertDialogBuilder. Each method sets titles, messages, button texts
 * and listeners, builds an AlertDialog and applies styleDialogText's fixed text sizes, then either
 * shows the dialog or returns it for the caller to show. The unit and format pickers feed a
 * RadioSelectAdapter with the current choice preselected and give it the built dialog. The static
 * currentDialog makes a news dialog skip itself while the last stored one is still showing. A
 * cancel counter in PreferenceStore decides when the news permission prompt stops and news is
 * disabled.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.dialog.ItemAddressAdapter;
import com.elralio.app.ui.dialog.RadioSelectAdapter;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.Alert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlertDialog.AddressSelectListener;
import unnamed.AlertDialog.AlertDialogBuilder;
import unnamed.AlertDialog.ItemSelectListener;
import unnamed.AlertDialog.ButtonClickListener;

public class DialogHelper
{
    /**
     * The last news dialog shown; the news methods check whether it is still showing before
     * building another.
     */
    public static AlertDialog currentDialog;
    

    /**
     * The single button uses the negative slot with the platform OK text and has no click
     * listener, so the caller learns that the dialog closed only through the dismiss listener.
     */
    public static void showDeleteLastLocationWarning(final Context context, DialogInterface.OnDismissListener listener)
    {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(R.string.title_warning_delete_last_location);

        builder.setNegativeText(android.R.string.ok);

        builder.setOnDismissListener(listener);
        AlertDialog alert = builder.build();
        styleDialogText(alert);
        alert.show();
    }
    

    public static void showUnlockTypeDialog(Context context, ItemSelectListener listener)
    {
        // The stored unlock screen type is passed as the preselected row of the unlock_types list.
        final RadioSelectAdapter adapter = new RadioSelectAdapter(context, R.array.unlock_types, AddressListManager.getInstance().getSettings().getUnlockScreenType());

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setTitle(R.string.lbl_unlock_type);
        alertDialogBuilder.setAdapter(adapter, new LinearLayoutManager(context));
        
        alertDialogBuilder.setPositiveText(android.R.string.ok);
        // The choice is reported only on OK, as the adapter's selected position, with the other
        // arguments passed as null; Cancel has no listener.
        alertDialogBuilder.setPositiveListener(new ButtonClickListener()
        {
            @Override
            public void onClick(AlertDialog dialog, DialogButtonType which)
            {
                if(listener != null)
                    listener.onItemSelected(dialog, null, adapter.getSelectedPosition(), null);
            }
        });
        alertDialogBuilder.setNegativeText(R.string.button_cancel);

        alertDialogBuilder.setBackgroundColorAllowed(false);
        alertDialogBuilder.setCancelable(false);
        AlertDialog alert = alertDialogBuilder.build();
        styleDialogText(alert);
        alert.show();
    }

    /**
     * A non-cancelable prompt whose positive button carries the settings label; what each button
     * does is left entirely to the caller's listeners.
     */
    public static void showLowAccuracyModeDialog(Context context, ButtonClickListener btnClickPositiveListener, ButtonClickListener btnClickNegativeListener)
    {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setMessage(R.string.lbl_alert_gps_low_accuracy_mode );
        alertDialogBuilder.setPositiveText(R.string.settings );
        alertDialogBuilder.setPositiveListener(btnClickPositiveListener);
        alertDialogBuilder.setNegativeText(R.string.button_cancel );
        alertDialogBuilder.setNegativeListener(btnClickNegativeListener);
        alertDialogBuilder.setBackgroundColorAllowed(false);
        alertDialogBuilder.setCancelable( false );
        AlertDialog alert = alertDialogBuilder.build();
        styleDialogText(alert);
        alert.show();
    }

    /**
     * Returned unshown, so the caller decides when it appears. In this signature the negative
     * listener comes before the positive one, the reverse of createNetworkNotFoundDialog.
     */
    public static AlertDialog createGpsSettingsDialog(Context context, ButtonClickListener btnClickNegativeListener, ButtonClickListener btnClickPositiveListener)
    {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setTitle( R.string.title_gps_settings );
        alertDialogBuilder.setMessage(R.string.msg_gps_settings );
        alertDialogBuilder.setPositiveText(R.string.settings );
        alertDialogBuilder.setPositiveListener(btnClickPositiveListener);
        alertDialogBuilder.setNegativeText(R.string.button_cancel );
        alertDialogBuilder.setNegativeListener(btnClickNegativeListener);
        alertDialogBuilder.setCancelable( false );
        alertDialogBuilder.setBackgroundColorAllowed(false);
        AlertDialog alert = alertDialogBuilder.build();
        styleDialogText(alert);
        return alert;
    }
    
    
    public static AlertDialog createNetworkNotFoundDialog(Context context, ButtonClickListener btnClickPositiveListener, ButtonClickListener btnClickNegativeListener)
    {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setTitle( R.string.network_not_found );
        alertDialogBuilder.setMessage(R.string.msg_network_setttings );
        alertDialogBuilder.setPositiveText(R.string.settings );
        alertDialogBuilder.setPositiveListener(btnClickPositiveListener);
        alertDialogBuilder.setNegativeText(R.string.button_cancel );
        alertDialogBuilder.setNegativeListener(btnClickNegativeListener);
        alertDialogBuilder.setCancelable( false );
        alertDialogBuilder.setBackgroundColorAllowed(false);
        AlertDialog alert = alertDialogBuilder.build();
        styleDialogText(alert);
        return alert;
    }

    public static void showTurnOffLockScreenDialog(Context context, ButtonClickListener btnClickPositiveListener, ButtonClickListener btnClickNegativeListener)
    {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setMessage(R.string.txt_off_lock_screen);
        alertDialogBuilder.setPositiveText(R.string.txt_turn_off);
        alertDialogBuilder.setPositiveListener(btnClickPositiveListener);
        alertDialogBuilder.setNegativeText(R.string.txt_keep);
        alertDialogBuilder.setNegativeListener(btnClickNegativeListener);
        alertDialogBuilder.setBackgroundColorAllowed(false);
        alertDialogBuilder.setCancelable(false);
        AlertDialog alert = alertDialogBuilder.build();
        styleDialogText(alert);
        alert.show();
    }


    /**
     * Labels run opposite to the slots: the positive button reads no and has no listener, while
     * the negative button reads yes and carries btnClickListener, so the confirming action arrives
     * as a negative click.
     */
    public static AlertDialog createDeleteCurrentLocationDialog(Context context, ButtonClickListener btnClickListener, DialogInterface.OnDismissListener dismissListener)
    {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setTitle( R.string.title_delete_current_location );
        alertDialogBuilder.setMessage(R.string.txt_delete_current_location);
        alertDialogBuilder.setPositiveText(R.string.btn_no );
        alertDialogBuilder.setNegativeText(R.string.btn_yes );
        alertDialogBuilder.setNegativeListener(btnClickListener);
        alertDialogBuilder.setOnDismissListener(dismissListener);
        AlertDialog alert = alertDialogBuilder.build();
        styleDialogText(alert);
        return alert;
    }

    /**
     * Same yes/no layout as createDeleteCurrentLocationDialog, but with a title only and no
     * message.
     */
    public static AlertDialog createDeleteLocationDialog(Context context, ButtonClickListener btnClickListener, DialogInterface.OnDismissListener dismissListener)
    {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder( context );
        alertDialogBuilder.setTitle( R.string.title_delete_this_location );
        alertDialogBuilder.setPositiveText(R.string.btn_no );
        alertDialogBuilder.setNegativeText(R.string.btn_yes );
        alertDialogBuilder.setNegativeListener(btnClickListener);
        alertDialogBuilder.setOnDismissListener(dismissListener);
        AlertDialog alert = alertDialogBuilder.build();
        styleDialogText(alert);
        return alert;
    }

    /**
     * Does nothing when context or listener is null. The stored unit is compared with each
     * SpeedUnit's toString, and a null or unmatched speedUnit leaves row 0 selected. The index
     * found in values() is used as a row in the display-name list, so both must list the units in
     * the same order.
     */
    public static void showWindSpeedUnitDialog(Context context, String speedUnit, ItemSelectListener listener)
    {
        int selectedPos = 0;
        if(context != null && listener != null){
            List<String> speedUnits = SpeedUnit.getDisplayNames(context);
            SpeedUnit[] sUnits = SpeedUnit.values();
            for (int i = 0; i < sUnits.length; i++) {
                if (TextUtils.equals(speedUnit, sUnits[i].toString())) {
                    selectedPos = i;
                }
            }
            // The listener goes to the adapter rather than to a dialog button, and there is no
            // positive button.
            RadioSelectAdapter radioSelectAdapter = new RadioSelectAdapter(context, speedUnits, selectedPos, listener);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
            alertDialogBuilder.setTitle(R.string.lbl_choose_wind_speed_unit);
            alertDialogBuilder.setAdapter(radioSelectAdapter, new LinearLayoutManager(context));
            alertDialogBuilder.setNegativeText(R.string.button_cancel);
            AlertDialog dialog = alertDialogBuilder.build();
            styleDialogText(dialog);
            // setDialog has to come after build, since the dialog does not exist before then.
            radioSelectAdapter.setDialog(dialog);
            dialog.show();
        }
    }

    /**
     * The title is always resized, so getTitleView must return a view even for untitled dialogs
     * such as the low-accuracy prompt. The message view is checked for null first, and both
     * buttons get 16dip text. Returns the same dialog for chaining.
     */
    public static AlertDialog styleDialogText(AlertDialog dialog)
    {
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        if(dialog.getMessageView() != null)
        {
            dialog.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        dialog.getButton(DialogButtonType.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        dialog.getButton(DialogButtonType.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        return dialog;
    }

    /**
     * Same flow as showWindSpeedUnitDialog, over DistanceUnit values and display names, which must
     * be in matching order.
     */
    public static void showPrecipitationUnitDialog(Context context, String distanceUnit, ItemSelectListener listener)
    {
        int selectedPos = 0;
        if(context != null && listener != null){
            List<String> distanceUnits = DistanceUnit.getDisplayNames(context);
            DistanceUnit[] sUnits = DistanceUnit.values();
            for (int i = 0; i < sUnits.length; i++) {
                if (TextUtils.equals(distanceUnit, sUnits[i].toString())) {
                    selectedPos = i;
                }
            }
            RadioSelectAdapter radioSelectAdapter = new RadioSelectAdapter(context, distanceUnits, selectedPos,
                    listener);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
            alertDialogBuilder.setTitle(R.string.lbl_choose_precipitation_unit);
            alertDialogBuilder.setAdapter(radioSelectAdapter, new LinearLayoutManager(context));
            alertDialogBuilder.setNegativeText(R.string.button_cancel);
            AlertDialog dialog = alertDialogBuilder.build();
            styleDialogText(dialog);
            radioSelectAdapter.setDialog(dialog);
            dialog.show();
        }
    }

    /**
     * Same flow as the other unit pickers, over PressureUnit.
     */
    public static void showPressureUnitDialog(Context context, String pressureUnit, ItemSelectListener listener)
    {
        int selectedPos = 0;
        if(context != null && listener != null){
            List<String> pressureUnits = PressureUnit.getDisplayNames(context);
            PressureUnit[] values = PressureUnit.values();
            for (int i = 0; i < values.length; i++) {
                if (TextUtils.equals(pressureUnit, values[i].toString())) {
                    selectedPos = i;
                }
            }
            RadioSelectAdapter radioSelectAdapter = new RadioSelectAdapter(context, pressureUnits, selectedPos,
                    listener);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
            alertDialogBuilder.setTitle(R.string.lbl_choose_pressure_unit);
            alertDialogBuilder.setAdapter(radioSelectAdapter, new LinearLayoutManager(context));
            alertDialogBuilder.setNegativeText(R.string.button_cancel);
            AlertDialog dialog = alertDialogBuilder.build();
            styleDialogText(dialog);
            radioSelectAdapter.setDialog(dialog);
            dialog.show();
        }
    }

    /**
     * A bare address list with no title, no buttons and no styleDialogText. Arrays.asList wraps
     * the given array without copying, so the adapter sees any later writes to it.
     */
    public static void showAddressDialog(Context context, String[] addresses, AddressSelectListener addressSelectListener)
    {
        ItemAddressAdapter adapter = new ItemAddressAdapter(context, Arrays.asList(addresses), addressSelectListener);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setAdapter(adapter, new LinearLayoutManager(context));
        AlertDialog dialog = alertDialogBuilder.build();
        adapter.setDialog(dialog);
        dialog.show();
    }

    public static void recordOverlayPermissionCancel(Context context)
    {
        incrementOverlayCancelCount(context);
    }

    /**
     * The checks run in order. A showing news dialog or disabled news ends the call, and so does
     * an overlay permission already granted. Two or more recorded cancels disable news and end the
     * call, but only when should2TimesCheck is true; with a count of 2 and the flag false, the
     * dialog still shows. Cancel adds to the count, while Grant only requests the permission.
     */
    public static void showTodayWeatherNewsPermission(final Context context, boolean should2TimesCheck)
    {
        if((currentDialog != null && currentDialog.isShowing()) || !NewsPreferences.isEnabled(context))
            return;

        if (LocationPermissionHelper.getInstance().hasOverlayPermission(context))
            return;

        if(hasCancelledOverlayPermissionTwice(context) && should2TimesCheck){
            NewsPreferences.setEnabled(context, false);
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(R.string.lbl_today_weather_news);
        builder.setMessage(R.string.lbl_description_today_weather_news_permission);
        builder.setNegativeText(R.string.button_cancel);
        builder.setNegativeListener(new ButtonClickListener()
        {
            @Override
            public void onClick(AlertDialog dialog, DialogButtonType type)
            {
                recordOverlayPermissionCancel(context);
            }
        });
        builder.setPositiveText(R.string.lbl_grant);
        builder.setPositiveListener(new ButtonClickListener()
        {
            @Override
            public void onClick(AlertDialog dialog, DialogButtonType type)
            {
                LocationPermissionHelper.getInstance().requestOverlayPermission(context);
            }
        });
        AlertDialog dialog = builder.build();
        styleDialogText(dialog);
        // Stored before show so that the next call's isShowing check sees this dialog.
        currentDialog = dialog;
        currentDialog.show();


    }


    /**
     * Stores the count plus one under the key that hasCancelledOverlayPermissionTwice reads; a
     * missing value counts as 0, so the first cancel stores 1.
     */
    public static void incrementOverlayCancelCount(Context context)
    {
        int currentCancels = PreferenceStore.getInstance().getInt("COUNT_CANCEL_OVERLAY_PERMISSION", 0);
        PreferenceStore.getInstance().putInt("COUNT_CANCEL_OVERLAY_PERMISSION", ++currentCancels);
    }

    /**
     * True once two or more cancels are stored, for example right after the second cancel.
     */
    public static boolean hasCancelledOverlayPermissionTwice(Context context)
    {
        int currentCancels = PreferenceStore.getInstance().getInt("COUNT_CANCEL_OVERLAY_PERMISSION", 0);
        return currentCancels >= 2;
    }

    /**
     * Row 0 is the system format; each later row shows today's date in one
     * DateFormatOptions.FORMATS pattern, followed by that pattern.
     */
    public static void showDateFormatDialog(Context context, String dateFormat, ItemSelectListener listener)
    {
        if(context == null || listener == null)
            return;

        int selectedIndex = 0;
        List<String> options = new ArrayList<>();
        // When the system pattern is null or empty, the locale's medium date format for the
        // application context is used instead.
        String strDateFormat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        java.text.DateFormat day = TextUtils.isEmpty(strDateFormat) ? DateFormat
                .getMediumDateFormat(context.getApplicationContext()) : new SimpleDateFormat(strDateFormat);

        options.add(day.format(System.currentTimeMillis()).trim() + " (" + context.getString(R.string.lbl_system) + ")");

        for (int i = 0; i < DateFormatOptions.FORMATS.length; i++)
            options.add(DateFormatter.format(System.currentTimeMillis(), DateFormatOptions.FORMATS[i]) + " ("
                            + DateFormatOptions.FORMATS[i] + ")");

        // Because row 0 is the system entry, a match at FORMATS[i] selects row i + 1, so a
        // dateFormat equal to FORMATS[2] selects row 3. No match leaves the system row selected.
        for(int i = 0; i < DateFormatOptions.FORMATS.length; i++)
            if(DateFormatOptions.FORMATS[i].equals(dateFormat))
                selectedIndex = i + 1;

        RadioSelectAdapter adapter = new RadioSelectAdapter(context, options, selectedIndex, listener);
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(R.string.lbl_choose_date_format);
        builder.setNegativeText(R.string.button_cancel);
        builder.setAdapter(adapter, new LinearLayoutManager(context));
        AlertDialog dialog = builder.build();
        styleDialogText(dialog);
        adapter.setDialog(dialog);
        dialog.show();
    }

    /**
     * Skipped while the tracked news dialog is showing. The negative turn-off button disables both
     * NewsPreferences and NewsSettings, and the positive keep button has no listener.
     */
    public static void showDailyNewsDialog(final Context context, DialogInterface.OnDismissListener listener)
    {
        if((currentDialog != null && currentDialog.isShowing()))
            return;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(R.string.lbl_daily_weather_news);
        builder.setMessage(R.string.lbl_confirm_turn_off_weather_news);
        builder.setNegativeText(R.string.txt_turn_off);
        builder.setNegativeListener(new ButtonClickListener()
        {
            @Override
            public void onClick(AlertDialog alertDialog, DialogButtonType buttonType)
            {
                NewsPreferences.setEnabled(context, false);
                NewsSettings.setEnabled(context, false);
            }
        });
        builder.setPositiveText(R.string.txt_keep);
        builder.setOnDismissListener(listener);
        AlertDialog alertDialog = builder.build();
        styleDialogText(alertDialog);
        currentDialog = alertDialog;
        currentDialog.show();
    }

    /**
     * Same dialog as showDailyNewsDialog, except that its window becomes an overlay type so it can
     * appear above other apps. From Android O apps must use TYPE_APPLICATION_OVERLAY instead of
     * TYPE_SYSTEM_ALERT, and showing either type requires the overlay permission.
     */
    public static void showDailyNewsDialogWithWindowType(final Context context, DialogInterface.OnDismissListener listener)
    {
        if((currentDialog != null && currentDialog.isShowing()))
            return;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(R.string.lbl_daily_weather_news);
        builder.setMessage(R.string.lbl_confirm_turn_off_weather_news);
        builder.setNegativeText(R.string.txt_turn_off);
        builder.setNegativeListener(new ButtonClickListener()
        {
            @Override
            public void onClick(AlertDialog alertDialog, DialogButtonType buttonType)
            {
                NewsPreferences.setEnabled(context, false);
                NewsSettings.setEnabled(context, false);
            }
        });
        builder.setPositiveText(R.string.txt_keep);
        builder.setOnDismissListener(listener);
        AlertDialog alertDialog = builder.build();
        styleDialogText(alertDialog);
        currentDialog = alertDialog;
        // The window type has to be set before show. A dialog without a window keeps its default
        // type.
        if(currentDialog.getWindow() != null) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                currentDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            else
            {
                currentDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        currentDialog.show();
    }

    /**
     * Shows details in a two-column grid inside a custom view with no title, buttons or
     * styleDialogText; the cancel icon dismisses the dialog.
     */
    public static void showWeatherDetailsDialog(Context context, List<WeatherDetail> detailList)
    {
        // Nothing is shown for a null context or when AppUtils.isEmpty reports the list empty.
        if(context == null || AppUtils.isEmpty(detailList))
            return;

        // Inflated with a null root, so the layout root's layout_ attributes are not applied at
        // inflation.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_weather_details, null);
        final RecyclerView recyclerView = view.findViewById(R.id.rv_weather_details);
        final ImageView cancelView = view.findViewById(R.id.iv_cancel);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        WeatherDetailsAdapter adapter = new WeatherDetailsAdapter(context, detailList);
        adapter.load();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setView(view, false);
        alertDialogBuilder.setBackgroundColor(ColorResolver.resolve(R.color.bg_color_graphs));
        // Final so that the cancel icon's listener, created after build, can dismiss this dialog.
        final AlertDialog alertDialog = alertDialogBuilder.build();
        cancelView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Does nothing for a null alert or context. The message is the alert description with its URI
     * on the next line, and Linkify turns web URLs in it into clickable spans. The dialog is
     * non-cancelable and has only an OK button.
     */
    public static void showWeatherAlertDialog(Context context, Alert alert)
    {
        if(alert == null || context == null)
            return;
        SpannableString spanMessage = new SpannableString(alert.getDescription() + "\n" + alert.getUri());
        Linkify.addLinks(spanMessage, Linkify.WEB_URLS);

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setTitle(alert.getTitle());
        alertDialogBuilder.setMessage(spanMessage);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setBackgroundColorAllowed(false);
        alertDialogBuilder.setPositiveText(android.R.string.ok);
        AlertDialog dialog = alertDialogBuilder.build();
        styleDialogText(dialog);
        dialog.show();
    }
}
