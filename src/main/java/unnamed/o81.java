package unnamed;

/** A JSON decoding error. */
public class o81 extends IllegalArgumentException {
    public o81(String message) {
        super(message);
    }
}
