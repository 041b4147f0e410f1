/*
 * Ranks decoders: under tag 17 hardware-accelerated entries sort first; any other tag calls every
 * pair equal.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import java.util.Comparator;

/** Orders decoders; tag 17 puts hardware-accelerated ones first, else keeps the order. */
public final class TaggedComparator implements Comparator<Object> {
    public final byte tag;

    public TaggedComparator(byte tag) {
        this.tag = tag;
    }

    @Override
    public int compare(Object a, Object b) {
        if (tag != 17) {
            return 0;
        }
        boolean hardwareA = ((MediaCodecInfo) a).hardwareAccelerated;
        boolean hardwareB = ((MediaCodecInfo) b).hardwareAccelerated;
        // The arguments are reversed: if b is hardware-accelerated and a is not, the result is 1,
        // so a moves after b.
        return Boolean.compare(hardwareB, hardwareA);
    }
}
