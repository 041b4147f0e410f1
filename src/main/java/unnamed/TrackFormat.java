package unnamed;

/**
 * A Format with what the audio sink and the image chunks also read: the audio channel mask and
 * the image tile counts, -1 when unknown.
 */
public class TrackFormat extends Format {
    public final int channelMask;
    public final int tileCountHorizontal;
    public final int tileCountVertical;

    public TrackFormat(RequestBuilder2 builder, int channelMask, int tileCountHorizontal, int tileCountVertical) {
        super(builder);
        this.channelMask = channelMask;
        this.tileCountHorizontal = tileCountHorizontal;
        this.tileCountVertical = tileCountVertical;
    }
}
