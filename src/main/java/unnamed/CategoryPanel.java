package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A list of categories; clicks are ignored while pendingState is set (a change is being applied). */
public final class CategoryPanel {
    public final RecyclerView recyclerView;
    public Object pendingState;

    public CategoryPanel(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CategoryAdapter(this));
    }
}
