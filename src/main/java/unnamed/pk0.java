package unnamed;

import java.util.function.IntConsumer;

/** Tells the player held by manager a that its context moved to another (virtual) device. */
public final class pk0 implements IntConsumer {
    public final TvChannelManager a;

    public pk0(TvChannelManager manager) {
        this.a = manager;
    }

    @Override
    public void accept(int deviceId) {
        ((qk0) a.context).onDeviceIdChanged(deviceId);
    }
}
