package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/** Views of the player overlay in activity_main: its root and the progress knob. */
public final class OverlayBinding {
    public final FrameLayout root;
    public final View ovKnob;

    public OverlayBinding(FrameLayout root, View ovKnob) {
        this.root = root;
        this.ovKnob = ovKnob;
    }
}
