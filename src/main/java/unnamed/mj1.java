package unnamed;

/** The media period queue, which reports its changes to the collector c. */
public final class mj1 {
    public final f30 c;

    public mj1(f30 collector) {
        this.c = collector;
    }
}
