/*
 * Forwards every child-selection callback of a leanback grid unchanged to onScrolled, so a
 * subclass reacts to selection by overriding that one method. The parent, holder and both
 * positions pass straight through.
 */
package unnamed;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/** A grid's child-selected listener whose subclasses implement onScrolled. */
public abstract class ScrollListenerBase extends OnChildViewHolderSelectedListener {
    public abstract void onScrolled(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int subposition);

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        onScrolled(parent, child, position, subposition);
    }
}
