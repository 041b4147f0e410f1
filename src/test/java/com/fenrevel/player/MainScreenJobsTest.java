/*
 * Drives MainActivity on a television-sized landscape screen and checks where each control leads:
 * the welcome panel's two buttons, every nav-rail row, the profile row, BACK, a play-reference
 * intent and a theme change. start() launches through Jobs and stores the controller in the shared
 * field, which the theme test later uses to pause and resume the activity. Most steps end with
 * idle(), which sleeps briefly and then drains the main looper, so work posted from other threads
 * gets to run before the assertions. Started activities are read in order from Robolectric's queue
 * of recorded intents.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.nav.NavRail;
import com.fenrevel.player.ui.profiles.ProfilesActivity;
import com.fenrevel.player.ui.settings.SettingsActivity;
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import kotlinx.coroutines.flow.StateFlow;
import provider.ProviderServer;
import unnamed.ChannelEntry2;
import unnamed.ChannelItemRow;
import unnamed.Destination;
import unnamed.ExtrasFragment;
import unnamed.GuideFragment;
import unnamed.ChannelEntry3;
import unnamed.ChannelScreen;
import unnamed.VodBrowseFragment;

/** The main screen's jobs, started the way the launcher starts the app on a new install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainScreenJobsTest {
    /**
     * Set by start() on every launch, so it always refers to the most recently launched activity;
     * themeChangeRecreatesTheScreen reads it again after the activity is recreated.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Polls for up to 100 rounds of idle(), about 5 seconds of sleep in all, until the welcome
     * panel is visible. It returns even if the panel never appears, so later assertions report the
     * failure.
     */
    private MainActivity start() throws InterruptedException {
        controller = Jobs.launch();
        View welcome = controller.get().findViewById(R.id.welcome);
        for (int i = 0; i < 100 && welcome.getVisibility() != View.VISIBLE; i++) idle();
        return controller.get();
    }

    /**
     * The sleep gives background threads time to post their results; the idle then runs everything
     * queued on the main looper, including those posts.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment currently hosted in R.id.content, which is the container the nav rail swaps
     * screens into.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so successive calls
     * return started activities in the order they were launched.
     */
    private static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void welcomePanelOpensTheWizardAndTheBackupSettings() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.welcome_add).performClick();
        // The first button's intent is consumed here, so the next call to nextStarted returns the
        // one started by the restore button.
        assertEquals(PlaylistWizardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.welcome_restore).performClick();
        Intent settings = nextStarted(activity);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The restore button reuses SettingsActivity and asks it to open its backup page through
        // the "screen" extra.
        assertEquals("backup", settings.getStringExtra("screen"));
    }

    @Test
    public void railOpensEveryScreen() throws Exception {
        MainActivity activity = start();
        NavRail rail = activity.findViewById(R.id.nav_rail);
        // Indexed by Destination.ordinal(), so the entries must follow the enum's declaration
        // order, not the order the loop below visits.
        Class<?>[] screens = {GuideFragment.class, VodBrowseFragment.class, VodBrowseFragment.class,
                ChannelEntry3.class, ChannelScreen.class, ExtrasFragment.class};
        // The visiting order differs from the declaration order, so every change of screen is a
        // real switch, and the loop ends back on LIVE.
        for (Destination destination : new Destination[] {Destination.MOVIES, Destination.SERIES,
                Destination.SEARCH, Destination.RECORDINGS, Destination.EXTRAS, Destination.LIVE}) {
            rail.rows.get(destination).performClick();
            idle();
            assertEquals(screens[destination.ordinal()], screen(activity).getClass());
            // Checks that the rail's selected row follows the click as well as the content area.
            assertEquals(destination, rail.selected);
        }
        rail.rows.get(Destination.SETTINGS).performClick();
        // Settings opens as a separate activity and may start later than the click.
        // peekNextStartedActivity leaves the intent in the queue, so this polls for up to 20 idle
        // rounds and the consuming read below still sees it.
        for (int i = 0; i < 20 && !shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()
                .equals(SettingsActivity.class.getName()); i++) idle();
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void profileRowOpensTheChooser() throws Exception {
        MainActivity activity = start();
        NavRail rail = activity.findViewById(R.id.nav_rail);
        rail.profileRow.performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(ProfilesActivity.class.getName(), chooser.getComponent().getClassName());
        // The default passed here is true, so the assertion passes only if the rail sets
        // "at_start" to false explicitly; a missing extra would fail it.
        assertFalse(chooser.getBooleanExtra("at_start", true));
    }

    @Test
    public void backGoesToLiveThenExits() throws Exception {
        // Opens Movies first, so the first BACK has a non-Live screen to leave.
        MainActivity activity = start();
        NavRail rail = activity.findViewById(R.id.nav_rail);
        rail.rows.get(Destination.MOVIES).performClick();
        idle();
        back(activity);
        assertEquals(GuideFragment.class, screen(activity).getClass());
        assertFalse(activity.isFinishing());
        // On Live with nothing playing, BACK exits; with confirmExit on, only after a second press.
        back(activity);
        // Covers both values of the confirmExit setting. If the first BACK on Live did not finish
        // the activity, a confirmation toast must have appeared, and a second BACK must finish it.
        if (!activity.isFinishing()) {
            assertEquals(activity.getString(R.string.exit_confirm), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            back(activity);
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends both the down and the up event of one key press, then idles so that any screen change
     * caused by the press is applied.
     */
    private static void back(MainActivity activity) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void playRefIntentPlaysTheChannel() throws Exception {
        // The provider server has to be running and the M3U playlist imported before launch, so
        // the guide has channel rows to show.
        ProviderServer provider = Jobs.provider();
        try {
            Jobs.addM3u(provider);
            ActivityController<MainActivity> started = Jobs.launch();
            MainActivity activity = started.get();
            GuideFragment guide = (GuideFragment) screen(activity);
            // The guide's rows load asynchronously; this waits up to 100 idle rounds for them
            // before reading the second row.
            for (int i = 0; i < 100 && guide.getViewModel().rows.getValue() == null; i++) idle();
            ChannelItemRow row = guide.getViewModel().rows.getValue().get(1);
            Intent play = new Intent(activity, MainActivity.class)
                    .putExtra(MainActivity.EXTRA_PLAY_REF, row.key.playlistId + ":" + row.key.sourceKey);
            // Delivers the intent to the running activity through onNewIntent instead of launching
            // a new one.
            started.newIntent(play);
            StateFlow<?> nowPlaying = activity.getPlayerViewModel().stateFlowPublic;
            for (int i = 0; i < 100 && nowPlaying.getValue() == null; i++) idle();
            assertEquals(row.key.name, ((ChannelEntry2) nowPlaying.getValue()).row.key.name);
            // The activity must strip the play extra from the delivered intent once it has acted
            // on it, so it is not handled a second time.
            assertFalse(play.hasExtra(MainActivity.EXTRA_PLAY_REF));
        } finally {
            // Stops the server even if an assertion fails, so the next test can start its own.
            provider.stop();
        }
    }

    @Test
    public void themeChangeRecreatesTheScreen() throws Exception {
        MainActivity first = start();
        // The qualifier change is made while the activity is paused. On resume, the controller is
        // expected to hand back a newly created activity instead of the first instance.
        controller.pause();
        RuntimeEnvironment.setQualifiers("+night");
        controller.resume();
        idle();
        assertNotSame(first, controller.get());
    }
}
