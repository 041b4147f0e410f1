package unnamed;

/** The readable side of a connection's stream. */
public interface m50 extends o51 {
}
