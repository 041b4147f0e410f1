/*
 * LinearLayout that exposes a HorizontalGridView field; nothing here assigns it, so getGridView
 * returns null until other code sets it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;

public final class GridContainerView extends LinearLayout {
	public HorizontalGridView gridView;

	public final HorizontalGridView getGridView() {
		return this.gridView;
	}
	public GridContainerView(Context context, AttributeSet attributeSet, int n) {
		super(context, attributeSet, n);
	}
}
