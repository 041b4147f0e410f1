/*
 * Lists the navigation rail's screens, each carrying the string resource id of its label and the
 * drawable resource id of its icon.
 */
package unnamed;

import com.fenrevel.player.R;

/** The nav rail's screens, in rail order; MainActivity.navigateTo switches on the ordinal. */
public enum Destination {
    /**
     * Reordering these constants changes their ordinals and so the screen each rail position
     * opens.
     */
    LIVE(R.string.nav_live, R.drawable.ic_nav_live),
    MOVIES(R.string.nav_movies, R.drawable.ic_nav_movies),
    SERIES(R.string.nav_series, R.drawable.ic_nav_series),
    SEARCH(R.string.nav_search, R.drawable.ic_nav_search),
    RECORDINGS(R.string.nav_recordings, R.drawable.ic_nav_recordings),
    EXTRAS(R.string.nav_extras, R.drawable.ic_nav_extras),
    SETTINGS(R.string.nav_settings, R.drawable.ic_nav_settings);

    /**
     * Wraps values() once, after all constants exist, so it holds the seven destinations in
     * declaration order.
     */
    public static final EntryList<Destination> entries = new EntryList<>(values());

    public final int labelRes;
    public final int iconRes;

    Destination(int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}
