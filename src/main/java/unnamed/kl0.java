package unnamed;

/** Where a reader puts its tracks: u gives the track for an id and track type. */
public interface kl0 {
    e23 u(int id, int type);
}
