package unnamed;

import java.io.IOException;

/** A connection failure that no other route can mend, so no further plan is tried. */
public class RouteException extends IOException {
    public RouteException(String message, Throwable cause) {
        super(message, cause);
    }
}
