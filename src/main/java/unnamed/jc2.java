package unnamed;

/** An HTTP request as an exchange codec writes it. */
public interface jc2 {
}
