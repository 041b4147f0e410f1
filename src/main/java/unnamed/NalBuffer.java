package unnamed;

import java.util.Arrays;

/**
 * Collects the bytes of NAL units of one type (targetType). nalData starts with the 3-byte start
 * code prefix, so nalLength counts it too.
 */
public class NalBuffer {
    public final int targetType;
    public boolean isFilling;
    public boolean isCompleted;
    public byte[] nalData;
    public int nalLength;

    public NalBuffer(int targetType) {
        this.targetType = targetType;
        nalData = new byte[128];
        nalData[2] = 1;
    }

    public void reset() {
        isFilling = false;
        isCompleted = false;
    }

    /** Starts collecting when type is the target type; a completed unit is dropped. */
    public void startNalUnit(int type) {
        if (isFilling) throw new IllegalStateException();
        isFilling = type == targetType;
        if (isFilling) {
            nalLength = 3;
            isCompleted = false;
        }
    }

    public void append(byte[] data, int offset, int limit) {
        if (!isFilling) return;
        int readLength = limit - offset;
        if (nalData.length < nalLength + readLength) {
            nalData = Arrays.copyOf(nalData, (nalLength + readLength) * 2);
        }
        System.arraycopy(data, offset, nalData, nalLength, readLength);
        nalLength += readLength;
    }

    /**
     * Ends the unit being collected, dropping its last discardPadding bytes (they belong to the next
     * start code). Returns whether a unit of the target type is now complete.
     */
    public boolean endNalUnit(int discardPadding) {
        if (!isFilling) return false;
        nalLength -= discardPadding;
        isFilling = false;
        isCompleted = true;
        return true;
    }
}
