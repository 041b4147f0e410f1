package unnamed;

/** Two slots whose meaning depends on the holder: a context and a document uri, or the processor in h. */
public class xy2 {
    public Object h;
    public Object i;
}
