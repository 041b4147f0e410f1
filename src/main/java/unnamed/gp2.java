package unnamed;

/** The sink a request body is written to. */
public interface gp2 {
}
