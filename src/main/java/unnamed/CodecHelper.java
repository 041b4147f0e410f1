package unnamed;

/** The H.264 reader's name for CodecUtil. */
public final class CodecHelper extends CodecUtil {
}
