package unnamed;

/** The loader's error actions under the names the load callbacks use: n retries, o gives up. */
public final class ey1 {
    public static final ke n = TvChannelManager.RETRY;
    public static final ke o = TvChannelManager.DONT_RETRY;

    private ey1() {
    }
}
