package unnamed;

import java.time.Instant;
import java.time.format.DateTimeParseException;

public final class FindKt {
    private FindKt() {
    }

    /** Parses an ISO-8601 instant such as 2024-05-01T10:00:00Z; IllegalArgumentException when it is not one. */
    public static Logger3 findAnyOf(String text) {
        try {
            return new Logger3(Instant.parse(text).toEpochMilli());
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
