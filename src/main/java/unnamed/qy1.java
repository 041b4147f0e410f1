package unnamed;

/** Owns the views a popup is shown over. */
public interface qy1 {
}
