package unnamed;

/** Builds the track options of one track group for a selection rule. */
public interface ChunkListener {
    Request buildOptions(int rule, TrackGroupInfo group, int[] list);
}
