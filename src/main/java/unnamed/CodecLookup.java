/*
 * Looks up the platform's decoders for a MIME type through media3's MediaCodecUtil. It wraps
 * media3's DecoderQueryException in one of two exception types.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

/** The platform's decoders for a MIME type, best first, through media3's codec list. */
public final class CodecLookup {
    private CodecLookup() {
    }

    /**
     * A failure is wrapped in CodecQueryException.
     */
    public static List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws CodecQueryException {
        try {
            return MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            throw new CodecQueryException(e);
        }
    }

    /**
     * Same lookup; here a failure becomes UnsupportedTypeException, with the MIME type in its
     * message.
     */
    public static List query(String mimeType, boolean secure, boolean tunneling) throws UnsupportedTypeException {
        try {
            return MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            throw new UnsupportedTypeException("Failed to query decoders for " + mimeType, e);
        }
    }
}
