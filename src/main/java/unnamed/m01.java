package unnamed;

/**
 * One program of a home-screen channel: id a, title b, description c, poster d, intent URI e,
 * type f, poster aspect ratio g, duration h and position i (ms), season k, episode l, episode title m.
 */
public final class m01 {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final int f;
    public final int g;
    public final long h;
    public final long i;
    public final Integer k;
    public final Integer l;
    public final String m;

    public m01(String id, String title, String description, String poster, String intentUri, int type, int aspectRatio,
               long durationMs, long positionMs, Integer season, Integer episode, String episodeTitle) {
        this.a = id;
        this.b = title;
        this.c = description;
        this.d = poster;
        this.e = intentUri;
        this.f = type;
        this.g = aspectRatio;
        this.h = durationMs;
        this.i = positionMs;
        this.k = season;
        this.l = episode;
        this.m = episodeTitle;
    }

    /** Everything the row shows, so a changed program hashes differently from the stored one. */
    public String a() {
        return a + '\n' + b + '\n' + c + '\n' + d + '\n' + e + '\n' + f + '\n' + g + '\n' + h + '\n' + i + '\n' + k + '\n' + l + '\n' + m;
    }
}
