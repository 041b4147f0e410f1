package unnamed;

/** A worker asks to be run again later. */
public final class fd1 extends hd1 {
}
