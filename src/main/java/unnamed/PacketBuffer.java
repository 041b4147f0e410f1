package unnamed;

/** The transport stream readers' name for ParsableByteArray. */
public class PacketBuffer extends ParsableByteArray {
    public PacketBuffer() {
    }

    public PacketBuffer(int limit, byte[] data) {
        super(limit, data);
    }
}
