package unnamed;

/** A step an RTSP session posts to its period's playback thread: kind 0 finishes preparing once every track is known. */
public final class PeriodTask implements Runnable {
    public final RtspPeriod period;
    public final byte kind;

    public PeriodTask(RtspPeriod period, byte kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        period.maybeFinishPrepare();
    }
}
