package unnamed;

/** The receiver that follows the HDMI audio plug state; audio routes are followed only while it is registered. */
public interface HdrFormats {
}
