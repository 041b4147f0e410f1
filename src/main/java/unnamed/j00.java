package unnamed;

/** The segment index of a DASH representation. */
public interface j00 {
}
