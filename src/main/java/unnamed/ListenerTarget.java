package unnamed;

/** Told when the device's network type changes. */
public interface ListenerTarget {
    void onNetworkTypeChanged(int networkType);
}
