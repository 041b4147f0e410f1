/*
 * Runnable performing one of three actions on a VodPlayerActivity. It either seeks to a pending
 * resume position, hides the panel, or launches a VodPlayerCoroutine of kind 5 in the activity's
 * lifecycle scope.
 */
package unnamed;

import com.fenrevel.player.ui.vod.VodPlayerActivity;

/** Runs one of the activity's deferred actions, selected by {@code kind}. */
public final class VodPlayerTask implements Runnable {

    public final byte kind;
    public final VodPlayerActivity activity;

    public VodPlayerTask(VodPlayerActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodPlayerActivity player = this.activity;
                Number resumeOverride = player.resumeOverride;
                if (resumeOverride != null) {
                    long seekTo = resumeOverride.longValue();
                    PlaybackController engine = player.engine;
                    // With no engine, g61.X receives the name "engine"; if it returns, throw null
                    // raises NullPointerException.
                    if (engine == null) {
                        g61.X("engine");
                        throw null;
                    }

                    engine.getPlayer().seekTo(seekTo);
                }

                // Cleared whether or not a seek happened, so an override is applied at most once.
                player.resumeOverride = null;
                break;
            case 1:
                VodPlayerActivity target = this.activity;
                target.hidePanel();
                break;
            default:
                // Any kind other than 0 and 1 lands here; the nulls and the 3 are passed to
                // CoroutineLauncher.launch as given.
                CoroutineLauncher.launch(LifecycleScopes.of(this.activity), null, null,
                        new VodPlayerCoroutine(this.activity, null, (byte) 5), 3);
                break;
        }
    }
}
