package unnamed;

import androidx.media3.extractor.VorbisUtil;

import java.util.Arrays;

/** Reads a Vorbis comment header (vendor and KEY=value comments), as Ogg Vorbis and Opus carry it. */
public final class VorbisCommentReader {
    private VorbisCommentReader() {
    }

    public static final class VorbisCommentHeader {
        public final String vendor;
        public final String[] comments;
        public final int length;

        public VorbisCommentHeader(String vendor, String[] comments, int length) {
            this.vendor = vendor;
            this.comments = comments;
            this.length = length;
        }
    }

    /** Reads the header at the input's position and moves past it. */
    public static VorbisCommentHeader readComments(ParsableByteArray input, boolean hasCommentHeader, boolean quiet)
            throws MalformedDataException {
        androidx.media3.common.util.ParsableByteArray data = new androidx.media3.common.util.ParsableByteArray(
                Arrays.copyOfRange(input.data, input.position, input.limit));
        VorbisUtil.CommentHeader header;
        try {
            header = VorbisUtil.readVorbisCommentHeader(data, hasCommentHeader, quiet);
        } catch (androidx.media3.common.ParserException e) {
            throw MalformedDataException.fromMalformed(e.getMessage(), e);
        }
        input.skip(header.length);
        return new VorbisCommentHeader(header.vendor, header.comments, header.length);
    }
}
