package unnamed;

/** An open connection to a data store's file. */
public interface wm0 {
    void close();
}
