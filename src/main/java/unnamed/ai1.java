package unnamed;

/** A codec the platform offers (CodecInfo carries its name). */
public abstract class ai1 {
}
