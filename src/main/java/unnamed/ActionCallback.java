package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** RecyclerView adapter of the player overlay's rows. */
public abstract class ActionCallback extends RecyclerView.Adapter<BoundViewHolder> {
    /** The list this adapter is set on, if any. */
    private RecyclerView attachedView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        attachedView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        attachedView = null;
    }

    /** Records on the holder which adapter bound it and in which list, then binds it. */
    @Override
    public void onBindViewHolder(BoundViewHolder holder, int position, List<Object> payloads) {
        holder.boundAdapter = this;
        holder.ownerView = attachedView;
        super.onBindViewHolder(holder, position, payloads);
    }

    /** Rebinds every row after the item list was replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
