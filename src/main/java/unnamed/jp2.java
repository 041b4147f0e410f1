package unnamed;

/** Resolves the size an image request decodes to. */
public interface jp2 extends coil.size.SizeResolver {
}
