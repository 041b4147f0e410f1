package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One network callback shared by every network constraint: c maps each listener to its request,
 * guarded by b; a is the registered callback, d the network last seen, f its capabilities and e
 * whether a is registered.
 */
public final class ao2 extends ConnectivityManager.NetworkCallback {
    public static final Object b = new Object();
    public static final Map<ro, Object> c = new LinkedHashMap<>();
    public static final ao2 a = new ao2();
    public static Network d;
    public static NetworkCapabilities f;
    public static boolean e;

    private ao2() {
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        List<ro> listeners;
        synchronized (b) {
            d = network;
            f = capabilities;
            listeners = new ArrayList<>(c.keySet());
        }
        for (ro listener : listeners) {
            listener.a(capabilities);
        }
    }

    @Override
    public void onLost(Network network) {
        List<ro> listeners;
        synchronized (b) {
            d = null;
            f = null;
            listeners = new ArrayList<>(c.keySet());
        }
        for (ro listener : listeners) {
            listener.a(null);
        }
    }
}
