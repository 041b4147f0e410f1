/*
 * Opens a connection for one call by racing staggered connect attempts. A new attempt starts when
 * none is pending or when 250 ms have passed since the last start, and finished attempts are read
 * from readyConnections. The first success cancels every other pending attempt. I/O failures are
 * gathered into one exception, with the later ones suppressed. Attempts in flight live in
 * pendingConnects, and follow-up plans go back to the call's pendingReleases deque.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

public final class FastFallbackConnector implements ConnectionFinder {
    public final uz2 client;
    public final k82 call;
    /**
     * On the first pass nothing is pending, so an attempt starts whatever this holds. After that
     * it holds the time at which the next staggered attempt may start.
     */
    public long nextAttemptNanos;
    public final CopyOnWriteArrayList pendingConnects;
    public final LinkedBlockingDeque readyConnections;

    public FastFallbackConnector(k82 call, uz2 client) {
        this.call = call;
        this.client = client;
        this.nextAttemptNanos = Long.MIN_VALUE;
        this.pendingConnects = new CopyOnWriteArrayList();
        this.readyConnections = new LinkedBlockingDeque();
    }

    /**
     * Cancels every attempt in flight, queues each one's follow-up plan at the back of the call's
     * pendingReleases, then empties the list. The copy-on-write iterator walks a snapshot, so
     * clearing after the loop does not disturb it.
     */
    public final void cancelPendingConnects() {
        Iterator it = this.pendingConnects.iterator();
        it.getClass();
        while (it.hasNext()) {
            ConnectPlan connectPlan = (ConnectPlan) it.next();
            connectPlan.cancel();
            ConnectPlan nextPlan = connectPlan.nextPlan();
            if (nextPlan == null) {
                continue;
            } else {
                this.call.pendingReleases.addLast(nextPlan);
            }
        }
        this.pendingConnects.clear();
    }

    /**
     * Returns a finished result when the acquired plan is already connected or acquiring failed.
     * Returns null when an attempt was scheduled or no plan could be acquired, and the caller then
     * waits on readyConnections.
     */
    public final ConnectResult startConnect() {
        k82 realCall = this.call;
        if (realCall.canAcquire(null)) {
            ConnectPlan connectPlan;
            try {
                connectPlan = realCall.acquire();
            } catch (Throwable th) {
                // A throwing acquire becomes a FailedConnectPlan, so its error comes back as a
                // result instead of escaping.
                connectPlan = new FailedConnectPlan(th);
            }
            if (connectPlan.isConnected()) {
                return new ConnectResult(connectPlan, null, 6);
            }
            if (connectPlan instanceof FailedConnectPlan) {
                return ((FailedConnectPlan) connectPlan).result;
            }
            this.pendingConnects.add(connectPlan);
            HttpUrl httpUrl = realCall.route.address;
            // The attempt runs on the client's dispatcher with no delay, under a name built from
            // the target host.
            this.client.dispatcher().schedule(new ConnectTask(Util.NAME_PREFIX + " connect " + httpUrl.host(), connectPlan, this), 0L);
        }
        return null;
    }

    @Override
    public final Connection awaitConnection() {
        try {
            IOException exception = null;
            try {
                while (true) {
                    // Loops while an attempt is pending or another can be acquired. When neither
                    // holds, the gathered exception is thrown.
                    if (!this.pendingConnects.isEmpty() || this.call.canAcquire(null)) {
                        if (!this.call.canceler.canceled) {
                            Object syncClient = this.client.syncClient;
                            long nanoTime = System.nanoTime();
                            long waitNanos = this.nextAttemptNanos - nanoTime;
                            ConnectResult connectResult = null;
                            // Example: if an attempt started at 0 ms is still pending, the next
                            // one starts at 250 ms unless a result arrives first.
                            if (this.pendingConnects.isEmpty() || waitNanos <= 0) {
                                connectResult = startConnect();
                                waitNanos = 250000000;
                                this.nextAttemptNanos = nanoTime + 250000000;
                            }
                            if (connectResult == null) {
                                TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                                if (this.pendingConnects.isEmpty()) {
                                    connectResult = null;
                                } else {
                                    // Waits no longer than the next stagger deadline. A timeout
                                    // gives null, and the loop goes around to start another
                                    // attempt.
                                    connectResult = (ConnectResult) this.readyConnections.poll(waitNanos, timeUnit);
                                    if (connectResult != null) {
                                        this.pendingConnects.remove(connectResult.plan);
                                    }
                                }
                                if (connectResult == null) {
                                    continue;
                                }
                            }
                            // A result with no follow-up plan and no error counts as a success,
                            // and the other attempts are cancelled first. A plan that is not yet
                            // connected gets one retry, and that outcome replaces the result when
                            // it is not a success either.
                            if (connectResult.nextPlan == null && connectResult.error == null) {
                                cancelPendingConnects();
                                ConnectResult retry = connectResult.plan.isConnected() ? connectResult : connectResult.plan.retry();
                                if (retry.nextPlan == null && retry.error == null) {
                                    return retry.plan.toConnection();
                                }
                                connectResult = retry;
                            }
                            Throwable th = connectResult.error;
                            if (th != null) {
                                // Errors other than IOException end the search at once. The first
                                // IOException is kept, later ones are attached to it as
                                // suppressed, and a RouteException stops the loop.
                                if (!(th instanceof IOException)) {
                                    throw th;
                                }
                                if (exception == null) {
                                    exception = (IOException) th;
                                } else {
                                    FancyTextParser.addSuppressed(exception, th);
                                }
                                if ((IOException) th instanceof RouteException) {
                                    break;
                                }
                            }
                            ConnectPlan connectPlan = connectResult.nextPlan;
                            if (connectPlan != null) {
                                // A follow-up plan goes to the front of pendingReleases, ahead of
                                // plans that cancelPendingConnects queues at the back.
                                this.call.pendingReleases.addFirst(connectPlan);
                            }
                        } else {
                            throw new IOException("Canceled");
                        }
                    } else {
                        throw exception;
                    }
                }
                throw exception;
            } finally {
                // Runs on success and failure alike, so no attempt outlives this call.
                cancelPendingConnects();
            }
        } catch (Throwable thrown) {
            // Rethrows the same throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final k82 getCall() {
        return this.call;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
