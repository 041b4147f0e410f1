/*
 * Keeps one ActionModeWrapper per appcompat mode. wrapActionMode searches the list by identity and
 * creates and stores a wrapper only on a miss, so repeated calls for the same mode return the same
 * object.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;

import java.util.ArrayList;

/** A framework ActionMode.Callback driven by appcompat action modes, each wrapped once. */
public final class ActionModeCallbackWrapper {
    public final Object callback;
    public final Object context;
    public final ArrayMapCompat menus = new ArrayMapCompat(0);
    private final ArrayList<ActionModeWrapper> modes = new ArrayList<>();

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public ActionModeWrapper wrapActionMode(SupportActionMode mode) {
        for (ActionModeWrapper wrapper : modes) {
            if (wrapper.mode == mode) {
                return wrapper;
            }
        }
        // context is held as Object and cast back here; the constructor always stores a Context.
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) context, mode);
        modes.add(wrapper);
        return wrapper;
    }
}
