package unnamed;

/** Whatever hosts a task; ByteTransformerAlt built from one rejects every input. */
public interface TaskHost {
}
