package unnamed;

import android.view.View;

/** A category row and the category it shows. */
public final class CategoryViewHolder extends ItemHolder {
    public Object category;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
