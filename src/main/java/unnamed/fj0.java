package unnamed;

/** The connection an exchange codec carries its bytes on. */
public interface fj0 {
}
