/*
 * Mutable holder of position, speed and duration. The no-argument constructor presets the longs to
 * Long.MIN_VALUE + 1 and speed to -Float.MAX_VALUE, while the int constructor leaves all three at
 * zero.
 */
package unnamed;

public final class PlaybackParams {

    public long positionUs;
    public float speed;
    public long durationUs;

    public PlaybackParams() {
        this.positionUs = -9223372036854775807L;
        this.speed = -3.4028235E38F;
        this.durationUs = -9223372036854775807L;
    }

    public PlaybackParams(int ignored) {
    }

}
