package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BoundViewHolder extends RecyclerView.ViewHolder {
    public BoundViewHolder(View itemView) {
        super(itemView);
    }
}
