package unnamed;

/** How far a format can be played offloaded (OffloadSupport is the one kind). */
public interface gc {
}
