package unnamed;

/** A sample buffer whose data grows to fit what is written to it. */
public class DecoderInputBuffer extends androidx.media3.decoder.DecoderInputBuffer {
    public DecoderInputBuffer() {
        super(BUFFER_REPLACEMENT_MODE_NORMAL);
    }
}
