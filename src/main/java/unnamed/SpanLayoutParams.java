/*
 * Layout parameters that add a per-child span index and span size on top of CardLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SpanLayoutParams extends CardLayoutParams {
    public int spanIndex;
    public int spanSize;

    public SpanLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanLayoutParams(int width, int height) {
        super(width, height);
        // Only this constructor sets spanIndex to -1 and spanSize to 0; the other three leave both
        // fields as they are after super.
        spanIndex = -1;
        spanSize = 0;
    }

    public SpanLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public SpanLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
