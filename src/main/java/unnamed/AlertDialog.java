/*
 * A dialog built in two stages: the builder collects texts, listeners, a list adapter or a custom
 * view, a colour and flags, and build passes it all to the private constructor. The constructor
 * inflates dialog_alert, hides every text view or button that has no text, and wires the buttons.
 * A button click runs its listener and then dismisses the dialog, unless dismissible is set. Back
 * obeys the builder's cancelable setting even after a touch outside has been allowed to cancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.weatherpro.R;

/**
 * The app's dialog (layout dialog_alert): a title, a message, a custom view or a list, and a
 * negative and a positive button. Views without text are hidden. A button click calls its listener
 * and then dismisses the dialog, unless the builder leaves that to the listeners.
 */
public class AlertDialog extends Dialog {
    /**
     * Kept for onBackPressed, which must check the builder's own value.
     */
    private final boolean cancelable;
    /**
     * True means a button click never dismisses the dialog on its own.
     */
    private final boolean dismissible;
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    /**
     * The window feature must be requested before setContentView; Android throws if content is
     * added first.
     */
    private AlertDialog(AlertDialogBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        positiveButton = findViewById(R.id.btn_dialog_positive);
        negativeButton = findViewById(R.id.btn_dialog_negative);
        cancelable = builder.cancelable;
        dismissible = builder.dismissible;

        // A null or empty title or message hides its view.
        setText(titleView, builder.title);
        setText(messageView, builder.message);
        // Makes links in the message (see Linkify) clickable.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // A button without text is hidden, but its click listener is set all the same.
        bindButton(positiveButton, builder.positiveText, DialogButtonType.POSITIVE, builder.positiveListener);
        bindButton(negativeButton, builder.negativeText, DialogButtonType.NEGATIVE, builder.negativeListener);

        // The list appears only when the builder was given an adapter, and it uses the layout
        // manager passed with it.
        if (builder.adapter != null) {
            RecyclerView recyclerView = findViewById(R.id.rv_dialog_items);
            recyclerView.setLayoutManager(builder.layoutManager);
            recyclerView.setAdapter(builder.adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (builder.customView != null) {
            ViewGroup container = findViewById(R.id.fl_dialog_custom);
            View view = builder.customView;
            // Wrapping lets tall custom content scroll inside the dialog.
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(builder.context);
                scrollView.addView(view);
                view = scrollView;
            }
            container.addView(view);
            container.setVisibility(View.VISIBLE);
        }
        // 0 keeps the background of the layout.
        if (builder.backgroundColorAllowed && builder.backgroundColor != 0) {
            findViewById(R.id.ll_dialog_root).setBackgroundColor(builder.backgroundColor);
        }

        // setCancelable must come first. Android checks the cancelable flag on an outside touch,
        // so calling setCancelable(false) after setCanceledOnTouchOutside(true) would turn
        // outside-touch cancelling off again.
        setCancelable(cancelable);
        if (builder.canceledOnTouchOutside) {
            setCanceledOnTouchOutside(true);
        }
        setOnDismissListener(builder.onDismissListener);
    }

    /**
     * Shows the view only when the text is non-empty. A later call with text shows a view again
     * after an empty one hid it.
     */
    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(Button button, CharSequence text, final DialogButtonType type, final ButtonClickListener listener) {
        setText(button, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it can still read the dialog's views. A
                // null listener still lets the click dismiss the dialog.
                if (listener != null) {
                    listener.onClick(AlertDialog.this, type);
                }
                if (!dismissible) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // setCanceledOnTouchOutside(true) makes any Dialog cancelable again, so back checks the
        // builder's own setting.
        if (cancelable) {
            super.onBackPressed();
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Null while the dialog has no message.
     */
    public TextView getMessageView() {
        // Callers must check for null; the view exists but is hidden whenever the message is
        // empty.
        return messageView.getVisibility() == View.VISIBLE ? messageView : null;
    }

    public Button getButton(DialogButtonType type) {
        // Any type other than POSITIVE gives the negative button.
        return type == DialogButtonType.POSITIVE ? positiveButton : negativeButton;
    }

    /**
     * Can be called after the dialog is shown; the message view's visibility is worked out again
     * from the new text.
     */
    public void setMessage(String message) {
        setText(messageView, message);
    }

    /**
     * Collects the parts of an AlertDialog; every setter returns the builder.
     */
    public static class AlertDialogBuilder {
        /**
         * Defaults: cancelable and backgroundColorAllowed are true; every other flag is false, and
         * every text, listener and view is null.
         */
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonClickListener positiveListener;
        private ButtonClickListener negativeListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private RecyclerView.Adapter<?> adapter;
        private RecyclerView.LayoutManager layoutManager;
        private View customView;
        private boolean wrapInScrollView;
        private int backgroundColor;
        private boolean backgroundColorAllowed = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;
        private boolean dismissible;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * getString drops any styling from the resource, while the message and button setters use
         * getText, which keeps it.
         */
        public AlertDialogBuilder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(int messageRes) {
            return setMessage(context.getText(messageRes));
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AlertDialogBuilder setPositiveText(int textRes) {
            return setPositiveText(context.getText(textRes));
        }

        public AlertDialogBuilder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public AlertDialogBuilder setNegativeText(int textRes) {
            return setNegativeText(context.getText(textRes));
        }

        public AlertDialogBuilder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public AlertDialogBuilder setPositiveListener(ButtonClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeListener(ButtonClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Shows the adapter's items in the dialog's list.
         */
        public AlertDialogBuilder setAdapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        /**
         * Shows view below the message, inside a ScrollView when wrapInScrollView is true.
         */
        public AlertDialogBuilder setView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /**
         * Applied only while background colours are allowed.
         */
        public AlertDialogBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * False keeps the layout's plain background even when a colour was set. Defaults to true.
         */
        public AlertDialogBuilder setBackgroundColorAllowed(boolean allowed) {
            this.backgroundColorAllowed = allowed;
            return this;
        }

        /**
         * Whether back (and, unless setCanceledOnTouchOutside(true), a touch outside) cancels the
         * dialog. Defaults to true.
         */
        public AlertDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * True lets a touch outside cancel the dialog even when it is not cancelable by back.
         */
        public AlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * True leaves dismissing to the buttons' listeners; otherwise a button click dismisses the
         * dialog after its listener. Defaults to false.
         */
        public AlertDialogBuilder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can build
         * several dialogs.
         */
        public AlertDialog build() {
            return new AlertDialog(this);
        }
    }

    /**
     * Told which button was clicked, before any automatic dismiss.
     */
    public interface ButtonClickListener {
        void onClick(AlertDialog dialog, DialogButtonType which);
    }

    public interface AddressSelectListener {
        void onSelection(AlertDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ItemSelectListener {
        void onItemSelected(AlertDialog dialog, View itemView, int which, CharSequence text);
    }
}
