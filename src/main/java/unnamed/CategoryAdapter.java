/*
 * Turns the categories list into focusable TextView rows. Binding stores the category on the
 * holder, shows its String.valueOf text and attaches a ClickActionHandler built from the panel,
 * the holder and kind 0.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The rows of a category panel, one text row per category; clicks go to listener. */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    public final CategoryPanel panel;
    /**
     * The adapter never changes this list itself; its size is the row count.
     */
    public final List<Object> categories = new ArrayList<>();
    public CategoryClickListener listener;

    public CategoryAdapter(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setFocusable(true);
        return new CategoryViewHolder(row);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Object category = categories.get(position);
        // The category is kept on the holder because rows are recycled and clicks must see the
        // category bound now.
        holder.category = category;
        ((TextView) holder.itemView).setText(String.valueOf(category));
        // A new handler is set on every bind, replacing the one from the row's previous position.
        holder.itemView.setOnClickListener(new ClickActionHandler(panel, holder, (byte) 0));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
