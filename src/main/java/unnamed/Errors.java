package unnamed;

import java.util.NoSuchElementException;

/** Throws the standard exceptions with their messages. */
public final class Errors {
    private Errors() {
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(Object state, String message) {
        throw new IllegalStateException(message + state);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /** A value of a type the code does not handle. */
    public static void failUnexpected() {
        throw new IllegalStateException("Unexpected value");
    }
}
