package unnamed;

/** Input a timestamp search peeks into: its position and length, and reads ahead without moving. */
public interface InputSource {
    long getPosition();

    long getLength();

    void peekFully(byte[] target, int offset, int length);
}
