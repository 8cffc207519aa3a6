/*
 * Runs an action mode inside an ActionBarContextView. Title, subtitle, custom view and
 * title-optional flag are forwarded to that view. Menu events go to the supplied
 * ActionMode.Callback. The menu is built once in the constructor and reused, and finish ends the
 * mode only once.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {

    public Context context;
    public ActionBarContextView contextView;
    public ActionMode.Callback callback;
    public WeakReference<View> customViewRef;
    public MenuBuilder menu;
    public boolean finished;

    public ToolbarActionMode(Context context, ActionBarContextView view, ActionMode.Callback callback, boolean isFloating) {
        super();
        this.context = context;
        this.contextView = view;
        this.callback = callback;

        // The menu uses the context view's context and shows items as actions when there is room.
        // Registering this object as the menu's callback sends item clicks to onMenuItemClick.
        MenuBuilder builder = new MenuBuilder(contextView.getContext());
        builder.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu = builder;
        this.menu.setCallback(this);
    }

    @Override
    public void finish() {
        // After the first call, finish does nothing, so onDestroyActionMode runs at most once. The
        // flag is never cleared.
        if (finished) {
            return;
        }
        
        finished = true;
        // The accessibility event is sent before the callback is told the mode is destroyed.
        contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        // Returns null if no custom view was set or the weakly held view has been collected.
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is created on each call.
        return new ActionMenuInflater(contextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public void invalidate() {
        // Re-runs the callback's prepare step against the same menu.
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        contextView.setCustomView(view);
        // Held weakly, so the mode does not keep the view alive. A null view clears the reference.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        // The flag is stored in the base class and on the view, so both report the same value.
        super.setTitleOptional(titleOptional);
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public void setSubtitle(int resId) {
        // Resolved through the context passed to the constructor, not the view's context.
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public boolean onMenuItemClick(MenuBuilder builder, MenuItem item) {
        return callback.onActionItemClicked(ToolbarActionMode.this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // The callback re-prepares the menu before the context view shows its overflow menu.
        invalidate();
        contextView.showOverflowMenu();
    }

}
