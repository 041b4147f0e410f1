package unnamed;

/** The transfer listener a kind-10 TvChannelManager attaches to the sources it makes. */
public interface ix1 extends s23 {
}
