package unnamed;

/** Where the guide grid gets its rows from (it reaches the owning GuideFragment through it). */
public interface EpgDataSource {
}
