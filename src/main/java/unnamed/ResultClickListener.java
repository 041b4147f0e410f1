package unnamed;

/** Hands a clicked search result to the search screen that shows it. */
public final class ResultClickListener {
    public final ChannelEntry3 fragment;

    public ResultClickListener(ChannelEntry3 fragment) {
        this.fragment = fragment;
    }
}
