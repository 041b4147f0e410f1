package unnamed;

/** A decoder the platform offers, by its codec name. */
public final class CodecInfo extends ai1 {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
