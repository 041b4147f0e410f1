package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The app's in-memory log lines, exported with the diagnostics; read and written under lock. */
public final class LogBuffer {
    public static final Object lock = new Object();
    public static final List<String> entries = new ArrayList<>();

    private LogBuffer() {
    }
}
