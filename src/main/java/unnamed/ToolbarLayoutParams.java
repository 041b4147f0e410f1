package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** Layout params of a Toolbar child; viewType 2 marks the views of an expanded action view. */
public final class ToolbarLayoutParams extends androidx.appcompat.widget.Toolbar.LayoutParams {
    public int viewType;

    public ToolbarLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarLayoutParams(int width, int height) {
        super(width, height);
    }

    public ToolbarLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof ToolbarLayoutParams) {
            this.viewType = ((ToolbarLayoutParams) source).viewType;
        }
    }
}
