package unnamed;

import android.content.Context;

/** Shows the items of a MenuModel; the menu tells it about changes and expansions. */
public interface MenuPresenterContract {
    void initForMenu(Context context, MenuModel menu);

    void updateMenuView();

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(SubMenuModel subMenu);

    boolean flagActionItems();

    boolean expandItemView(MenuItemModel item);

    boolean collapseItemView(MenuItemModel item);
}
