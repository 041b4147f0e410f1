package unnamed;

/** Corner the on-screen clock sits in (AppSettings.clock). */
public enum ChannelSort {
    TOP_RIGHT
}
