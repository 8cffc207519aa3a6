/*
 * Shows a menu as a list dialog and relays its clicks, keys and closes back to the menu and to an
 * optional callback. showDialog builds a list presenter on the dialog builder's context, registers
 * it with the menu, and feeds its adapter to the dialog before showing it over the given window
 * token. After that, a click runs the chosen item, a dismissal closes the menu through the
 * presenter, and a menu close dismisses the dialog. Sub-menu requests go to the callback, and are
 * refused when there is none.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, MenuPresenter.Callback {
    public MenuBuilder menu;
    public AlertDialogCompat dialog;
    public ListMenuPresenter presenter;
    public MenuPresenter.Callback callback;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    public void showDialog(IBinder binder) {
        MenuBuilder menu = this.menu;
        AlertDialogCompat.Builder alertDialog = new AlertDialogCompat.Builder(menu.getContext());

        // A new presenter is created on each show, with this helper as its callback, so presenter
        // and dialog refer to each other.
        presenter = new ListMenuPresenter(alertDialog.getContext(), LayoutIds.abc_list_menu_item_layout);
        presenter.setCallback(this);

        this.menu.addMenuPresenter(presenter);
        alertDialog.setAdapter(presenter.getAdapter(), this);

        // A header view replaces both title and icon; without one, the menu's header title and
        // icon are used.
        View view = menu.getHeaderView();
        if (view != null) {
            alertDialog.setCustomTitle(view);
        } else {
            alertDialog.setTitle(menu.getHeaderTitle());
            alertDialog.setIcon(menu.getHeaderIcon());
        }
        alertDialog.setOnKeyListener(this);
        dialog = alertDialog.build();
        dialog.setOnDismissListener(this);

        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // The attached-dialog window type places the dialog relative to the window whose token is
        // given. A null binder leaves the default token in place.
        attr.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        if (binder != null) {
            attr.token = binder;
        }
        attr.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is the list position, mapped through the presenter's adapter to the
        // item, which is performed with flags 0.
        menu.performItemAction((MenuItemImpl) presenter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, including an outside touch, tells the presenter that all menus are
        // closing.
        presenter.onCloseMenu(menu, true);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // For MENU or BACK, the first down press starts tracking, and the matching up closes the
        // menu and dismisses the dialog. Any other key, or a down that could not be tracked, falls
        // through to the menu's shortcuts.
        if ((keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Repeated down events are skipped, so holding the key does not restart tracking.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                Window w = this.dialog.getWindow();
                if (w != null) {
                    View decor = w.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null) {
                            ds.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else {
                // A canceled up does not close anything and falls through to the shortcut check.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (!event.isCanceled())) {
                    Window w = this.dialog.getWindow();
                    if (w != null) {
                        View decor = w.getDecorView();
                        if (decor != null) {
                            KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                            // Only an up whose down was tracked here closes the menu, so an up
                            // arriving without its down is passed on.
                            if ((ds != null) && (ds.isTracking(event))) {
                                menu.close(true);
                                dialog.dismiss();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return menu.performShortcut(keyCode, event, 0);
    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // The dialog is dismissed when it shows this menu or when all menus are closing, so a
        // sub-menu closing alone leaves it open. The callback is told in every case.
        if ((allMenusAreClosing) || (menu == this.menu)) {
            dismissDialog();
        }
        if (callback != null) callback.onCloseMenu(menu, allMenusAreClosing);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Without a callback, sub-menus are refused.
        return (callback != null) && (callback.onOpenSubMenu(subMenu));
    }
}
