package unnamed;

/** A source of bytes. */
public interface Source extends ByteInput {
}
