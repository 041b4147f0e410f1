package unnamed;

/** The range decoder whose probabilities a literal coder keeps. */
public interface RangeDecoder {
}
