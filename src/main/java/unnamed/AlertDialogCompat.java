/*
 * Wraps an AppCompat AlertController in a dialog and adds a Builder that collects settings into
 * the controller's AlertParams. build() creates the dialog, applies those params to its controller
 * and copies the cancel, dismiss and key settings onto the dialog. When the dialog is created, it
 * has the controller install its content. After that, key events and title changes reach both the
 * controller and the base dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;

public class AlertDialogCompat extends BaseDialog implements DialogInterface {
    public final AlertController alertController;

    public AlertDialogCompat(Context context, int themeResId) {
        // The theme is resolved before the base constructor runs, so a 0 passed on by the Builder
        // still gets the alertDialogTheme attribute's theme.
        super(context, resolveDialogTheme(context, themeResId));
        this.alertController = new AlertController(this.getContext(), this, this.getWindow());
    }

    // A value with a non-zero package byte is already a theme resource id
    public static int resolveDialogTheme(Context context, int themeResId) {
        // The top eight bits of a resource id are its package id. For 0x7F0A0001 they are 0x7F, so
        // the id is returned unchanged. For 0 they are 0, so the theme attribute is looked up
        // instead.
        if ((themeResId >>> 24 & 0xFF) >= 1) {
            return themeResId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(AppCompatAttrs.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate so the controller builds the content from the params that
        // build() applied.
        this.alertController.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the key first, and the || short-circuits, so the base handler runs
        // only when the controller returns false.
        return this.alertController.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.alertController.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The base call sets the window title, and the controller updates the title shown in the
        // dialog's own layout.
        this.alertController.setTitle(title);
    }

    public ListView getListView() {
        return this.alertController.getListView();
    }

    public static class Builder {
        /**
         * The context inside is a ContextThemeWrapper over the resolved theme, so getText calls
         * and inflation use the dialog theme.
         */
        public final AlertController.AlertParams alertParams;
        /**
         * Kept as passed rather than resolved. The dialog constructor resolves it again, and an
         * already resolved id passes through unchanged.
         */
        public final int theme;

        public Builder(Context context) {
            this(context, AlertDialogCompat.resolveDialogTheme(context, 0));
        }

        public Builder(Context context, int themeResId) {
            this.alertParams = new AlertController.AlertParams(new ContextThemeWrapper(context, AlertDialogCompat.resolveDialogTheme(context, themeResId)));
            this.theme = themeResId;
        }

        public Builder setTitle(int titleId) {
            this.alertParams.mTitle = this.alertParams.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.alertParams.mTitle = title;
            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            this.alertParams.mPositiveButtonText = this.alertParams.mContext.getText(textId);
            this.alertParams.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setCustomTitle(View customTitleView) {
            this.alertParams.mCustomTitleView = customTitleView;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.alertParams.mIcon = icon;
            return this;
        }

        public Builder setView(View view) {
            // Clearing the layout resource id and the spacing flag makes the controller use this
            // view as given.
            this.alertParams.mView = view;
            this.alertParams.mViewLayoutResId = 0;
            this.alertParams.mViewSpacingSpecified = false;
            return this;
        }

        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            this.alertParams.mNegativeButtonText = this.alertParams.mContext.getText(textId);
            this.alertParams.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.alertParams.mCancelable = cancelable;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.alertParams.mOnKeyListener = listener;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, final OnClickListener listener) {
            this.alertParams.mAdapter = adapter;
            this.alertParams.mOnClickListener = listener;
            return this;
        }

        /**
         * Uses the same adapter and listener fields as setAdapter, plus the checked position and
         * the single-choice flag. A later setAdapter call leaves that flag set.
         */
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final OnClickListener listener) {
            this.alertParams.mAdapter = adapter;
            this.alertParams.mOnClickListener = listener;
            this.alertParams.mCheckedItem = checkedItem;
            this.alertParams.mIsSingleChoice = true;
            return this;
        }

        public Context getContext() {
            return this.alertParams.mContext;
        }

        public AlertDialogCompat create() {
            // Unlike build(), this also shows the dialog before returning it.
            AlertDialogCompat dialog = this.build();
            dialog.show();
            return dialog;
        }

        public AlertDialogCompat build() {
            AlertDialogCompat dialog = new AlertDialogCompat(this.alertParams.mContext, this.theme);
            // Must run before show(), because onCreate installs the content from what apply copies
            // into the controller.
            this.alertParams.apply(dialog.alertController);
            dialog.setCancelable(this.alertParams.mCancelable);
            // Only a cancelable dialog is switched to cancel on a touch outside it.
            if (this.alertParams.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            // The cancel and dismiss listeners are set even when null, while the key listener
            // below is set only when present.
            dialog.setOnCancelListener(this.alertParams.mOnCancelListener);
            dialog.setOnDismissListener(this.alertParams.mOnDismissListener);

            DialogInterface.OnKeyListener onKeyListener = this.alertParams.mOnKeyListener;
            if (onKeyListener != null) {
                dialog.setOnKeyListener(onKeyListener);
            }

            return dialog;
        }
    }
}
