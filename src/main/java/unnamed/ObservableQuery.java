/*
 * Tracks which database tables its observers watch and reports changes to them through a
 * SyncWorker tracker. The observers map, from SessionRef to ListenerGroup, is changed only while
 * lock is held. Registering resolves table names to ids and adds them to the tracker's
 * TableTracker. Removing takes them away and, if the tracked set changed, runs a blocking sync.
 * createFlow builds a flow of invalidations for a set of tables, and sync hands a suspending sync
 * to the tracker.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ObservableQuery {
    public final ConnectionManagerHolder database;
    public final SyncWorker tracker;
    public final LinkedHashMap observers;
    public final ReentrantLock lock;
    public final AtomicInteger activeCount;
    public final PinCompleteAction refreshRunnable;
    public final PinCompleteAction observerRunnable;
    public final Object syncLock;

    public ObservableQuery(ConnectionManagerHolder connectionManagerHolder, LinkedHashMap tableMap,
            LinkedHashMap viewMap, String... tableNames) {
        this.database = connectionManagerHolder;
        // The tracker is given a callback tied to this object's notifyInvalidatedObservers, so
        // invalidations it detects come back here.
        this.tracker = new SyncWorker(connectionManagerHolder, tableMap, viewMap, tableNames,
                connectionManagerHolder.queryExecutor,
                new DispatchTask(1, this, ObservableQuery.class, "notifyInvalidatedObservers",
                        "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, (byte) 1));
        this.observers = new LinkedHashMap<>();
        this.lock = new ReentrantLock();
        this.activeCount = new AtomicInteger(0);
        this.refreshRunnable = new PinCompleteAction(this, (byte) 12);
        this.observerRunnable = new PinCompleteAction(this, (byte) 13);
        Collections.newSetFromMap(new IdentityHashMap<>()).getClass();
        this.syncLock = new Object();
        this.tracker.callback = new TrackerCallback(this, (byte) 13);
    }

    public final boolean registerObserver(SessionRef sessionRef) {
        Map observers = this.observers;
        // The session's primary value holds the table names it watches; they are resolved to ids
        // before the lock is taken.
        String[] tableNames = (String[]) sessionRef.primary;
        SyncWorker syncWorker = this.tracker;
        Pair2 resolveTableIds = syncWorker.resolveTableIds(tableNames);
        String[] strArr = (String[]) resolveTableIds.first;
        int[] iArr = (int[]) resolveTableIds.second;
        ListenerGroup listenerGroup = new ListenerGroup(sessionRef, iArr, strArr);
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        ListenerGroup previous;
        try {
            // A session that is already registered keeps its existing group and gets it back as
            // previous. For a new session, put returns null.
            previous = observers.containsKey(sessionRef)
                    ? (ListenerGroup) MapUtils.getValue(observers, sessionRef)
                    : (ListenerGroup) observers.put(sessionRef, listenerGroup);
        } finally {
            reentrantLock.unlock();
        }
        // Returns true only for a new session whose table ids made addTables report a change.
        // Registering the same session twice does not add its tables again.
        return previous == null && ((TableTracker) syncWorker.state).addTables(iArr);
    }

    public final RetryingFlow createFlow(String[] resolvedTableNames) {
        // Fails at once if the database is not open, before any table names are resolved.
        Await.ensureOpen(this.database);
        SyncWorker syncWorker = this.tracker;
        Pair2 resolveTableIds = syncWorker.resolveTableIds(resolvedTableNames);
        String[] strArr = (String[]) resolveTableIds.first;
        int[] iArr = (int[]) resolveTableIds.second;
        strArr.getClass();
        iArr.getClass();
        // Builds the flow in layers: a tracker flow of invalidations for the resolved ids, then a
        // block that runs when collection starts, then a retry block that wraps both.
        TrackerFlowLambda flowBlock = new TrackerFlowLambda(syncWorker, iArr, strArr, null, (byte) 10);
        LambdaFlow trackerFlow = new LambdaFlow(flowBlock, (byte) 3);
        TrackerObserverLambda startBlock = new TrackerObserverLambda(this, null, (byte) 5);
        StartingFlow startingFlow = new StartingFlow(startBlock, trackerFlow);
        InvalidationFlowLambda retryBlock = new InvalidationFlowLambda(this, null);
        return new RetryingFlow(startingFlow, retryBlock, (byte) 0);
    }

    public final void startTracking() {
        // Does nothing once the database is closed, so no runnables are attached to a closed
        // database.
        if (((AtomicBoolean) this.database.openState.closed).get()) {
            return;
        }
        PinCompleteAction pinCompleteAction = this.refreshRunnable;
        PinCompleteAction pinCompleteAction2 = this.observerRunnable;
        this.tracker.attachRunnables(pinCompleteAction, pinCompleteAction2);
    }

    public final void removeObserver(SessionRef observer) {
        observer.getClass();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        ListenerGroup listenerGroup;
        try {
            listenerGroup = (ListenerGroup) this.observers.remove(observer);
        } finally {
            reentrantLock.unlock();
        }
        // A session that was never registered removes nothing and triggers no sync.
        if (listenerGroup != null) {
            int[] tableIds = listenerGroup.tableIds;
            SyncWorker syncWorker = this.tracker;
            syncWorker.getClass();
            tableIds.getClass();
            if (((TableTracker) syncWorker.state).removeTables(tableIds)) {
                // Runs the sync with runBlocking, so the calling thread waits for it to finish.
                CoroutineRunner.runBlocking(new InvalidationTrackerLambda(this, null, (byte) 1));
            }
        }
    }

    /**
     * Same as removeObserver.
     */
    public final void unregister(SessionRef observer) {
        removeObserver(observer);
    }

    public final Object sync(Continuation continuation) {
        Await.ensureOpen(this.database);
        Object outcome = this.tracker.syncTables(continuation);
        // A suspended sync returns the suspension marker so the caller suspends too; otherwise the
        // call completes with Unit.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }

    /** Tells the observers of [tableNames] that their rows changed. */
    public final void notifyObserversByTableNames(String... tableNames) {
        // Goes through the database's table versions, not through this object's tracker.
        database.getTableVersions().bump(java.util.Arrays.asList(tableNames));
    }
}
