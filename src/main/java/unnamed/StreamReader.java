/*
 * Shared state for stream readers: subclasses implement readFrame. reset clears the position and
 * time, and peekFrameStart reads a block size from a packet header.
 */
package unnamed;

public abstract class StreamReader {
    public byte state;
    public final PacketReader outputBuffer = new PacketReader();
    public StateHolder pendingBuffer = new StateHolder((byte) 28, false);
    public long position;
    public SeekMapHolder seekMap;
    public SeekableExtractor seeker;
    public long timeUs;
    public long bytesRead;
    public long lastFrameStart;
    public int frameCount;
    public boolean seeking;
    public boolean released;
    public ExtractorSink extractorInput;

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
    }

    public abstract boolean readFrame(PacketBuffer packet, long j2, StateHolder owner) throws MalformedDataException;

    public long peekFrameStart(PacketBuffer input) {
        long result = -1;
        byte[] bytes = input.data;
        // Only packets whose first byte is 0xFF are examined; any other first byte returns -1.
        if (bytes[0] == (byte) -1) {
            // The upper four bits of the third byte select the layout. For example, byte 0x65
            // gives (0x65 & 0xFF) >> 4 = 6, so 4 bytes and a UTF-8-coded long are skipped before
            // the size is read.
            int channels = (bytes[2] & 0xFF) >> 4;
            if (channels == 6 || channels == 7) {
                input.skipBytes(4);
                input.readUtf8Long();
            }
            int frameStart = ProgrammeCleaner.readBlockSize(channels, input);
            // The packet is rewound so the caller reads it again from its start.
            input.setPosition(0);
            result = (long) frameStart;
        }
        return result;
    }

    public void reset(boolean flag) {
        // A full reset (true) also discards pending data and the byte count and sets state to 0.
        // Otherwise state becomes 1 and buffered data is kept.
        if (flag) {
            this.pendingBuffer = new StateHolder((byte) 28, false);
            this.bytesRead = 0;
            this.state = (byte) 0;
        } else {
            this.state = (byte) 1;
        }
        this.position = -1;
        this.timeUs = 0L;
    }
}
