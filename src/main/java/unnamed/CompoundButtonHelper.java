/*
 * Applies button drawable and tint settings to a compound button. loadFromAttributes reads the
 * styled attributes once and prefers the compat button drawable. The tint setters record a tint
 * list or mode together with a flag, then reapply the tint: the current button drawable is
 * wrapped, mutated, tinted and set back on the view.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CompoundButtonHelper {

    public final CompoundButton view;

    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * The flags record that a value was set, so an explicitly set null tint list or mode is still
     * applied.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean skipNextApply;

    public CompoundButtonHelper(CompoundButton view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                AppCompatStyleables.CompoundButton, defStyleAttr, 0);
        try {
            boolean buttonDrawableLoaded = false;
            if (a.hasValue(AppCompatStyleables.CompoundButton_buttonCompat)) {
                int resourceId = a.getResourceId(AppCompatStyleables.CompoundButton_buttonCompat, 0);
                // If the compat resource can't be found, the flag stays false and android:button
                // is tried next.
                if (resourceId != 0) {
                    try {
                        view.setButtonDrawable(ResourceHelper.getDrawable(
                                view.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                        // fall back to android:button below
                    }
                }
            }
            if (!buttonDrawableLoaded && a.hasValue(AppCompatStyleables.CompoundButton_android_button)) {
                int resourceId = a.getResourceId(AppCompatStyleables.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    view.setButtonDrawable(
                            ResourceHelper.getDrawable(view.getContext(), resourceId));
                }
            }
            if (a.hasValue(AppCompatStyleables.CompoundButton_buttonTint)) {
                CompoundButtonSupport.setButtonTintList(
                        view, a.getColorStateList(AppCompatStyleables.CompoundButton_buttonTint));
            }
            if (a.hasValue(AppCompatStyleables.CompoundButton_buttonTintMode)) {
                // -1 is used when no int can be read, and null is passed as the fallback mode.
                CompoundButtonSupport.setButtonTintMode(view, PorterDuffCompat.parseTintMode(
                        a.getInt(AppCompatStyleables.CompoundButton_buttonTintMode, -1), null));
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if loading a drawable throws.
            a.recycle();
        }
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public void setButtonTintList(ColorStateList tint) {
        buttonTintList = tint;
        hasButtonTint = true;

        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        buttonTintMode = tintMode;
        hasButtonTintMode = true;

        applyButtonTint();
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonSupport.getButtonDrawable(view);

        if (buttonDrawable != null && (hasButtonTint || hasButtonTintMode)) {
            // Mutating keeps the tint from reaching other drawables that share this drawable's
            // constant state.
            buttonDrawable = DrawableTintHelper.wrap(buttonDrawable).mutate();

            if (hasButtonTint) {
                DrawableTintHelper.setTintList(buttonDrawable, buttonTintList);
            }
            if (hasButtonTintMode) {
                DrawableTintHelper.setTintMode(buttonDrawable, buttonTintMode);
            }
            if (buttonDrawable.isStateful()) {
                // Copies the view's current drawable state so the tinted drawable shows the right
                // pressed or checked look at once.
                buttonDrawable.setState(view.getDrawableState());
            }
            view.setButtonDrawable(buttonDrawable);
        }
    }

    public int adjustWidthForDrawable(int width) {
        // The drawable's intrinsic width is added only below API 17; from API 17 on, the width
        // comes back unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Drawable buttonDrawable = CompoundButtonSupport.getButtonDrawable(view);
            if (buttonDrawable != null) {
                width += buttonDrawable.getIntrinsicWidth();
            }
        }
        return width;
    }

    public void applyDeferred() {
        // Calls alternate: the first applies the tint and sets the flag, and the next only clears
        // it. Three calls give apply, skip, apply.
        if (skipNextApply) {
            skipNextApply = false;
            return;
        }
        skipNextApply = true;
        applyButtonTint();
    }
}
