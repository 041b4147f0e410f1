package unnamed;

/** A query as a statement runner takes it: its SQL (the tag) and the binding of its arguments. */
public interface SqlTaggedQuery {
    String getTag();

    void bindTo(SqlStatement statement);
}
