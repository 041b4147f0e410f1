package unnamed;

import android.os.Looper;

/**
 * A player's state as its helpers read it: the timeline and period, the ad playing, the content
 * position. t is the player's looper and v makes handlers on it.
 */
public abstract class qk0 implements dy1 {
    public Looper t;
    public HandlerClock v = new HandlerClock();

    /** The current timeline. */
    public abstract v03 m();

    /** The index of the current period. */
    public abstract int j();

    /** True while an ad plays. */
    public abstract boolean z();

    /** The ad group of the ad playing, or -1. */
    public abstract int g();

    /** The index of the ad playing within its group, or -1. */
    public abstract int h();

    /** The content position in milliseconds. */
    public abstract long k();

    /** The context the player runs in moved to the device deviceId. */
    public abstract void onDeviceIdChanged(int deviceId);
}
