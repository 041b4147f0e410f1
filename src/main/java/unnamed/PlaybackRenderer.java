package unnamed;

import androidx.media3.exoplayer.FormatHolder;

/**
 * A renderer of one track type as TrackSlotPair drives it. state is 0 disabled, 1 enabled, 2
 * started. The on* hooks do nothing unless a renderer overrides them.
 */
public abstract class PlaybackRenderer {
    public final FormatHolder holder = new FormatHolder();
    public int state;
    public MediaStream stream;
    public up0[] formats;
    public boolean streamFinal;
    public Object extraState;
    // Long.MIN_VALUE (C.TIME_END_OF_SOURCE) once the stream has been read to its end.
    public long readPositionUs = Long.MIN_VALUE;
    public long resetPositionUs = -9223372036854775807L;
    public long offsetUs;

    /** Whether the renderer has rendered everything it will render. */
    public abstract boolean isDone();

    public final boolean hasReadToEnd() {
        return readPositionUs == Long.MIN_VALUE;
    }

    /** Reads [stream] from now on, with [formats], starting at [startPositionUs]. */
    public final void replaceStream(up0[] formats, MediaStream stream, long startPositionUs, long offsetUs, Object periodId) {
        g3.A(!streamFinal);
        this.stream = stream;
        if (readPositionUs == Long.MIN_VALUE) {
            readPositionUs = startPositionUs;
        }
        this.formats = formats;
        this.offsetUs = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs, periodId);
    }

    protected void onStreamChanged(up0[] formats, long startPositionUs, long offsetUs, Object periodId) {
    }

    protected void onStarted() {
    }

    protected void onStopped() {
    }

    protected void onDisabled() {
    }

    protected void onReset() {
    }
}
