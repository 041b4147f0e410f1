package unnamed;

/** The selection of a list of rows: the selected position, row holder and the sub-position in that row. */
public class FocusGrid {
    public static final class Settings {
        /** While set, selection changes are ignored (during a transition). */
        public boolean locked;
    }

    public final Settings settings = new Settings();
    public int position = -1;
    public ItemHolder selectedHolder;
    public int selectedIndex;

    /** Marks [holder]'s row view selected or not; rows have no animation, so immediate changes nothing. */
    public static void setSelected(ItemHolder holder, boolean selected, boolean immediate) {
        holder.itemView.setSelected(selected);
    }
}
