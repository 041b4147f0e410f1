/*
 * Exposes a ServiceDelegate as a ServiceProvider by holding it in one final field.
 */
package unnamed;

public final class DelegatingProvider implements ServiceProvider {
    public final ServiceDelegate delegate;

    public DelegatingProvider(ServiceDelegate delegate) {
        this.delegate = delegate;
    }
}
