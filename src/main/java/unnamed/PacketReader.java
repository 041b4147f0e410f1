package unnamed;

/** The packet a stream reader assembles from the stream's pages. */
public final class PacketReader {
}
