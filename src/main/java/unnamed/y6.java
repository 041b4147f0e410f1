package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/** Follows the network for an image loader: online tells whether a network is up; b stops following. */
public final class y6 extends ConnectivityManager.NetworkCallback {
    public final ComponentCallbackHolder owner;
    public final c82 imageLoader;
    public volatile boolean online = true;

    public y6(ComponentCallbackHolder owner, c82 imageLoader) {
        this.owner = owner;
        this.imageLoader = imageLoader;
    }

    /** Stops following the network of context. */
    public void b(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return;
        }
        try {
            manager.unregisterNetworkCallback(this);
        } catch (IllegalArgumentException notRegistered) {
            // It was never registered.
        }
    }

    @Override
    public void onAvailable(Network network) {
        online = true;
    }

    @Override
    public void onLost(Network network) {
        online = false;
    }
}
