package unnamed;

/** A screen holding the channel list. */
public class ChannelListFragment extends BaseFragment {
    public ph list;
}
