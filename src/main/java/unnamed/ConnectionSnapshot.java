package unnamed;

import java.util.Objects;

/** What the player shows about the current stream: state, error, tracks, position and live flag. */
public final class ConnectionSnapshot {
    public final PlaybackState state;
    public final boolean playing;
    public final ConnectionDetails error;
    public final TrackSelectionState selectionState;
    public final long positionMs;
    public final boolean live;
    public final String message;
    /** The same values under the names the player listener and the menu read. */
    public final boolean ready;
    public final ConnectionDetails details;

    public ConnectionSnapshot() {
        this(PlaybackState.IDLE, false, null, new TrackSelectionState(), 0L, false, null);
    }

    public ConnectionSnapshot(PlaybackState state, boolean playing, ConnectionDetails error,
            TrackSelectionState selectionState, long positionMs, boolean live, String message) {
        this.state = state;
        this.playing = playing;
        this.error = error;
        this.selectionState = selectionState;
        this.positionMs = positionMs;
        this.live = live;
        this.message = message;
        this.ready = playing;
        this.details = error;
    }

    /**
     * A copy where every value whose bit is set in keep (bit 0 for state, in parameter order) stays
     * as in src. Bit 4 belongs to a value no caller sets.
     */
    public static ConnectionSnapshot copy(ConnectionSnapshot src, PlaybackState state, boolean playing,
            ConnectionDetails error, TrackSelectionState selectionState, long unused, long positionMs, boolean live,
            String message, int keep) {
        return new ConnectionSnapshot(
                (keep & 1) != 0 ? src.state : state,
                (keep & 2) != 0 ? src.playing : playing,
                (keep & 4) != 0 ? src.error : error,
                (keep & 8) != 0 ? src.selectionState : selectionState,
                (keep & 32) != 0 ? src.positionMs : positionMs,
                (keep & 64) != 0 ? src.live : live,
                (keep & 128) != 0 ? src.message : message);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionSnapshot)) {
            return false;
        }
        ConnectionSnapshot that = (ConnectionSnapshot) other;
        return state == that.state && playing == that.playing && Objects.equals(error, that.error)
                && Objects.equals(selectionState, that.selectionState) && positionMs == that.positionMs
                && live == that.live && Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, playing, error, selectionState, positionMs, live, message);
    }
}
