package unnamed;

/** A suspending step resumed through its continuation: a runs it with arg. */
public interface i10 {
    Object a(Object arg, yx continuation);
}
