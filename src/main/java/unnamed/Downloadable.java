package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** A screen that can download an app update itself, in its own lifecycle scope. */
public interface Downloadable extends LifecycleOwner {
}
