package unnamed;

/** What a due reminder does; WATCH switches to the channel. */
public enum NetworkType {
    WATCH
}
