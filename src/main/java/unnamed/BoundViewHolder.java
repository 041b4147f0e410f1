/*
 * Passes its item view to ItemHolder and adds nothing of its own.
 */
package unnamed;

import android.view.View;

public class BoundViewHolder extends ItemHolder {
    public BoundViewHolder(View itemView) {
        super(itemView);
    }
}
