package unnamed;

import android.view.View;

/** A search result row and the adapter that bound it. */
public final class ResultViewHolder extends ItemHolder {
    public final ResultsAdapter adapter;

    public ResultViewHolder(View itemView, ResultsAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
