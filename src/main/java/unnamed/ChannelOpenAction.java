package unnamed;

import com.fenrevel.player.ui.MainActivity;

/**
 * OK on a guide cell: a programme that has ended and has a catch-up source plays from the archive,
 * anything else plays the row's channel live, with the guide's channel list as the play list.
 */
public final class ChannelOpenAction implements Action {
    public final Programme programme;
    public final long nowMs;
    public final GuideFragment fragment;
    public final ChannelItemRow channel;
    public final int row;

    public ChannelOpenAction(Programme programme, long nowMs, GuideFragment fragment, ChannelItemRow channel, int row) {
        this.programme = programme;
        this.nowMs = nowMs;
        this.fragment = fragment;
        this.channel = channel;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = (MainActivity) fragment.requireActivity();
        boolean archive = programme != null && programme.hasEnded(nowMs)
                && AppComponents.isCatchupAvailable(ViewUtils.appState(fragment).catchupSources, channel, programme);
        return new OpenScreenAction(archive ? programme : null, activity, channel, fragment.groups, (byte) 0).invoke();
    }
}
