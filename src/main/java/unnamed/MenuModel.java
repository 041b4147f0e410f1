package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** A menu's items and the presenters showing them. */
public class MenuModel {
    public final Context context;
    public final ArrayList<MenuItemModel> items = new ArrayList<>();
    private final ArrayList<MenuPresenterContract> presenters = new ArrayList<>();

    public MenuModel(Context context) {
        this.context = context;
    }

    public MenuItemModel getItem(int index) {
        return items.get(index);
    }

    public void addMenuPresenter(MenuPresenterContract presenter) {
        presenters.add(presenter);
        presenter.initForMenu(context, this);
    }

    /** Asks the presenters in turn until one expands the item's action view. */
    public boolean expandItem(MenuItemModel item) {
        for (MenuPresenterContract presenter : presenters) {
            if (presenter.expandItemView(item)) {
                return true;
            }
        }
        return false;
    }

    /** Asks the presenters in turn until one collapses the item's action view. */
    public boolean collapseItem(MenuItemModel item) {
        for (MenuPresenterContract presenter : presenters) {
            if (presenter.collapseItemView(item)) {
                return true;
            }
        }
        return false;
    }

    public void onItemsChanged(boolean structureChanged) {
        for (MenuPresenterContract presenter : presenters) {
            presenter.updateMenuView();
        }
    }
}
