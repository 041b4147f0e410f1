/*
 * Layout params that add span, row, gravity, margin and alignment-facet fields to
 * CardLayoutParams. Each constructor only delegates to the matching superclass constructor, so the
 * added ints start at 0 and margins and cellInfo start as null.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.leanback.widget.ItemAlignmentFacet;
import androidx.recyclerview.widget.RecyclerView;

public final class TileLayoutParams extends CardLayoutParams {

    public int spanEnd;
    public int spanStart;
    public int columnSpan;
    public int gravity;
    public int rowEnd;
    public int rowStart;
    /**
     * Stays null until assigned, so readers must check it before indexing.
     */
    public int[] margins;
    public ItemAlignmentFacet cellInfo;

    public TileLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public TileLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TileLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public TileLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public TileLayoutParams(CardLayoutParams cardLayoutParams) {
        super(cardLayoutParams);
    }
}
