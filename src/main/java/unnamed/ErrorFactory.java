package unnamed;

/** Throws an IllegalArgumentException whose message is the parts joined. */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static void failWithMessage(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        throw new IllegalArgumentException(message.toString());
    }
}
