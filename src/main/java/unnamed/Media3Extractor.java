/*
 * Adapts a media3 extractor to this project's ContainerExtractor interface. Calls come in through
 * sniff, init, read, seek and release, and each is passed straight to the media3 extractor. The
 * project input is wrapped in a DefaultExtractorInput, and a seek that media3 asks for is copied
 * into the caller's PositionHolder. Output flows the other way: OutputAdapter turns media3's
 * track, endTracks and seekMap calls into calls on the project's ExtractorOutput. TrackAdapter
 * rebuilds each Format and copies sample bytes and metadata into the project's types.
 */
package unnamed;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One of media3's extractors under this project's extractor types: its input, output, tracks and
 * seek map are carried across both ways.
 */
public class Media3Extractor implements ContainerExtractor {
    private final androidx.media3.extractor.Extractor extractor;
    /**
     * This holder is reused for every read. Media3 writes its seek target here, and read copies it
     * out.
     */
    private final androidx.media3.extractor.PositionHolder media3Position = new androidx.media3.extractor.PositionHolder();
    /**
     * The last project input seen and its media3 wrapper are shared by sniff and read, and are
     * replaced whenever a different input object arrives.
     */
    private ExtractorInput lastInput;
    private androidx.media3.extractor.ExtractorInput media3Input;

    public Media3Extractor(androidx.media3.extractor.Extractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return extractor.sniff(wrap(input));
    }

    @Override
    public void init(ExtractorOutput output) {
        extractor.init(new OutputAdapter(output));
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        int result = extractor.read(wrap(input), media3Position);
        // Result 1 is media3's seek request: the byte position it set is copied to the caller, who
        // must reposition before the next read.
        if (result == 1) {
            seekPosition.position = media3Position.position;
        }
        return result;
    }

    @Override
    public void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        extractor.release();
    }

    // One media3 input per input, so bytes it has peeked stay there between calls.
    private androidx.media3.extractor.ExtractorInput wrap(ExtractorInput input) {
        // This compares objects by identity, so a new input object gets a fresh wrapper and
        // earlier peeked bytes are discarded.
        if (input != lastInput) {
            lastInput = input;
            // The position and length are read once here. From then on the wrapper tracks its own
            // position, and bytes are pulled through input::read.
            media3Input = new DefaultExtractorInput(input::read, input.getPosition(), input.getLength());
        }
        return media3Input;
    }

    private static final class OutputAdapter implements androidx.media3.extractor.ExtractorOutput {
        private final ExtractorOutput output;

        OutputAdapter(ExtractorOutput output) {
            this.output = output;
        }

        @Override
        public TrackOutput track(int id, int type) {
            return new TrackAdapter(output.track(id, type));
        }

        @Override
        public void endTracks() {
            output.endTracks();
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            // The media3 seek map is wrapped, not copied, so each query goes to it as it is at
            // that moment.
            output.seekMap(new unnamed.SeekMap() {
                @Override
                public boolean isSeekable() {
                    return seekMap.isSeekable();
                }

                @Override
                public SeekPoints getSeekPoints(long timeUs) {
                    SeekMap.SeekPoints points = seekMap.getSeekPoints(timeUs);
                    // Media3's first and second points become TimePosition pairs. When there is
                    // only one point, second equals first.
                    return new SeekPoints(new TimePosition(points.first.timeUs, points.first.position),
                            new TimePosition(points.second.timeUs, points.second.position));
                }

                @Override
                public long getDurationUs() {
                    return seekMap.getDurationUs();
                }
            });
        }
    }

    private static final class TrackAdapter implements TrackOutput {
        private final unnamed.TrackOutput output;
        private final ParsableByteArray buffer = new ParsableByteArray();

        TrackAdapter(unnamed.TrackOutput output) {
            this.output = output;
        }

        @Override
        public void format(Format format) {
            // Only these fields are carried over. Any other Format field keeps the builder's
            // default.
            RequestBuilder2 builder = new RequestBuilder2();
            builder.id = format.id;
            builder.containerMimeType = format.containerMimeType;
            builder.sampleMimeType = format.sampleMimeType;
            builder.codecs = format.codecs;
            builder.width = format.width;
            builder.height = format.height;
            builder.pixelWidthHeightRatio = format.pixelWidthHeightRatio;
            builder.channelCount = format.channelCount;
            builder.sampleRate = format.sampleRate;
            // A new list is built, so the project Format does not share media3's list object.
            builder.initializationData = new ArrayList<>(format.initializationData);
            output.format(new unnamed.Format(builder));
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
            // sampleDataPart is dropped because the project's sampleData takes no part argument.
            return output.sampleData(input::read, length, allowEndOfInput);
        }

        @Override
        public void sampleData(androidx.media3.common.util.ParsableByteArray data, int length, int sampleDataPart) {
            // The bytes are copied out, so data advances by length (for example 188) and the
            // reused buffer is reset to exactly those 188 bytes.
            byte[] bytes = new byte[length];
            data.readBytes(bytes, 0, length);
            buffer.reset(length, bytes);
            output.sampleData(buffer, length, sampleDataPart);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            // Null crypto data stays null. Otherwise its mode, key and block pattern go into a
            // CryptoInfo.
            output.sampleMetadata(timeUs, flags, size, offset, cryptoData == null ? null
                    : new CryptoInfo(cryptoData.cryptoMode, cryptoData.encryptionKey, cryptoData.encryptedBlocks, cryptoData.clearBlocks));
        }
    }
}
