package unnamed;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * A fragment manager as the copied lifecycle dispatch and pop operations see it: its host, parent
 * fragment, store and back stack; or a fragment's real child manager, which it pops through.
 */
public class FragmentRegistry {
    public final FragmentHost host;
    public final FragmentNode parent;
    public final ChangeSet lifecycleDispatcher = new ChangeSet(this);
    public final AppComponents fragmentStore = new AppComponents((byte) 8);
    /** Back stack records, oldest first; a record's id is its index. */
    public final ArrayList<Object> backStack = new ArrayList<>();
    public BaseFragment primaryFragment;
    private final FragmentManager manager;

    public FragmentRegistry(FragmentHost host, FragmentNode parent) {
        this.host = host;
        this.parent = parent;
        this.manager = null;
    }

    public FragmentRegistry(FragmentManager manager) {
        this.host = null;
        this.parent = null;
        this.manager = manager;
    }

    public static boolean isLogEnabled(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }

    /** Pops the top back stack entry now; false when there was nothing to pop. */
    public boolean popImmediate() {
        if (manager != null) {
            return manager.popBackStackImmediate();
        }
        return popEntries(new ArrayList(), new ArrayList(), -1, 0);
    }

    /**
     * Moves the records to pop into records (marking each in isRecordPop): the top one for a
     * negative id, else those above the record id, and that record too when flags has bit 1.
     */
    public boolean popEntries(ArrayList records, ArrayList isRecordPop, int id, int flags) {
        boolean inclusive = (flags & 1) != 0;
        int index;
        if (backStack.isEmpty() || id >= backStack.size()) {
            return false;
        } else if (id < 0) {
            index = inclusive ? 0 : backStack.size() - 1;
        } else if (inclusive) {
            index = id;
        } else if (id == backStack.size() - 1) {
            return false;
        } else {
            index = id + 1;
        }
        for (int i = backStack.size() - 1; i >= index; i--) {
            records.add(backStack.remove(i));
            isRecordPop.add(Boolean.TRUE);
        }
        return true;
    }
}
