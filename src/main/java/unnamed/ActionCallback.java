package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView adapter of the player overlay's rows. */
public abstract class ActionCallback extends RecyclerView.Adapter<BoundViewHolder> {
    /** Rebinds every row after the item list was replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
