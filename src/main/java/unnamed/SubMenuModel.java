package unnamed;

/** The menu an item opens. */
public final class SubMenuModel extends MenuModel {
    public final MenuItemModel item;

    public SubMenuModel(MenuModel parent, MenuItemModel item) {
        super(parent.context);
        this.item = item;
    }
}
