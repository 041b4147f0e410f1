package unnamed;

/** A sequence that can drop leading elements or keep only its first ones without copying. */
public interface SkippableSequence {
    LazySequence skip(int n);

    /** The first eight elements. */
    LazySequence take();
}
