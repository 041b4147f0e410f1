package unnamed;

import java.io.IOException;

/**
 * Seeks in a transport stream by binary search: it guesses a byte position for the target time
 * from the positions and times known around it, reads the PCRs there, and narrows the range until
 * the target is found or the range is small.
 */
public final class TsSeeker {
    private static final int MAX_SKIP_BYTES = 256 * 1024;

    public final SeekMap seekMap;
    /** The seek in progress, or null. */
    public Operation pendingSeek;
    private final PcrSeeker pcrSeeker;
    private final long durationUs;
    private final long ceilingTimeUs;
    private final long floorPosition;
    private final long ceilingPosition;
    private final long bytesPerFrame;
    private final int minimumSearchRange;
    private final byte[] skipBuffer = new byte[4096];

    /** The converter is media3's default one, which keeps times as they are. */
    public TsSeeker(AppUtils converter, PcrSeeker pcrSeeker, long durationUs, long ceilingTimeUs, long floorPosition, long ceilingPosition, long bytesPerFrame, int minimumSearchRange) {
        this.pcrSeeker = pcrSeeker;
        this.durationUs = durationUs;
        this.ceilingTimeUs = ceilingTimeUs;
        this.floorPosition = floorPosition;
        this.ceilingPosition = ceilingPosition;
        this.bytesPerFrame = bytesPerFrame;
        this.minimumSearchRange = minimumSearchRange;
        this.seekMap = new SeekMap() {
            @Override
            public boolean isSeekable() {
                return true;
            }

            @Override
            public SeekPoints getSeekPoints(long timeUs) {
                TimePosition point = new TimePosition(timeUs, nextSearchPosition(timeUs, 0, TsSeeker.this.ceilingTimeUs, TsSeeker.this.floorPosition, TsSeeker.this.ceilingPosition));
                return new SeekPoints(point, point);
            }

            @Override
            public long getDurationUs() {
                return TsSeeker.this.durationUs;
            }
        };
    }

    /** Starts a seek to timeUs, unless one to that time is already under way. */
    public void setStartTime(long timeUs) {
        if (pendingSeek != null && pendingSeek.timeUs == timeUs) {
            return;
        }
        pendingSeek = new Operation(timeUs);
    }

    /** One step of the pending seek: 0 to read on from the input's position, 1 after setting seekPosition. */
    public int handlePendingSeek(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        while (true) {
            Operation seek = pendingSeek;
            if (seek.ceilingPosition - seek.floorPosition <= minimumSearchRange) {
                pendingSeek = null;
                return seekTo(input, seek.floorPosition, seekPosition);
            }
            if (!skipTo(input, seek.nextPosition)) {
                return seekTo(input, seek.nextPosition, seekPosition);
            }
            input.resetPeekPosition();
            PcrSeeker.SearchResult result = pcrSeeker.search(input, seek.timeUs);
            switch (result.type) {
                case PcrSeeker.SearchResult.OVERESTIMATED:
                    seek.ceilingTimeUs = result.timeUs;
                    seek.ceilingPosition = result.position;
                    seek.update();
                    break;
                case PcrSeeker.SearchResult.UNDERESTIMATED:
                    seek.floorTimeUs = result.timeUs;
                    seek.floorPosition = result.position;
                    seek.update();
                    break;
                case PcrSeeker.SearchResult.FOUND:
                    skipTo(input, result.position);
                    pendingSeek = null;
                    return seekTo(input, result.position, seekPosition);
                default:
                    pendingSeek = null;
                    return seekTo(input, seek.floorPosition, seekPosition);
            }
        }
    }

    private static int seekTo(ExtractorInput input, long position, PositionHolder seekPosition) {
        if (position == input.getPosition()) {
            return 0;
        }
        seekPosition.position = position;
        return 1;
    }

    /** Reads forward to position when it is close ahead; false when the caller must seek there. */
    private boolean skipTo(ExtractorInput input, long position) throws IOException {
        long bytesToSkip = position - input.getPosition();
        if (bytesToSkip < 0 || bytesToSkip > MAX_SKIP_BYTES) {
            return false;
        }
        while (bytesToSkip > 0) {
            int read = input.read(skipBuffer, 0, (int) Math.min(skipBuffer.length, bytesToSkip));
            if (read == -1) {
                return false;
            }
            bytesToSkip -= read;
        }
        return true;
    }

    /** The byte position to look at next, from the bytes per microsecond between floor and ceiling, a little early. */
    private long nextSearchPosition(long targetTimeUs, long floorTimeUs, long ceilingTimeUs, long floorPosition, long ceilingPosition) {
        if (floorPosition + 1 >= ceilingPosition || floorTimeUs + 1 >= ceilingTimeUs) {
            return floorPosition;
        }
        float bytesPerUs = (float) (ceilingPosition - floorPosition) / (ceilingTimeUs - floorTimeUs);
        long bytesToSkip = (long) ((targetTimeUs - floorTimeUs) * bytesPerUs);
        long estimated = floorPosition + bytesToSkip - bytesPerFrame - bytesToSkip / 20;
        return Math.max(floorPosition, Math.min(estimated, ceilingPosition - 1));
    }

    /** A seek in progress: the target and the time and byte range it is known to lie in. */
    public final class Operation {
        final long timeUs;
        long floorTimeUs;
        long ceilingTimeUs;
        long floorPosition;
        long ceilingPosition;
        long nextPosition;

        Operation(long timeUs) {
            this.timeUs = timeUs;
            this.floorTimeUs = 0;
            this.ceilingTimeUs = TsSeeker.this.ceilingTimeUs;
            this.floorPosition = TsSeeker.this.floorPosition;
            this.ceilingPosition = TsSeeker.this.ceilingPosition;
            update();
        }

        void update() {
            nextPosition = nextSearchPosition(timeUs, floorTimeUs, ceilingTimeUs, floorPosition, ceilingPosition);
        }
    }
}
