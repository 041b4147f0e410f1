package unnamed;

/** The HEVC reader's NalBuffer: data, length and complete mirror the unit once it is ended. */
public final class NalUnitBuffer extends NalBuffer {
    public byte[] data;
    public int length;
    public boolean complete;

    public NalUnitBuffer(int targetType) {
        super(targetType);
        data = nalData;
    }

    @Override
    public void reset() {
        super.reset();
        complete = false;
    }

    @Override
    public void startNalUnit(int type) {
        super.startNalUnit(type);
        complete = isCompleted;
    }

    public void appendData(byte[] bytes, int offset, int limit) {
        append(bytes, offset, limit);
    }

    /** endNalUnit under the HEVC reader's name. */
    public boolean append(int discardPadding) {
        boolean ended = endNalUnit(discardPadding);
        data = nalData;
        length = nalLength;
        complete = isCompleted;
        return ended;
    }
}
