/*
 * Routes a one-argument callback to one of four handlers, chosen by a kind byte fixed at
 * construction, each acting on the target inherited from BaseTask. Kind 0 drops a pending request
 * by key and refreshes the sync manager. Kind 1 restarts refreshes for observers whose ids overlap
 * a changed set. Kind 2 opens a remove/clear menu for a search-history item. Every branch returns
 * Unit.INSTANCE.
 */
package unnamed;

import com.fenrevel.player.R;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Unit;

public final class DispatchTask extends BaseTask implements Transformer {
    /**
     * The kind byte picks the branch in invoke; any value other than 0, 1 or 2 treats the argument as
     * a Throwable.
     */
    public DispatchTask(int i, Object obj, Class<?> cls, String methodName, String methodSignature, int i2, byte b) {
        super(i, obj, cls, methodName, methodSignature, i2);
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    String key = (String) obj;
                    // Calling getClass() only forces a NullPointerException on a null key before
                    // any state is touched.
                    key.getClass();
                    SyncManager manager = (SyncManager) this.target;
                    // The map is changed under its own monitor, and refresh runs after that block
                    // exits, so the monitor is not held during the refresh.
                    synchronized (manager.pending) {
                        PendingRequest removed = (PendingRequest) manager.pending.remove(key);
                    }
                    manager.refresh(null);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Set set = (Set) obj;
                    set.getClass();
                    ObservableQuery query = (ObservableQuery) this.target;
                    ReentrantLock lock = query.lock;
                    lock.lock();
                    Iterable entries;
                    try {
                        // The observers are copied while the lock is held, and the loop then walks
                        // the copy with the lock released.
                        entries = ListUtils.snapshot(query.observers.values());
                    } finally {
                        lock.unlock();
                    }
                    // Restart the refresh of every observer whose ids intersect the changed set
                    for (ObserverEntry entry : (Iterable<ObserverEntry>) entries) {
                        entry.getClass();
                        Collection matched = EmptyValues.EMPTY;
                        int[] ids = entry.ids;
                        int length = ids.length;
                        // With zero ids, matched stays empty. With one id, the precomputed
                        // namesIfSingle is used. Otherwise names are collected by position: for
                        // ids {3,7,9} and changed set {7,9}, names[1] and names[2] are gathered.
                        if (length != 0) {
                            if (length != 1) {
                                ItemCollector collector = new ItemCollector();
                                int index = 0;
                                for (int id : ids) {
                                    int next = index + 1;
                                    if (set.contains(id)) {
                                        collector.add(entry.names[index]);
                                    }
                                    index = next;
                                }
                                matched = ReadOnlySets.wrap(collector);
                            } else if (set.contains(ids[0])) {
                                matched = entry.namesIfSingle;
                            }
                        }
                        if (!matched.isEmpty()) {
                            ObserverCallback callback = entry.callback;
                            callback.getClass();
                            matched.getClass();
                            long now = System.currentTimeMillis();
                            SyncManager manager = (SyncManager) callback.owner;
                            // Before nextAllowedTime, this observer is skipped without cancelling
                            // anything, and the loop moves on to the next entry.
                            if (now < manager.nextAllowedTime) {
                                continue;
                            }
                            kotlinx.coroutines.Job job = manager.refreshJob;
                            // An existing refresh job is cancelled before refresh is called again.
                            if (job != null) {
                                job.cancel(null);
                            }
                            manager.refresh(null);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                ChannelEntry3 channelEntry3 = (ChannelEntry3) this.target;
                HistoryItem historyItem = (HistoryItem) obj;
                int i = ChannelEntry3.DEFAULT_VALUE;
                historyItem.getClass();
                BaseActivity activity = channelEntry3.getHostActivity();
                // With no host activity, no menu is shown. Otherwise both labels must resolve to
                // non-null strings, and selections go to ActionDispatcher2 along with the activity
                // and item.
                if (activity != null) {
                    Brand.showMenu(activity, historyItem.query, ArrayUtils.asList(new MenuItem2[]{new MenuItem2("remove", Objects.requireNonNull(channelEntry3.resolveString(R.string.search_history_remove)), null, null, 60), new MenuItem2("clear", Objects.requireNonNull(channelEntry3.resolveString(R.string.search_history_clear)), null, null, 60)}), null, new ActionDispatcher2(channelEntry3, activity, historyItem, (byte) 0));
                }
                return Unit.INSTANCE;
            default:
                // Any kind outside 0 to 2 lands here; an argument that is not a Throwable fails
                // the cast.
                Throwable th = (Throwable) obj;
                ((ErrorHandler) this.target).onError(th);
                return Unit.INSTANCE;
        }
    }

    /**
     * The field is final, so a given instance always takes the same branch.
     */
    private final byte kind;
}
