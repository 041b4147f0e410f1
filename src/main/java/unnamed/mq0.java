package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.savedstate.SavedStateRegistryController;

/**
 * A fragment with the parts its attach and back-press hooks reach: b0 its saved-state controller,
 * i its saved state, X its back-press dispatcher and B its host.
 */
public abstract class mq0 extends Fragment {
    public final StateController b0 = new StateController(this);
    public Bundle i;
    public final tx X = new tx();
    public final Host B = new Host();

    /** A saved-state controller: i attaches it, N restores it from a bundle. */
    public static final class StateController {
        public final Object i;
        private final SavedStateRegistryController controller;

        StateController(mq0 owner) {
            this.controller = SavedStateRegistryController.create(owner);
            this.i = (fh2) controller::performAttach;
        }

        public void N(Bundle state) {
            controller.performRestore(state);
        }
    }

    /** The activity side of the fragment: u is its back-press target. */
    public static final class Host {
        public Object u;
    }
}
