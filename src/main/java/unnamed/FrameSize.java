package unnamed;

/** The size of decoded video frames, as a video output is told it. */
public interface FrameSize {
}
