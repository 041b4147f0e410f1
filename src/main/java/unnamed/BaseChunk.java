/*
 * Keeps a chunk's description in public final fields that only the constructor sets, plus an
 * output that init sets later. Subclasses do the loading, and a caller must call init before load.
 * The other abstract methods report the buffered position and completion and stop a load, each as
 * the subclass defines.
 */
package unnamed;

import java.io.IOException;

/** One media chunk to load: its source range, format, times and index, and the output it fills. */
public abstract class BaseChunk {
    public final UpstreamSource dataSource;
    public final DataSpecification dataSpec;
    public final TrackFormat trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long chunkStartTimeUs;
    public final long chunkEndTimeUs;
    public final long clippedStartTimeUs;
    public final long clippedEndTimeUs;
    public final long chunkIndex;
    /**
     * output is not final. It stays null until init runs, which is why init must come before load.
     */
    public SessionRef output;

    public BaseChunk(UpstreamSource dataSource, DataSpecification dataSpec, TrackFormat trackFormat,
            int trackSelectionReason, Object trackSelectionData, long chunkStartTimeUs,
            long chunkEndTimeUs, long clippedStartTimeUs, long clippedEndTimeUs, long chunkIndex) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.chunkStartTimeUs = chunkStartTimeUs;
        this.chunkEndTimeUs = chunkEndTimeUs;
        this.clippedStartTimeUs = clippedStartTimeUs;
        this.clippedEndTimeUs = clippedEndTimeUs;
        this.chunkIndex = chunkIndex;
    }

    /** Sets the output the chunk's samples go to; called before load(). */
    public void init(SessionRef output) {
        this.output = output;
    }

    public abstract void load() throws IOException;

    public abstract long getBufferedPositionUs();

    public abstract boolean isLoadCompleted();

    public abstract void cancelLoad();
}
