/*
 * Discards a track's media: format and sample metadata calls do nothing, and sample data is read
 * or skipped without being kept anywhere.
 */
package unnamed;

import java.io.IOException;

/** The output of a track nobody reads: its data is consumed and dropped. */
public class DummyTrackOutput implements TrackOutput {
    private final byte[] scratch = new byte[4096];

    @Override
    public void format(MediaRequest format) {
    }

    @Override
    public int sampleData(DataInput input, int length, boolean allowEndOfInput) throws IOException {
        // At most 4096 bytes are read per call into the reused scratch array, so a length of 10000
        // reads no more than 4096 and returns that count.
        int read = input.read(scratch, 0, Math.min(scratch.length, length));
        // End of input gives -1 only when the caller allows it; otherwise it throws.
        if (read == -1 && !allowEndOfInput) {
            throw new java.io.EOFException();
        }
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray buffer, int length, int sampleDataPart) {
        buffer.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoData) {
    }
}
