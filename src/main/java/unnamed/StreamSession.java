package unnamed;

/** An exchange over a connection whose streams a source and a sink read and write. */
public class StreamSession {
    public Object connection;
}
