/*
 * Each final framework override hands its arguments unchanged to a, c, e or g, so subclasses
 * implement only those four methods.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose callbacks are named a (count), c (view type), e (bind) and g (create).
 */
public abstract class t92 extends RecyclerView.Adapter<ra2> {
    public abstract int a();

    public abstract int c(int position);

    public abstract void e(ra2 holder, int position);

    public abstract ra2 g(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(ra2 holder, int position) {
        e(holder, position);
    }

    /**
     * RecyclerView calls this to build a holder for a view type, then calls e separately to fill
     * it for each position.
     */
    @Override
    public final ra2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent, viewType);
    }
}
