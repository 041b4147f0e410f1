/*
 * Concrete RequestBase with an empty constructor and one that passes a RequestSpec to the
 * superclass.
 */
package unnamed;

public class DefaultRequest extends RequestBase {

    public DefaultRequest() {
    }

    public DefaultRequest(RequestSpec clazz) {
        super(clazz);
    }
}
