package unnamed;

/** A cache policy (CachePolicy is the one kind). */
public interface zl {
}
