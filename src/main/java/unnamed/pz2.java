package unnamed;

/** Reads the payload of transport stream sections: f sets it up, e takes each section. */
public interface pz2 {
    void e(iv1 data);

    void f(c13 timestampAdjuster, kl0 output, z33 idGenerator);
}
