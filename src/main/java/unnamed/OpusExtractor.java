/*
 * Parses the header packets of an Opus stream carried in Ogg. A packet starting with OPUS_HEAD
 * builds the stream's MediaRequest once, with 48000 Hz, its channel count and the parsed header
 * blocks as initialization data. A packet starting with OPUS_TAGS adds Vorbis comment metadata
 * once per headerParsed cycle. readFrame returns true for both header kinds and false for any
 * other packet, and reset(true) lets comments be read again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusExtractor extends StreamReader {

    public static final byte[] OPUS_HEAD = new byte[] { 79, 112, 117, 115, 72, 101, 97, 100 };
    public static final byte[] OPUS_TAGS = new byte[] { 79, 112, 117, 115, 84, 97, 103, 115 };
    public boolean headerParsed;

    public static boolean matchesPrefix(PacketBuffer extractorInput, byte[] prefix) {
        if (extractorInput.bytesRemaining() < prefix.length)
            return false;
        int originalPosition = extractorInput.position;
        byte[] buffer = new byte[prefix.length];
        extractorInput.readFully(buffer, 0, prefix.length);
        // The position is restored after the read, so a match check never consumes input.
        extractorInput.setPosition(originalPosition);
        return Arrays.equals(buffer, prefix);
    }

    @Override
    public final long peekFrameStart(PacketBuffer extractorInput) {
        byte[] data = extractorInput.data;
        // A one-byte packet supplies 0 as the second byte; the combined value is scaled by
        // frameCount and divided by 1,000,000.
        long v = OpusUtil.combine(data[0], data.length > 1 ? data[1] : (byte) 0);
        return v * this.frameCount / 1000000;
    }

    @Override
    public final boolean readFrame(PacketBuffer extractorInput, long j, StateHolder stateHolder) throws MalformedDataException {
        if (matchesPrefix(extractorInput, OPUS_HEAD)) {
            byte[] copy = Arrays.copyOf(extractorInput.data, extractorInput.limit);
            // & 0xFF reads byte 9 as unsigned, 0 to 255, for the channel count.
            int i = copy[9] & 0xFF;
            ArrayList<byte[]> headerBlocks = OpusUtil.parseHeaderBlocks(copy);
            MediaRequest mediaRequest = (MediaRequest) stateHolder.secondary;
            // Only the first OPUS_HEAD builds the format; a repeated one returns true with no
            // change.
            if (mediaRequest == null) {
                MediaRequestBuilder builder = new MediaRequestBuilder();
                builder.containerMimeType = MimeTypesKt.fromString("audio/ogg");
                builder.sampleMimeType = MimeTypesKt.fromString("audio/opus");
                builder.channelCount = i;
                builder.sampleRate = 48000;
                builder.initializationData = headerBlocks;
                stateHolder.secondary = new MediaRequest(builder);
                return true;
            }
            return true;
        }
        boolean matchesComments = matchesPrefix(extractorInput, OPUS_TAGS);
        MediaRequest mediaRequest2 = (MediaRequest) stateHolder.secondary;
        if (!matchesComments) {
            // getClass on a null format throws NullPointerException, so any packet other than
            // OPUS_HEAD needs the format to exist already.
            mediaRequest2.getClass();
            return false;
        } else {
            mediaRequest2.getClass();
            if (!this.headerParsed) {
                // Set before parsing, so a second OPUS_TAGS packet is skipped even when this one
                // yields no metadata.
                this.headerParsed = true;
                // Skips the eight-byte OPUS_TAGS prefix so reading starts at the comment fields.
                extractorInput.skip(8);
                VorbisCommentReader.VorbisCommentHeader comments = VorbisCommentReader.readComments(extractorInput, false, false);
                Metadata parse = VorbisCommentParser.parse(RequestBuilder.fromComments((String[]) comments.comments));
                if (parse != null) {
                    MediaRequestBuilder builder2 = ((MediaRequest) stateHolder.secondary).toBuilder();
                    // The new comment metadata is merged with what the format already carries, and
                    // the format is rebuilt from its builder.
                    builder2.metadata = parse.merge(((MediaRequest) stateHolder.secondary).metadata);
                    stateHolder.secondary = new MediaRequest(builder2);
                    return true;
                }
            }
            return true;
        }
    }

    @Override
    public final void reset(boolean z) {
        super.reset(z);
        // Only a reset with a true argument allows the comment header to be parsed again.
        if (z) {
            this.headerParsed = false;
        }
    }
}
