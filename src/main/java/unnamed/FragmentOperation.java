/*
 * Collects completion listeners and runs them once, on the first complete call; later calls return
 * at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A fragment's pending change in its container; complete runs the completion listeners once. */
public class FragmentOperation {
    private final List<Runnable> completionListeners = new ArrayList<>();
    private boolean completed;

    public final void addCompletionListener(Runnable listener) {
        completionListeners.add(listener);
    }

    public final void complete() {
        if (completed) {
            return;
        }
        completed = true;
        // Iterates a copy, so a listener that adds another listener cannot break the loop; a
        // listener added then is not run.
        for (Runnable listener : new ArrayList<>(completionListeners)) {
            listener.run();
        }
    }

    public final boolean isComplete() {
        return completed;
    }
}
