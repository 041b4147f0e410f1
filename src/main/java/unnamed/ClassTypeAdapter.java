/*
 * WorkRequestBuilder subclass that passes the given Class straight to its constructor.
 */
package unnamed;

public final class ClassTypeAdapter extends WorkRequestBuilder {
    public ClassTypeAdapter(Class type) {
        super(type);
    }
}
