package unnamed;

/** One media period in the playback queue: its streams per track, its info and the next period. */
public final class PeriodHolder {
    public final MediaStream[] streams;
    public final Info info;
    public PeriodHolder next;
    public boolean prepared;
    public long rendererOffsetUs;

    public PeriodHolder(MediaStream[] streams, Info info) {
        this.streams = streams;
        this.info = info;
    }

    /** The period's start in renderer time. */
    public long getStartTimeUs() {
        return info.startPositionUs + rendererOffsetUs;
    }

    public static final class Info {
        public final Object periodId;
        public final long startPositionUs;
        public final boolean isFinal;

        public Info(Object periodId, long startPositionUs, boolean isFinal) {
            this.periodId = periodId;
            this.startPositionUs = startPositionUs;
            this.isFinal = isFinal;
        }
    }
}
