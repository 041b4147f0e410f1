package unnamed;

/** The crash report's name for MessageSanitizer. */
public final class LogFormatter extends MessageSanitizer {
    private LogFormatter() {
    }
}
