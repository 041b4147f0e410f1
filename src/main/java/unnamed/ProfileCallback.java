package unnamed;

import com.fenrevel.player.ui.profiles.ProfilesActivity;

import kotlin.Unit;

/** Called with the id of a profile just added on the profiles screen: the cards are loaded again. */
public final class ProfileCallback implements Transformer {
    public final ProfilesActivity activity;
    public final byte kind;

    public ProfileCallback(ProfilesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object profileId) {
        CoroutineLauncher.launch(ScopeProvider.lifecycleScope(activity), null, null, new SuspendTask2(activity, null, (byte) 26), 3);
        return Unit.INSTANCE;
    }
}
