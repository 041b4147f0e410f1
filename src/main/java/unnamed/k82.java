/*
 * Plans connection attempts to the host of one HTTP URL. acquire first hands back any plan queued
 * in pendingReleases, then resolves the host once, on first need, into socket addresses at the
 * URL's port. After that it returns one ConnectPlan per address, in resolution order, each
 * carrying connectTimeoutMs. canAcquire tells a caller whether acquire can still return a plan
 * instead of throwing. canceler lets another thread stop further attempts.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Plans connection attempts for one call to route.address: one plan per resolved address, plans
 * put back in pendingReleases first.
 */
public final class k82 {
    public final Route route;
    public final Canceler canceler = new Canceler();
    public final ArrayDeque<ConnectPlan> pendingReleases = new ArrayDeque<>();
    public final int connectTimeoutMs;
    private List<InetSocketAddress> addresses;
    private int next;

    public k82(HttpUrl address, int connectTimeoutMs) {
        this.route = new Route(address);
        this.connectTimeoutMs = connectTimeoutMs;
    }

    /** True while a plan is left to try; failedConnection is the connection that just failed, if any. */
    public boolean canAcquire(Connection failedConnection) {
        // A null address list counts as a plan left because resolution has not run yet. A host
        // resolving to no addresses therefore reports true once, and the following acquire throws
        // "exhausted all routes".
        return !pendingReleases.isEmpty() || addresses == null || next < addresses.size();
    }

    public ConnectPlan acquire() throws IOException {
        // Checked before anything else, so a cancel also stops queued plans from being handed out.
        if (canceler.canceled) {
            throw new IOException("Canceled");
        }
        ConnectPlan deferred = pendingReleases.pollFirst();
        if (deferred != null) {
            return deferred;
        }
        if (addresses == null) {
            addresses = new ArrayList<>();
            HttpUrl url = route.address;
            // The list is assigned before resolving, so if getAllByName throws, it stays empty and
            // later calls report exhaustion instead of resolving again.
            for (InetAddress inetAddress : InetAddress.getAllByName(url.host())) {
                addresses.add(new InetSocketAddress(inetAddress, url.port()));
            }
        }
        if (next >= addresses.size()) {
            throw new IOException("exhausted all routes");
        }
        // next is read, then advanced. With two addresses, the first call returns index 0 and the
        // second index 1, and the third throws.
        return new ConnectPlan(route.address, addresses.get(next++), connectTimeoutMs);
    }

    public static final class Route {
        public final HttpUrl address;

        public Route(HttpUrl address) {
            this.address = address;
        }
    }

    public static final class Canceler {
        public volatile boolean canceled;
    }
}
