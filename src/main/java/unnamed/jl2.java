package unnamed;

import java.util.AbstractSet;

/** Base of the set views that read through to a backing map. */
public abstract class jl2 extends AbstractSet {
}
