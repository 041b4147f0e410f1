package unnamed;

import android.net.NetworkRequest;

/** The network request a WorkSpec requires, as stored in required_network_request; may be empty. */
public final class ContentUriTriggers {
    public final NetworkRequest request;

    public ContentUriTriggers(NetworkRequest request) {
        this.request = request;
    }
}
