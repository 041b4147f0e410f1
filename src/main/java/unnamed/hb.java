package unnamed;

import android.os.HandlerThread;

import com.google.common.base.Supplier;

/** Makes the thread an asynchronous codec of track type uses: kind 0 for its callbacks, 1 for queueing. */
public final class hb implements Supplier<HandlerThread> {
    public final int trackType;
    public final byte kind;

    public hb(int trackType, byte kind) {
        this.trackType = trackType;
        this.kind = kind;
    }

    @Override
    public HandlerThread get() {
        return new HandlerThread((kind == 0 ? "ExoPlayer:MediaCodecAsyncAdapter:" : "ExoPlayer:MediaCodecQueueingThread:")
                + BinarySearchUtil.J(trackType));
    }
}
