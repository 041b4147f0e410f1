package com.fenrevel.player.ui.wizard;

import android.os.Bundle;
import android.util.Log;

import unnamed.ActivityProvider;
import unnamed.PlaylistDraft;
import unnamed.TaggedDispatcher;
import unnamed.WizardStepFragment;
import unnamed.gr0;
import unnamed.o3;
import unnamed.ox0;
import unnamed.pq0;
import unnamed.r3;
import unnamed.uf;
import unnamed.xu;
import unnamed.za2;

public final class PlaylistWizardActivity extends pq0 {

    /**
     * getViewModel casts viewModel.getValue() to PlaylistDraft.
     */
    public final xu viewModel = new xu(
            za2.a(PlaylistDraft.class),
            new ActivityProvider(this, (byte) 1),
            new ActivityProvider(this, (byte) 0),
            new ActivityProvider(this, (byte) 2));

    /**
     * The atomic counter r gives each instance a distinct launcher key, so registrations from
     * different instances do not collide.
     */
    public final r3 resultLauncher = s.d(
            "activity_rq#" + r.getAndIncrement(),
            this,
            new o3((byte) 0),
            new TaggedDispatcher(this, (byte) 23));

    public final PlaylistDraft getViewModel() {
        return (PlaylistDraft) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, because restored state already contains the fragment.
        if (savedInstanceState == null) {
            ox0 guidedStep = new WizardStepFragment();
            // Makes sure the window's decor view exists before the fragment is added.
            getWindow().getDecorView();
            gr0 fm = l();
            boolean added = false;
            // The tag lookup prevents adding a second wizard fragment. Finding one only logs a
            // warning.
            if (fm.E("leanBackGuidedStepSupportFragment") != null) {
                added = true;
            } else {
                uf tx = new uf(fm);
                guidedStep.n0(2);
                tx.j(android.R.id.content, guidedStep, "leanBackGuidedStepSupportFragment");
                tx.g(false, true);
            }
            if (added) {
                Log.w("GuidedStepF", "Fragment is already exists, likely calling addAsRoot() "
                        + "when savedInstanceState is not null in Activity.onCreate().");

            }
        }
    }

    public static final int INITIAL_STATE = 0;

}
