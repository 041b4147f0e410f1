package unnamed;

/** The caption and SEI readers' name for ParsableByteArray. */
public class ParsableBytes extends ParsableByteArray {
    public ParsableBytes() {
    }

    public ParsableBytes(int limit) {
        super(limit);
    }
}
