package unnamed;

import com.fenrevel.player.ui.MainActivity;
import kotlin.Unit;

/** A callback MainActivity hands to its views; id picks what it does. */
public final class HostCallback implements Action {
    public final MainActivity activity;
    public final int id;

    public HostCallback(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 4:
            case 9:
                // A closed overlay panel gives the player its keys back.
                if (activity.playerExpanded) activity.binding.playerView.requestFocus();
                return Unit.INSTANCE;
            case 8:
                // The error details side menu.
                return new MainMenuAction(activity, (byte) 4).invoke();
            default:
                // 0 reloads the guide, 1 focuses the content, 2 opens profiles, 3 retries, 5 opens
                // settings, 7 tells whether the guide is still loading.
                return new MainMenuAction(activity, (byte) id).invoke();
        }
    }
}
