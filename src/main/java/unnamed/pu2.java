package unnamed;

/** Emoji metadata: k is the metadata list, l where it was loaded from. */
public class pu2 {
    public Object k;
    public Object l;
}
