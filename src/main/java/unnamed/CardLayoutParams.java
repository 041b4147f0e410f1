/*
 * Margin layout params for cards, with one constructor per kind of source: XML attributes, plain
 * or margin params, or a RecyclerView's params. Each one passes straight to MarginLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A card's margin layout params; each list turns them into its own kind. */
public class CardLayoutParams extends ViewGroup.MarginLayoutParams {

    public CardLayoutParams(int width, int height) {
        super(width, height);
    }

    public CardLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public CardLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    /**
     * RecyclerView.LayoutParams is itself a MarginLayoutParams, so its margins are copied as well.
     */
    public CardLayoutParams(RecyclerView.LayoutParams source) {
        super(source);
    }
}
