package unnamed;

/** The bindings a ContextHolder carries. */
public interface BindingSet {
}
