package unnamed;

import com.fenrevel.player.ui.MainActivity;

import java.util.List;

/** Plays a channel full screen: from the archive at the programme when one is given, else live from the list. */
public final class OpenScreenAction implements Action {
    public final Programme programme;
    public final MainActivity activity;
    public final ChannelItemRow target;
    public final List channels;
    public final byte kind;

    public OpenScreenAction(Programme programme, MainActivity activity, ChannelItemRow target, List channels, byte kind) {
        this.programme = programme;
        this.activity = activity;
        this.target = target;
        this.channels = channels;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        PlaylistWizardViewModel viewModel = activity.getPlayerViewModel();
        if (programme != null) {
            viewModel.selectItem(target, programme);
        } else {
            // The target's place in the list; 0 when it is not there.
            int index = Math.max(channels.indexOf(target), 0);
            viewModel.selectIndex(index, channels);
        }
        activity.enterPlayerMode();
        return kotlin.Unit.INSTANCE;
    }
}
