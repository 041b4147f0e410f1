package unnamed;

/** An id with its name, as the id/name lookup tables read them. */
public class NamedId {
    public final long id;
    public final String name;

    public NamedId(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
