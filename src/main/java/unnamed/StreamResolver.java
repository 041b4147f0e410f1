/*
 * Declares how a media request is matched, prioritized and resolved, plus a shared default
 * resolver.
 */
package unnamed;

public interface StreamResolver {
    public static final DefaultResolver DEFAULT = new DefaultResolver((byte) 0);

    boolean matches(MediaRequest request);

    ResolvedStream resolve(MediaRequest request);

    int priority(MediaRequest request);
}
