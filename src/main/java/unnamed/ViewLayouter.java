/*
 * Declares one callback that lays out a ViewGroup's children within bounds, with flags and an int
 * array for results.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewLayouter extends LayoutBase {
    void layoutChildren(ViewGroup viewGroup, int left, int top, int right, int bottom, int flags, int[] result);
}
