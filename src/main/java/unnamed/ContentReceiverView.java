package unnamed;

/** A View that takes content committed by the IME; only View subclasses implement it. */
public interface ContentReceiverView {
}
