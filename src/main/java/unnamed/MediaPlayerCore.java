/*
 * Holds the player's core state, built once from a MediaPlayerBuilder. Context, component, flags,
 * thread factory and bandwidth meter are copied, and a SessionManager is created from the session
 * config with that meter and factory. Position, index and state start at their unset or initial
 * values.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class MediaPlayerCore {

    public final Context context;
    public final MediaComponent component;
    public final SparseArray<Object> sources;
    public final boolean enabled;
    public final HandlerFactory threadFactory;
    public final CopyOnWriteArraySet<Object> listeners;
    public final BandwidthMeter bandwidthMeter;
    public final long offsetUs;
    public FontCallback events;
    public HandlerWrapper handler;
    public final SessionManager sessionManager;
    public int playbackState;
    public byte state;
    public long lastPositionMs;
    public Pair pendingMessage;
    public int currentIndex;

    public MediaPlayerCore(MediaPlayerBuilder builder) {

        this.context = builder.context;
        events = new FontCallback();
        MediaComponent builderComponent = builder.component;
        // getClass() makes a null component fail with NullPointerException during construction.
        builderComponent.getClass();
        component = builderComponent;

        sources = new SparseArray<Object>();
        ReadOnlyList emptyList = ReadOnlyLists.EMPTY;
        CompositionSettings defaultSettings = CompositionSettings.DEFAULT;
        enabled = builder.enabled;
        threadFactory = builder.threadFactory;
        long offset = builder.offset;
        // The builder offset is negated unless it is the unset marker, which passes through
        // unchanged; e.g. 5000 becomes -5000.
        offsetUs = offset != -9223372036854775807L ? -offset : -9223372036854775807L;
        bandwidthMeter = builder.bandwidthMeter;

        // bandwidthMeter and threadFactory must already be assigned above when this line reads
        // them.
        sessionManager = new SessionManager(builder.sessionConfig, bandwidthMeter, threadFactory);
        listeners = new CopyOnWriteArraySet<Object>();
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        new MediaRequest(requestBuilder);

        lastPositionMs = -9223372036854775807L;
        currentIndex = -1;
        state = 0;

    }

}
