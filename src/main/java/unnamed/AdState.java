/*
 * Holds ad bookkeeping in a form kotlinx.serialization reads. childSerializers gives the
 * serializer a map serializer for each of the three Map fields by element index. The seen0
 * constructor fills each field from the decoded value, or from a default when its bit is clear.
 * Those defaults are null, 0, the empty string or an empty map.
 */
package unnamed;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.MapsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Ad bookkeeping kept between sessions: per-ad counts, last shows and today's pause/fullscreen tallies. */
public final class AdState {
    /** Slots follow element order; only the three maps (2, 3 and 10) have their own serializer. */
    public static final Lazy[] childSerializers = {
        null, null,
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, IntSerializer.INSTANCE)),
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, LongSerializer.INSTANCE)),
        null, null, null, null, null, null,
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, IntSerializer.INSTANCE))
    };

    public final String etag;
    public final long lastCheckMs;
    /**
     * Decoded with slot 2's serializer, from string keys to Int values.
     */
    public final Map counts;
    /**
     * Slot 3: string keys to Long values.
     */
    public final Map lastShown;
    public final long lastPauseMs;
    public final String pauseDay;
    public final int pausesToday;
    public final long lastFullscreenMs;
    public final String fullscreenDay;
    public final int fullscreensToday;
    /**
     * Slot 10: string keys to Int values.
     */
    public final Map pending;

    /** Deserialization constructor: a clear bit in seen0 gives that field its default. */
    public AdState(int seen0, String etag, long lastCheckMs, Map counts, Map lastShown, long lastPauseMs, String pauseDay,
            int pausesToday, long lastFullscreenMs, String fullscreenDay, int fullscreensToday, Map pending) {
        // Each field has one bit in declaration order, from 1 for etag up to 0x400 for pending.
        // For example, seen0 = 0x5 keeps etag and counts and gives the other nine fields their
        // defaults.
        this.etag = (seen0 & 1) == 0 ? null : etag;
        this.lastCheckMs = (seen0 & 2) == 0 ? 0L : lastCheckMs;
        this.counts = (seen0 & 4) == 0 ? MapsKt.emptyMap() : counts;
        this.lastShown = (seen0 & 8) == 0 ? MapsKt.emptyMap() : lastShown;
        this.lastPauseMs = (seen0 & 0x10) == 0 ? 0L : lastPauseMs;
        // A day that was not seen becomes the empty string rather than null.
        this.pauseDay = (seen0 & 0x20) == 0 ? "" : pauseDay;
        this.pausesToday = (seen0 & 0x40) == 0 ? 0 : pausesToday;
        this.lastFullscreenMs = (seen0 & 0x80) == 0 ? 0L : lastFullscreenMs;
        this.fullscreenDay = (seen0 & 0x100) == 0 ? "" : fullscreenDay;
        this.fullscreensToday = (seen0 & 0x200) == 0 ? 0 : fullscreensToday;
        this.pending = (seen0 & 0x400) == 0 ? MapsKt.emptyMap() : pending;
    }
}
