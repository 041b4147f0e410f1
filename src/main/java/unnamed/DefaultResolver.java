/*
 * Accepts no request: matches always answers false, so a caller that checks it first never reaches
 * resolve or priority, and each of those throws IllegalArgumentException if called anyway.
 */
package unnamed;

/** The resolver that supports no format (media3's SubtitleParser.Factory.UNSUPPORTED). */
public final class DefaultResolver implements StreamResolver {
    public final byte tag;

    public DefaultResolver(byte tag) {
        this.tag = tag;
    }

    @Override
    public boolean matches(MediaRequest request) {
        return false;
    }

    @Override
    public ResolvedStream resolve(MediaRequest request) {
        throw new IllegalArgumentException("This resolver doesn't support any formats.");
    }

    @Override
    public int priority(MediaRequest request) {
        throw new IllegalArgumentException("This resolver doesn't support any formats.");
    }
}
