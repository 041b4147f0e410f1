package unnamed;

/** Gives the timeline a source shows before it has prepared. */
public interface TimelineProvider {
    TimelineInfo getTimeline();
}
