/*
 * Loads one media chunk through an extractor and can resume from readPosition after an interrupted
 * attempt. The first attempt, with readPosition at 0, pushes the stream offset into every sample
 * buffer and initializes the extractor with the clipped bounds rebased by that offset. Each
 * attempt then opens the data source at the resume point and reads until the extractor returns
 * something other than 0 or loadCanceled is set. cancelLoad may be called from another thread,
 * hence the volatile flag; loadFinished turns true only when an attempt ends without cancellation.
 */
package unnamed;

import java.io.IOException;

public final class ExtractorLoadable extends BaseChunk {

    public final ExtractorWrapper extractorHolder;
    public final int chunkOffsetUs;
    public final long startTimeUs;

    public volatile boolean loadCanceled;
    /**
     * Bytes already consumed relative to dataSpec.position; 0 means nothing has been read yet,
     * which triggers the one-time setup in load().
     */
    public long readPosition;
    public boolean loadFinished;

    public ExtractorLoadable(
        UpstreamSource eventListener, DataSpecification dataSpec, TrackFormat trackFormat,
        int trackSelectionReason, Object trackSelectionData,
        long chunkStartTimeUs, long chunkEndTimeUs, long startTimeUs, long endTimeUs,
        long チャンクdurationUs, int チャンク順no, long streamOffsetUs, ExtractorWrapper holder
    ) {
        super(eventListener, dataSpec, trackFormat, trackSelectionReason, trackSelectionData,
            chunkStartTimeUs, chunkEndTimeUs, startTimeUs, endTimeUs,
            チャンクdurationUs);
        this.chunkOffsetUs = チャンク順no;
        this.startTimeUs = streamOffsetUs;
        this.extractorHolder = holder;
    }

    @Override
    public final void load() throws IOException {
        SessionRef ref = output;
        // Throws NullPointerException if output has not been set before load runs.
        ref.getClass();
        if (readPosition == 0) {
            final long l = startTimeUs;
            for (SampleBuffer po : (SampleBuffer[]) ref.secondary) {
                // Only buffers whose offset really differs are updated, so sampleOffsetChanged is
                // raised just for actual changes.
                if (po.sampleOffsetUs != l) {
                    po.sampleOffsetUs = l;
                    po.sampleOffsetChanged = true;
                }
            }
            final ExtractorWrapper h = extractorHolder;
            long j1 = clippedStartTimeUs;
            // The sentinel value passes through unchanged; any other clipped time is rebased, e.g.
            // clip start 5_000_000 with startTimeUs 2_000_000 gives 3_000_000.
            long streamStartUs = j1 == -9223372036854775807L ? -9223372036854775807L : (j1 - startTimeUs);
            long j2 = clippedEndTimeUs;
            long streamEndUs = (j2 != -9223372036854775807L) ? (j2 - startTimeUs) : -9223372036854775807L;
            h.init(ref, streamStartUs, streamEndUs);
        }
        try {
            // Opening at subrange(readPosition) skips the bytes an earlier canceled or failed
            // attempt already consumed.
            final DataSpecification d = dataSpec.subrange(readPosition);
            final DataSourceInput input = new DataSourceInput(dataSource, d.position, dataSource.open(d));
            try {
                while (true) {
                    if (loadCanceled) {
                        break;
                    }
                    int result = extractorHolder.extractor.read(input, ExtractorWrapper.positionHolder);
                    Checks.checkArgument(result != 1);

                    // anything other than "continue" ends this load
                    if (result != 0) {
                        break;
                    }
                }
                final TrackFormat fmtRef = trackFormat;
                final String mtype = fmtRef.containerMimeType;
                int c = fmtRef.tileCountHorizontal;
                int plane = fmtRef.tileCountVertical;
                boolean isPlar = MimeTypesKt.isImage(mtype);
                if (isPlar && (c > 1 || plane > 1) && c != -1 && plane != -1) {
                    // split the image chunk into one sample per tile
                    final SampleOutput out = ref.trackOutputFor(4);
                    int p4 = c * plane;
                    // Integer division splits the chunk evenly: a 3x2 grid over 6_000_000 us gives
                    // 6 tiles and fpp 1_000_000, and the loop starting at m = 1 writes five empty
                    // samples at 1_000_000 through 5_000_000, none at offset 0.
                    final long fpp = (chunkEndTimeUs - chunkStartTimeUs) / p4;
                    for (int m = 1; m < p4; m++) {
                        out.writeSampleData(0, new ParsableBytes());
                        out.writeSampleMetadata((fpp * m), 0, 0, 0, null);
                    }
                }
            } finally {
                // Runs even when reading throws, so the next attempt resumes at the byte the input
                // had reached.
                readPosition = input.position - dataSpec.position;
            }
        } finally {
            // The data source is closed on every exit path, including cancellation and exceptions.
            DataSourceUtils.closeQuietly(dataSource);
        }
        // Skipped when reading threw, so loadFinished keeps its previous value; a canceled attempt
        // sets it to false.
        loadFinished = !loadCanceled;
    }

    @Override
    public final long getBufferedPositionUs() {
        return chunkIndex + chunkOffsetUs;
    }

    @Override
    public final boolean isLoadCompleted() {
        return loadFinished;
    }

    @Override
    public final void cancelLoad() {
        loadCanceled = true;
    }
}
