package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView view holder whose item view is h.
 */
public abstract class ra2 extends RecyclerView.ViewHolder {
    public final View h;

    public ra2(View itemView) {
        super(itemView);
        this.h = itemView;
    }
}
