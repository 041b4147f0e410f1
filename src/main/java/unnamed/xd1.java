package unnamed;

import java.io.IOException;

/** Told how a load ended: j when cancelled (error: released while loading), v when completed, y on an error. */
public interface xd1 {
    void j(zd1 loadable, long startMs, long elapsedMs, boolean released);

    void v(zd1 loadable, long startMs, long elapsedMs);

    /** The action for the error: retry, give up, or fail. */
    ke y(zd1 loadable, long startMs, long elapsedMs, IOException error, int errorCount);
}
