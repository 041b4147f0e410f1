/*
 * Value holder for a series name with season and episode numbers, compared and hashed on all
 * three.
 */
package unnamed;

public final class EpisodeTitle {
    public final String series;
    public final int season;
    public final int episode;

    public EpisodeTitle(int season, int episode, String series) {
        // series must not be null; this call throws NullPointerException before any field is set.
        series.getClass();
        this.series = series;
        this.season = season;
        this.episode = episode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpisodeTitle)) {
            return false;
        }
        EpisodeTitle episodeTitle = (EpisodeTitle) other;
        // Series is compared first, then season, then episode, and two titles are equal only when
        // all three match.
        if (!g61.c(this.series, episodeTitle.series)) {
            return false;
        }
        if (this.season != episodeTitle.season) {
            return false;
        }
        return this.episode == episodeTitle.episode;
    }

    @Override
    public final int hashCode() {
        // The hash mixes series, then season, then episode with factor 31, the same fields equals
        // compares.
        return Integer.hashCode(this.episode) + HttpUtils.combineIntHash(this.season, this.series.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return HttpUtils.appendIntAndString(new StringBuilder("EpisodeTitle(series=").append(this.series)
                .append(", season=").append(this.season).append(", episode="), this.episode, ")");
    }
}
