package unnamed;

import android.view.View;

/** A menu entry that may expand into an action view (a search field, for example). */
public final class MenuItemModel {
    public final MenuModel menu;
    public boolean actionViewExpanded;
    private View actionView;

    public MenuItemModel(MenuModel menu, View actionView) {
        this.menu = menu;
        this.actionView = actionView;
    }

    /** The action view; a platform CollapsibleActionView is handed out wrapped so it hears expand and collapse. */
    public View getActionView() {
        if (actionView instanceof android.view.CollapsibleActionView) {
            actionView = new CollapsibleViewWrapper(actionView);
        }
        return actionView;
    }
}
