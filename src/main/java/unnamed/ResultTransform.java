/*
 * Consumes lists of channels. emit and saveAll both lead into consume. When enabled, the channels
 * may first have their catchup type replaced by the configured one. The list is then handed, with
 * the repository, account, timeout, entries, both counters, mapper and cache, to a
 * ChannelImportTask that the SuspendRunner runs under the caller's continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ResultTransform implements ChunkConsumer {
    public final CatchupType filter;
    public final ChangeCounter first;
    public final ArrayList entries;
    public final PlaylistRepository sink;
    public final AccountRecord scheduler;
    public final ChangeCounter second;
    public final LinkedHashMap cache;
    public final boolean enabled;
    public final nt0 mapper;
    public final SuspendRunner collector;
    public final long timeoutMillis;

    public ResultTransform(final boolean enabled, CatchupType filter, final SuspendRunner collector, final PlaylistRepository sink, final AccountRecord scheduler, final long timeoutMillis, final ArrayList entries, final ChangeCounter first, final ChangeCounter second, final nt0 mapper, final LinkedHashMap cache) {
        this.enabled = enabled;
        this.filter = filter;
        this.collector = collector;
        this.sink = sink;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
        this.entries = entries;
        this.first = first;
        this.second = second;
        this.mapper = mapper;
        this.cache = cache;
    }

    @Override
    public final Object emit(List value, Continuation continuation) {
        return consume((List) value, continuation);
    }

    @Override
    public final Object saveAll(List items, Continuation continuation) {
        return consume(items, continuation);
    }

    @Override
    public final Object consume(List channels, Continuation continuation) {
        // When disabled the channels are not used and Unit.INSTANCE is returned at once.
        if (enabled) {
            var resultList = channels;
            // With no filter the incoming list is passed on as it is. With one, a new list keeps
            // the order and length of the original.
            if (filter != null) {
                final List<ChannelKey> chanList = channels;
                // Presizes the new list from the incoming list, with 10 given to ListUtils as the
                // fallback.
                final int size = ListUtils.collectionSizeOrDefault(chanList, 10);
                final ArrayList<ChannelKey> chanMapped = new ArrayList<ChannelKey>(size);
                for (ChannelKey channel : chanList) {
                    final CatchupSettings catchSettings = channel.catchup;
                    // Channels without catchup settings are kept unchanged. For the others only
                    // the catchup type changes: days and source are carried over. Example:
                    // settings (any type, 7 days, source S) become (filter, 7 days, S).
                    if (catchSettings != null) {
                        channel = ChannelKey.copy(channel, null, null, new CatchupSettings(filter, catchSettings.days, catchSettings.source), 63487);
                    }
                    chanMapped.add(channel);
                }
                resultList = chanMapped;
            }
            // The task is built fresh on each call, so every list gets its own import run over the
            // shared entries, counters and cache.
            final ChannelImportTask fetchStart = new ChannelImportTask(sink, scheduler, resultList, timeoutMillis, entries, first, second, mapper, cache, null);
            final Object chanFetch = collector.run(continuation, fetchStart);
            // A suspension marker is passed back unchanged so the caller suspends too; otherwise
            // the call finishes with Unit.INSTANCE.
            if (chanFetch == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return chanFetch;
            }
        }
        return Unit.INSTANCE;
    }
}
