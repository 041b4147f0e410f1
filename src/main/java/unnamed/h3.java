package unnamed;

/**
 * The media period queue tracker (the slots of ResourceTintHelper's t03 form): a the period
 * scratch, b the queued ids, c the id-to-timeline map, d the current id, e the playing id and f the
 * reading id. As a view binding, b is the player container.
 */
public final class h3 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public static pj1 e(dy1 player, f41 queue, pj1 current, t03 period) {
        return ResourceTintHelper.findCurrentMediaPeriodInQueue(player, queue, current, period);
    }

    /** Rebuilds c for timeline: each queued id plus d, or e, f and d when nothing is queued. */
    public void l(v03 timeline) {
        ResourceTintHelper tracker = new ResourceTintHelper((t03) a);
        tracker.secondField = b;
        tracker.thirdField = c;
        tracker.fourthField = d;
        tracker.fifthField = e;
        tracker.sixthField = f;
        tracker.updateMediaPeriodTimelines(timeline);
        c = tracker.thirdField;
    }
}
