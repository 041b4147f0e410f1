package unnamed;

import kotlin.sequences.Sequence;

/** A sequence whose elements are produced only while iterating. */
public interface LazySequence extends Sequence {
}
