/*
 * Lets a toolbar show one menu item's action view in place of its usual content. expandItemView
 * adds the item's view, moves every other child except toolbar.h into toolbar.L and marks the item
 * expanded. collapseItemView removes the added views, puts the stored children back and clears the
 * mark. menu and expandedItem track what is open, so a menu swap or a menu update can collapse an
 * item that no longer belongs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;


import java.util.ArrayList;

public final class ToolbarExpandCallback implements MenuPresenterContract {
  public MenuModel menu;
  public MenuItemModel expandedItem;
  public final Toolbar toolbar;

  public ToolbarExpandCallback(final Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  public final void initForMenu(final Context context, final MenuModel menuModel) {
    // The previous menu collapses its expanded item before the new menu replaces it.
    final MenuModel menu = this.menu;
    if (menu != null) {
      final MenuItemModel expandedItem = this.expandedItem;
      if (expandedItem != null) {
        menu.collapseItem(expandedItem);
      }
    }
    this.menu = menuModel;
  }

  @Override
  public final void updateMenuView() {
    if (this.expandedItem != null) {
      final MenuModel menu = this.menu;
      if (menu != null) {
        // Identity search. If the expanded item is still in the menu nothing changes; otherwise,
        // or when there is no menu, it is collapsed.
        for (int size = menu.items.size(), i = 0; i < size; ++i) {
          if (this.menu.getItem(i) == this.expandedItem) {
            return;
          }
        }
      }
      this.collapseItemView(this.expandedItem);
    }
  }

  @Override
  public final void onCloseMenu(final MenuModel menuModel, final boolean b) {
  }

  @Override
  public final boolean onSubMenuSelected(final SubMenuModel subMenu) {
    return false;
  }

  @Override
  public final boolean flagActionItems() {
    return false;
  }

  @Override
  public final boolean expandItemView(final MenuItemModel item) {
    final Toolbar toolbar = this.toolbar;
    toolbar.c();
    final ViewParent parent = toolbar.o.getParent();
    // toolbar.o is detached from any other parent before being added, since a view can have only
    // one parent.
    if (parent != toolbar) {
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(toolbar.o);
      }
      toolbar.addView(toolbar.o);
    }
    final View actionView = toolbar.p = item.getActionView();
    this.expandedItem = item;
    final ViewParent parent2 = actionView.getParent();
    if (parent2 != toolbar) {
      if (parent2 instanceof ViewGroup) {
        ((ViewGroup) parent2).removeView(toolbar.p);
      }
      final ToolbarLayoutParams params = Toolbar.h();
      // Keeps the vertical gravity bits (0x70) of toolbar.u and sets the horizontal gravity to
      // Gravity.START (0x800003).
      params.gravity = ((toolbar.u & 0x70) | 0x800003);
      // viewType 2 marks views that the hiding loop below leaves in place.
      params.viewType = 2;
      toolbar.p.setLayoutParams(params);
      toolbar.addView(toolbar.p);
    }
    // Hide every child except the expanded action view and the menu view
    for (int i = toolbar.getChildCount() - 1; i >= 0; --i) {
      final View child = toolbar.getChildAt(i);
      // Walking from the last child backwards keeps the remaining indices valid while removing.
      if (((ToolbarLayoutParams) child.getLayoutParams()).viewType != 2 && child != toolbar.h) {
        toolbar.removeViewAt(i);
        toolbar.L.add(child);
      }
    }
    toolbar.requestLayout();
    item.actionViewExpanded = true;
    item.menu.onItemsChanged(false);
    final View p = toolbar.p;
    if (p instanceof CollapsibleView) {
      ((CollapsibleViewWrapper) (CollapsibleView) p).wrapped.onActionViewExpanded();
    }
    toolbar.t();
    return true;
  }

  @Override
  public final boolean collapseItemView(final MenuItemModel item) {
    final Toolbar toolbar = this.toolbar;
    final View p = toolbar.p;
    if (p instanceof CollapsibleView) {
      ((CollapsibleViewWrapper) (CollapsibleView) p).wrapped.onActionViewCollapsed();
    }
    toolbar.removeView(toolbar.p);
    toolbar.removeView(toolbar.o);
    toolbar.p = null;
    // Restore the children hidden while the item was expanded
    final ArrayList hiddenViews = toolbar.L;
    for (int i = hiddenViews.size() - 1; i >= 0; i--) {
      // toolbar.L was filled from the last child backwards, so reading it backwards re-adds
      // children in their original order. Example: A, B, C are stored as C, B, A and come back as
      // A, B, C.
      toolbar.addView((View) hiddenViews.get(i));
    }
    hiddenViews.clear();
    this.expandedItem = null;
    toolbar.requestLayout();
    item.actionViewExpanded = false;
    item.menu.onItemsChanged(false);
    toolbar.t();
    return true;
  }
}
