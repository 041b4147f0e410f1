package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row holder that knows the adapter that bound it and the list it sits in (both null until bound). */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ActionCallback boundAdapter;
    public RecyclerView ownerView;

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
