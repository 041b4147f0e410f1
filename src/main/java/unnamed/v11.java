package unnamed;

import java.io.IOException;

/**
 * One HTTP/2 stream: l is how many more bytes it may write (the peer's window, which a settings
 * change moves); c closes it with an error code.
 */
public final class v11 {
    public final int id;
    public final o11 connection;
    public long l;
    public pi0 errorCode;
    public IOException errorException;

    public v11(int id, o11 connection, long writeWindow) {
        this.id = id;
        this.connection = connection;
        this.l = writeWindow;
    }

    /** Closes the stream with code; a stream already closed stays as it was. */
    public void c(pi0 code, IOException cause) throws IOException {
        synchronized (this) {
            if (errorCode != null) {
                return;
            }
            errorCode = code;
            errorException = cause;
            notifyAll();
        }
        connection.i.remove(id);
    }
}
