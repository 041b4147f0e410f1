/*
 * Action bound to an activity, a channel list and a position. Invoking it selects that channel in
 * the player view model, and kind 1 also hides the overlay.
 */
package unnamed;

import kotlin.Unit;

import com.fenrevel.player.ui.MainActivity;

import java.util.List;

public final class OverlayClickHandler implements Action {

    /**
     * Kind 0 and values other than 1 only select the channel. Kind 1 also hides the overlay
     * afterwards.
     */
    public final byte kind;
    public final MainActivity activity;
    public final List channels;
    public final int position;

    public OverlayClickHandler(MainActivity activity, List channels, int position, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.channels = channels;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit u = Unit.INSTANCE;
        int pos = this.position;
        List chans = this.channels;
        MainActivity self = this.activity;
        switch (kind) {
            case 0: {
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                self.getPlayerViewModel().selectChannel(pos, chans);
                return u;
            }
            case 1: {
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                self.getPlayerViewModel().selectChannel(pos, chans);
                OverlayView ov = self.overlay;
                // overlay is checked at run time, and throwUninitializedProperty is called when it
                // is not set. By that point the channel has already been selected.
                if (ov == null) {
                    AppUtils.throwUninitializedProperty("overlay");
                    throw null;
                }
                ov.hideAll();
                return u;
            }
            default:
                self.getPlayerViewModel().selectChannel(pos, chans);
                return u;
        }
    }
}
