package unnamed;

/** A lazily iterated sequence of elements. */
public interface ElementSequence extends kotlin.sequences.Sequence {
}
