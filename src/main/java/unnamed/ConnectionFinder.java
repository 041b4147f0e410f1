package unnamed;

import java.io.IOException;

/** Finds a connection for a call, trying the plans of its route planner. */
public interface ConnectionFinder {
    Connection awaitConnection() throws IOException;

    k82 getCall();
}
