package unnamed;

/** A connection's byte streams, h to read and K to write; c() throws the error that stopped it, if any. */
public interface dd {
    void c();

    dq2 h();

    gp2 K();
}
