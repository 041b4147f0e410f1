package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * The peer sync as the table observer drives it: a change to a watched table starts one refresh
 * job in scope (cancelling the running one), except before nextAllowedTime, while a sync applies
 * its own changes.
 */
public abstract class SyncManager {
    /** Pending requests by key. */
    public final Map pending = new HashMap();
    public long nextAllowedTime;
    public Job refreshJob;
    public CoroutineScope scope;
    /** Account id and key derived from each playlist's login seed, by the seed's SHA-256 (PlaylistAccountsCoroutine). */
    public final HashMap<String, kotlin.Pair<String, byte[]>> accountCache = new HashMap<>();

    /** Runs the sync again; request is null for a plain refresh. */
    public abstract void refresh(Object request);
}
