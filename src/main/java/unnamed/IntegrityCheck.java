package unnamed;

/** A running checksum or hash. */
public interface IntegrityCheck {
    void update(byte[] buf, int off, int len);

    /** The result so far; the check starts over afterwards. */
    byte[] digest();
}
