package unnamed;

import android.net.NetworkCapabilities;

/** Told when the network a constraint watches changes: null when it was lost. */
public interface ro {
    void a(NetworkCapabilities capabilities);
}
