package unnamed;

import android.view.View;

/** Holder of one overlay row; the adapter reads its views at bind time. */
public final class ItemViewHolder extends BoundViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
