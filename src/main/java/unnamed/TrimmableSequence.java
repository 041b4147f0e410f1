package unnamed;

/** A sequence that can drop or keep its first n elements without iterating. */
public interface TrimmableSequence {
    ElementSequence drop(int n);

    ElementSequence take(int n);
}
