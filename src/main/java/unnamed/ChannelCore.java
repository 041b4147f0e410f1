package unnamed;

/** The buffered channel a segment belongs to. */
public interface ChannelCore {
    /** Drops the element of a cancelled sender at the global cell index. */
    void dropCell(long globalIndex);
}
