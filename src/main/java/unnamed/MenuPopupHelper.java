/*
 * Shows a menu in a popup tied to an anchor view, building the popup lazily and forgetting it once
 * it is dismissed. getPopup creates it through createPopup, which picks a cascading or standard
 * popup by the display's smallest side and copies in the menu, anchor, callback, icon flag and
 * gravity held here. The internal dismiss listener routes back to onDismiss, which drops the popup
 * and then tells the client listener, so the next show builds a fresh one. The show methods return
 * without reshowing while a popup is already showing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MenuPopupHelper implements MenuPresenter {
    public final Context context;
    public final MenuBuilder menu;
    public View anchorView;
    public MenuCallbackHolder.SubMenuCallback callback;
    public final int defStyleAttr;
    public final int defStyleRes;
    public boolean forceShowIcon;
    public int gravity = Gravity.START;
    /**
     * Passed to each popup at creation, so every dismissal reaches onDismiss below.
     */
    public final PopupWindow.OnDismissListener internalDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            MenuPopupHelper.this.onDismiss();
        }
    };
    public PopupWindow.OnDismissListener dismissListener;
    public BaseMenuPopup popup;
    public final boolean overflowOnly;

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr) {
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.defStyleAttr = popupStyleAttr;
        this.defStyleRes = popupStyleRes;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void dismiss() {
        if (this.isShowing()) {
            this.popup.dismiss();
        }

    }

    public BaseMenuPopup getPopup() {
        // Settings changed after this point reach the existing popup only through setForceShowIcon
        // and setCallback; anchor and gravity changes wait for the next popup.
        if (this.popup == null) {
            this.popup = this.createPopup();
        }

        return this.popup;
    }

    public boolean isShowing() {
        return this.popup != null && this.popup.isShowing();
    }

    /**
     * Clearing popup first makes isShowing false and forces getPopup to build a new popup before
     * the client listener runs.
     */
    public void onDismiss() {
        this.popup = null;
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }

    }

    /**
     * Throws IllegalStateException only when no popup is showing and anchorView is null.
     */
    public void ensureAnchor() {
        if (!this.tryShowOnAnchor()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    /**
     * Already showing counts as success without repositioning; with an anchor the popup opens at
     * its default position, not overlapping it.
     */
    public boolean tryShowOnAnchor() {
        if (this.isShowing()) {
            return true;
        } else if (this.anchorView == null) {
            return false;
        } else {
            this.showPopupAt(0, 0, false, false);
            return true;
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
        if (this.popup != null) {
            this.popup.setForceShowIcon(forceShowIcon);
        }

    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Like tryShowOnAnchor, but x and y become offsets from the anchor and the popup may overlap
     * it.
     */
    public boolean tryShowAt(int x, int y) {
        if (this.isShowing()) {
            return true;
        } else if (this.anchorView == null) {
            return false;
        } else {
            this.showPopupAt(x, y, true, true);
            return true;
        }
    }

    public final BaseMenuPopup createPopup() {
        Display display = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point displaySize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(displaySize);
        } else {
            display.getSize(displaySize);
        }

        int smallestWidth = Math.min(displaySize.x, displaySize.y);
        // Cascading menus are used only when the smaller of the two display sides reaches the
        // abc_cascading_menus_min_smallest_width dimension, in pixels.
        boolean useCascading = smallestWidth >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
        BaseMenuPopup popup;
        if (useCascading) {
            popup = new CascadingMenuPopup(this.context, this.anchorView, this.defStyleAttr, this.defStyleRes, this.overflowOnly);
        } else {
            popup = new StandardMenuPopup(this.context, this.menu, this.anchorView, this.defStyleAttr, this.defStyleRes, this.overflowOnly);
        }

        // These copies are taken once; later setAnchorView or setGravity calls leave this popup
        // unchanged.
        popup.setMenu(this.menu);
        popup.setOnDismissListener(this.internalDismissListener);
        popup.setAnchorView(this.anchorView);
        popup.setCallback(this.callback);
        popup.setForceShowIcon(this.forceShowIcon);
        popup.setGravity(this.gravity);
        return popup;
    }

    public final void showPopupAt(int x, int y, boolean useOffsets, boolean overlapAnchor) {
        BaseMenuPopup popup = this.getPopup();
        popup.setOverlapAnchor(overlapAnchor);
        int rawX;
        int rawY;
        if (useOffsets) {
            // With an absolute gravity of RIGHT the offset is measured from the anchor's right edge
            if ((GravityHelper.getAbsoluteGravity(this.gravity, ViewLayoutHelper.getLayoutDirection(this.anchorView)) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                // For example, with an anchor 200 px wide and x = 50, rawX becomes -150.
                rawX = x - this.anchorView.getWidth();
            } else {
                rawX = x;
            }

            rawY = y;
            popup.setHorizontalOffset(rawX);
            popup.setVerticalOffset(rawY);
            // rawY is reused for half of a 48 dp touch square; at density 2.0 it is 48 px.
            rawY = (int)(this.context.getResources().getDisplayMetrics().density * 48.0F / 2.0F);
            // The anchor bounds are a square centred on (rawX, y); with rawX 100, y 40 and half 48
            // they are (52, -8, 148, 88).
            Rect rect = new Rect(rawX - rawY, y - rawY, rawX + rawY, y + rawY);
            popup.setAnchorBounds(rect);
        }

        popup.show();
    }

    public void setCallback(MenuCallbackHolder.SubMenuCallback callback) {
        this.callback = callback;
        if (this.popup != null) {
            this.popup.setCallback(callback);
        }

    }
}
