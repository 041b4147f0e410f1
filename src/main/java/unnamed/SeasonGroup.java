package unnamed;

import java.util.List;

/**
 * One season of a series with its episodes in order.
 */
public final class SeasonGroup {
    public final int number;
    public final List<EpisodeEntity> episodes;

    public SeasonGroup(int number, List<EpisodeEntity> episodes) {
        this.number = number;
        this.episodes = episodes;
    }
}
