/*
 * Applied to each CachedEntry in turn, it pairs entries by key. An entry with no end time waits in
 * the pending map until the next entry with the same key closes it at that entry's start. Entries
 * that have an end go straight to PlaylistImporter.addEntry, along with the captured range,
 * buffer, window, flags, counter and sink. Because the pending map is shared state, entries must
 * arrive in the order they should be paired.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.SendChannel;
import java.util.HashMap;

public final class EventPairer implements Transformer {

    public final CoroutineContext scope;
    public final HashMap pending;
    public final long start;
    public final long end;
    public final ArrayList buffer;
    public final long window;
    public final boolean flushOnEnd;
    public final long lastTime;
    public final ChangeCounter extra;
    public final SendChannel sink;

    public EventPairer(CoroutineContext scope, HashMap pending, long start, long end, ArrayList buffer, long window, boolean flushOnEnd, long lastTime, ChangeCounter extra, SendChannel sink) {
        this.scope = scope;
        this.pending = pending;
        this.start = start;
        this.end = end;
        this.buffer = buffer;
        this.window = window;
        this.flushOnEnd = flushOnEnd;
        this.lastTime = lastTime;
        this.extra = extra;
        this.sink = sink;
    }

    @Override
    public final Object apply(Object event) {
        CachedEntry entry = (CachedEntry)event;
        // Throws CancellationException if the context's job is no longer active, before any state
        // changes.
        JobKt.ensureActive(this.scope);
        HashMap pending = this.pending;
        // The waiting entry for this key is removed in every case, even if it is then not used.
        CachedEntry remove = (CachedEntry)pending.remove(entry.key);
        long start = this.start;
        long end = this.end;
        ArrayList buffer = this.buffer;
        long window = this.window;
        boolean flushOnEnd = this.flushOnEnd;
        long lastTime = this.lastTime;
        ChangeCounter extra = this.extra;
        SendChannel sink = this.sink;
        // The waiting entry ends at this entry's start only when that start is later; an equal or
        // earlier start discards it.
        if (remove != null && entry.start > remove.start) {
            PlaylistImporter.addEntry(start, end, buffer, window, flushOnEnd, lastTime, extra, sink, remove, entry.start);
        }

        long time = entry.end;
        // Long.MIN_VALUE marks a missing end time, so the entry is held until the next entry with
        // the same key arrives.
        if (time == Long.MIN_VALUE) {
            pending.put(entry.key, entry);
        } else {
            PlaylistImporter.addEntry(start, end, buffer, window, flushOnEnd, lastTime, extra, sink, entry, time);
        }

        // Every entry returns CONTINUE, so the walk never stops here.
        return VisitResult.CONTINUE;
    }
}
