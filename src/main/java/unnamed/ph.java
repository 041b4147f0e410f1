package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/** A vertical list that keeps a selected position. */
public class ph extends VerticalGridView {
    public ph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
