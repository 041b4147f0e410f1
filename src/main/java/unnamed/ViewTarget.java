package unnamed;

import android.view.View;

/** A request target backed by a view (coil's ViewTarget). */
public interface ViewTarget<T extends View> extends coil.target.ViewTarget<T>, RequestTarget {
}
