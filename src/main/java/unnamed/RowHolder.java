package unnamed;

import android.view.View;

/**
 * Holder of one ContentAdapter row.
 */
public final class RowHolder extends ra2 {
    public RowHolder(View itemView) {
        super(itemView);
    }
}
