/*
 * Shared base for popup menus: subclasses supply the positioning and listener setters, while this
 * class turns list clicks into menu actions and offers static helpers for icon detection, width
 * measurement and adapter unwrapping. A click flows from onItemClick through toMenuAdapter to the
 * MenuBuilder held by the adapter, with closeMenuOnSubMenuOpened() choosing the flag passed along.
 * The anchor bounds are only stored here, for subclasses to set and read.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * Base class for custom popup menu implementations
 */
public abstract class BaseMenuPopup implements ShowableMenu, SubMenuBuilder,
  AdapterView.OnItemClickListener {
  /**
   * Only stored here; subclasses decide how it is used, and it stays null until setAnchorBounds is
   * called.
   */
  public Rect anchorBounds;

  public BaseMenuPopup() {
  }

  /**
   * Stops at the first item that is both visible and has an icon; hidden items with icons don't
   * count, and an empty menu returns false.
   */
  public static boolean hasIcons(MenuBuilder menu) {
    boolean hasIcons = false;

    final int count = menu.size();
    for (int i = 0; i < count; i++) {
      final MenuItem item = menu.getItem(i);
      if (item.isVisible() && item.getIcon() != null) {
        hasIcons = true;
        break;
      }
    }

    return hasIcons;
  }

  public void setAnchorBounds(Rect bounds) {
    anchorBounds = bounds;
  }

  public Rect getAnchorBounds() {
    return anchorBounds;
  }

  /**
   * Subclasses override this to keep the menu open when a submenu opens, which switches the flag
   * in onItemClick from 0 to 4.
   */
  public boolean closeMenuOnSubMenuOpened() {
    return true;
  }

  @Override
  public void initForMenu(Context context, MenuBuilder menu) {
    // Many subclasses do not need this.
  }

  public abstract void setForceShowIcon(boolean forceShow);

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter may be a HeaderViewListAdapter, so position indexes the outer adapter while the
    // menu is taken from the unwrapped one.
    ListAdapter adapter = (ListAdapter) parent.getAdapter();
    MenuAdapter menuAdapter = toMenuAdapter(adapter);

    // The last argument depends only on closeMenuOnSubMenuOpened(), which returns true unless a
    // subclass overrides it.
    menuAdapter.menu.performItemAction(
      (MenuItem) adapter.getItem(position), this, closeMenuOnSubMenuOpened() ? 0 : 4);
  }

  /**
   * Reuses one item view as long as consecutive items share a view type, and drops it when the
   * type changes so getView never gets a view of the wrong type. Measurement is unconstrained in
   * both directions. Returns maxAllowed as soon as any item reaches it: widths 40 then 120 with
   * maxAllowed 100 return 100 at the second item without measuring the rest.
   */
  public static int measureContentWidth(ListAdapter adapter,
    ViewGroup parent, Context context, int maxAllowed) {
    int maxWidth = 0;

    View itemView = null;
    int itemType = 0;

    final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
      View.MeasureSpec.UNSPECIFIED);
    final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
      View.MeasureSpec.UNSPECIFIED);

    final int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      final int positionType = adapter.getItemViewType(i);
      if (positionType != itemType) {
        itemType = positionType;
        itemView = null;
      }

      // A parent is created only when none is given, and at most once, because the parameter keeps
      // it for later items.
      if (parent == null) {
        parent = new FrameLayout(context);
      }

      itemView = adapter.getView(i, itemView, parent);
      itemView.measure(widthMeasureSpec, heightMeasureSpec);

      final int itemWidth = itemView.getMeasuredWidth();

      if (itemWidth >= maxAllowed) {
        return maxAllowed;
      } else if (itemWidth > maxWidth) {
        maxWidth = itemWidth;
      }
    }

    return maxWidth;
  }

  /**
   * Unwraps an adapter that may be wrapped in a HeaderViewListAdapter into a MenuAdapter.
   */
  public static MenuAdapter toMenuAdapter(ListAdapter adapter) {
    if (adapter instanceof HeaderViewListAdapter) {
      return (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    // Any adapter that is neither a HeaderViewListAdapter nor a MenuAdapter makes this cast throw
    // ClassCastException.
    return (MenuAdapter) adapter;
  }

  public abstract void setMenu(MenuBuilder menu);
  /**
   * Returning false for both action-view calls means this popup never handles expansion or
   * collapse itself.
   */
  @Override public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
    return false;
  }
  @Override public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
    return false;
  }

  public abstract void setAnchorView(View anchor);
  public abstract void setGravity(int gravity);
  public abstract void setHorizontalOffset(int x);
  public abstract void setVerticalOffset(int y);
  public abstract void setOverlapAnchor(boolean overlapAnchor);
  /**
   * Every popup built on this class reports the same id unless a subclass overrides it.
   */
  @Override
  public int getId() {
    return 0;
  }
  public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);
}
