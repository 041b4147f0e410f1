/*
 * Extends media3's Timeline, adding no members, and stays abstract like it.
 */
package unnamed;

public abstract class TimelineInfo extends androidx.media3.common.Timeline {
}
