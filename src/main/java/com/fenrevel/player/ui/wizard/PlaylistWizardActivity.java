/*
 * Hosts a WizardStepFragment in the content frame under a fixed tag and keeps a lazily created
 * PlaylistDraft view model. It also registers a document-open launcher whose result is handed to a
 * TaggedDispatcher. The root fragment is added only on first creation, and only when none with
 * that tag exists yet.
 */
package com.fenrevel.player.ui.wizard;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.Reflection;

import unnamed.ActivityProvider;
import unnamed.PlaylistDraft;
import unnamed.TaggedDispatcher;
import unnamed.WizardStepFragment;
import unnamed.ox0;
import unnamed.pq0;

public final class PlaylistWizardActivity extends pq0 {

    /**
     * Created on first getValue; the three ActivityProvider arguments fill ViewModelLazy's store,
     * factory and extras producer slots, in that order.
     */
    private final ViewModelLazy viewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(PlaylistDraft.class),
            new ActivityProvider(this, (byte) 1),
            new ActivityProvider(this, (byte) 0),
            new ActivityProvider(this, (byte) 2));

    /**
     * Picks a playlist file; registerForActivityResult gives each instance a distinct launcher
     * key, so registrations from different instances do not collide.
     */
    public final ActivityResultLauncher<String[]> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(),
            new TaggedDispatcher(this, (byte) 23));

    /**
     * Every call on this activity instance returns the same PlaylistDraft, created on the first
     * call.
     */
    public final PlaylistDraft getViewModel() {
        return (PlaylistDraft) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ox0 guidedStep = new WizardStepFragment();
            // Makes sure the window's decor view exists before the fragment is added.
            getWindow().getDecorView();
            FragmentManager fm = getSupportFragmentManager();
            boolean added = false;
            // A fragment already under the tag means one was added before; the new fragment is
            // then dropped and a warning is logged.
            if (fm.findFragmentByTag("leanBackGuidedStepSupportFragment") != null) {
                added = true;
            } else {
                FragmentTransaction tx = fm.beginTransaction();
                guidedStep.n0(2);
                tx.replace(android.R.id.content, guidedStep, "leanBackGuidedStepSupportFragment");
                tx.commit();
            }
            if (added) {
                Log.w("GuidedStepF", "Fragment is already exists, likely calling addAsRoot() "
                        + "when savedInstanceState is not null in Activity.onCreate().");

            }
        }
    }

    public static final int INITIAL_STATE = 0;

    /**
     * Exposes the same support fragment manager that onCreate uses.
     */
    public FragmentManager getNavigator() {
        return getSupportFragmentManager();
    }

}
