/*
 * Builds an AlertDialog whose only button is a positive one labelled OK, and returns it after
 * DialogHelper.styleDialogText has styled its text.
 */
package unnamed;

import android.content.Context;

import com.elralio.weatherpro.R;

/**
 * Dialogs that are built once and filled in later.
 */
public class DialogFactory {

    /**
     * An OK dialog without a message; the caller sets it with AlertDialog.setMessage before show.
     */
    public static AlertDialog createMessageDialog(Context context) {
        return DialogHelper.styleDialogText(new AlertDialog.AlertDialogBuilder(context).setPositiveText(R.string.ok).build());
    }
}
