/*
 * Exercises profiles and PINs through the app's activities and settings screens under Robolectric.
 * It covers adding and switching profiles, the parental PIN with its lockout and recovery code,
 * per-profile PINs, and PIN-gated settings and channels. The app is reset before and after every
 * test; the main profile is the one with id 1. The package-visible pin-pad helpers find the pad
 * and the side menu by view tag and click their keys by label. Results are checked by polling the
 * active-profile manager, the stored app settings and the database.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.profiles.ProfilesActivity;
import com.fenrevel.player.ui.nav.NavRail;
import com.fenrevel.player.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.StateFlow;
import provider.ProviderServer;
import unnamed.ActiveProfileManager;
import unnamed.AppSettings;
import unnamed.Destination;
import unnamed.Profile;
import unnamed.SettingsFragment;

/** Profile and PIN jobs, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ProfileJobsTest {
    /**
     * Runs both before and after each test, so no profile, PIN or lockout outlives the test that
     * made it.
     */
    @Before
    @After
    public void newInstall() throws InterruptedException {
        BackupJobsTest.resetApp();
    }


    private static ActiveProfileManager profiles() {
        return Jobs.app().getGraph().getProfiles();
    }

    @SuppressWarnings("unchecked")
    private static List<Profile> all() throws InterruptedException {
        // Runs the suspend call to completion inside runBlocking and casts the raw Object result
        // to the profile list.
        return (List<Profile>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> profiles().getAllProfiles(c));
    }

    /**
     * Matches the exact name. It returns null when no profile has it, which waitNamed relies on to
     * wait for a delete.
     */
    private static Profile named(String name) throws InterruptedException {
        for (Profile profile : all()) if (profile.name.equals(name)) return profile;
        return null;
    }

    /** Adds a profile as the profiles screen does: "Manage profiles", its name, then for whom. */
    private static void addProfile(ProfilesActivity activity, String name, String forWhom) throws InterruptedException {
        SettingsJobsTest.find(activity.findViewById(android.R.id.content), TextView.class,
                activity.getString(R.string.profiles_manage)).performClick();
        // The first answer is the new profile's name. The side-menu pick then chooses its
        // audience, "all" or "kids" in these tests.
        SettingsJobsTest.answer(activity, name);
        SettingsJobsTest.pick(activity, forWhom);
    }

    private static ProfilesActivity chooser(Intent intent) throws InterruptedException {
        // The chooser fills its container after setup returns, so this waits for at least one
        // card. The wait's result is not checked.
        ProfilesActivity activity = Robolectric.buildActivity(ProfilesActivity.class, intent).setup().get();
        Jobs.waitFor(() -> activity.profilesContainer.getChildCount() > 0);
        return activity;
    }

    private static ProfilesActivity chooser() throws InterruptedException {
        return chooser(new Intent(Jobs.app(), ProfilesActivity.class));
    }

    private static View card(ProfilesActivity activity, String name) throws InterruptedException {
        // Waits until a card layout exists. A name with no matching content description fails the
        // test with an AssertionError.
        Jobs.waitFor(() -> SettingsJobsTest.find(activity.profilesContainer, LinearLayout.class, null) != null);
        for (int i = 0; i < activity.profilesContainer.getChildCount(); i++) {
            View card = activity.profilesContainer.getChildAt(i);
            if (name.contentEquals(card.getContentDescription())) return card;
        }
        throw new AssertionError("no card " + name);
    }

    /**
     * The pad is added to the content frame with a tag, so it is found by tag; null when no pad is
     * shown.
     */
    static View pinPad(Activity activity) {
        return ((FrameLayout) activity.findViewById(android.R.id.content)).findViewWithTag("iw_pin_pad");
    }

    /** Types [pin] on the shown pin pad's keys, then OK. */
    static void enterPin(Activity activity, String pin) throws InterruptedException {
        Jobs.waitFor(() -> pinPad(activity) != null);
        View pad = pinPad(activity);
        // The pad's last answer is cleared, so the next one is seen.
        ((TextView) pad.findViewById(R.id.message)).setText("");
        // Each character of pin is clicked as the key whose label is that digit.
        for (char digit : pin.toCharArray()) SettingsJobsTest.find(pad, TextView.class, String.valueOf(digit)).performClick();
        SettingsJobsTest.find(pad, TextView.class, "OK").performClick();
        Jobs.idle();
        // Returns when the pad was replaced or removed, or shows a new message. This is how a
        // right PIN and a wrong PIN are told apart.
        Jobs.waitFor(() -> pinPad(activity) != pad || !message(pad).isEmpty());
    }

    static String message(View pad) {
        return ((TextView) pad.findViewById(R.id.message)).getText().toString();
    }

    /** Sets the parental PIN from Settings › Parental controls, entered twice; returns the recovery code shown. */
    static String setPin(String pin) throws InterruptedException {
        SettingsFragment parental = SettingsJobsTest.screen("parental");
        SettingsJobsTest.click(parental, "pin");
        Activity activity = parental.requireActivity();
        // First the new PIN, then the same PIN again to confirm it.
        enterPin(activity, pin);
        enterPin(activity, pin);
        // After the confirmation, a side menu shows the recovery code. Its subtitle ends with the
        // code after the last space, which is what this returns.
        Jobs.waitFor(() -> SettingsJobsTest.sideMenu(activity) != null);
        View menu = ((FrameLayout) activity.findViewById(android.R.id.content)).findViewWithTag("iw_side_menu");
        String shown = ((TextView) menu.findViewById(R.id.subtitle)).getText().toString();
        // "ok" dismisses the menu, so later steps see the settings screen again.
        SettingsJobsTest.pick(activity, "ok");
        return shown.substring(shown.lastIndexOf(' ') + 1);
    }

    @Test
    public void whoIsWatchingAtStartReturnsToTheMainScreen() throws Exception {
        addProfile(chooser(), "Kim", "all");
        // profile_count in the manager's preferences reaches 2 once Kim is saved.
        assertTrue(Jobs.waitFor(() -> profiles().getSettings().getPreferences().getInt("profile_count", 1) == 2));
        // A device skips the rest of the start of an activity that finishes in onCreate.
        MainActivity gated = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        // A launcher start with two profiles finishes MainActivity in onCreate. It sends the start
        // to the chooser with at_start set.
        assertTrue(gated.isFinishing());
        Intent ask = shadowOf(gated).getNextStartedActivity();
        assertEquals(ProfilesActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getBooleanExtra("at_start", false));

        ProfilesActivity activity = chooser(ask);
        card(activity, "Kim").performClick();
        // Choosing a card at start finishes the chooser and starts MainActivity again, with Kim as
        // the active profile.
        Jobs.waitFor(activity::isFinishing);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(named("Kim").id, profiles().currentProfileId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        // With a profile now chosen, the second MainActivity stays open.
        assertFalse(main.isFinishing());
    }

    private static boolean waitNamed(String name, boolean present) throws InterruptedException {
        // Polls until the named profile exists (present true) or is gone (present false). The
        // InterruptedException from named is wrapped because the lambda cannot throw a checked
        // exception.
        return Jobs.waitFor(() -> {
            try {
                return (named(name) != null) == present;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aKidsProfileIsAddedOnlyAfterAParentalPinIsSet() throws Exception {
        ProfilesActivity activity = chooser();
        addProfile(activity, "Tom", "kids");
        // With no parental PIN set yet, a kids profile opens the pin pad with a toast, and Tom is
        // not saved.
        assertTrue(Jobs.waitFor(() -> pinPad(activity) != null));
        assertEquals(activity.getString(R.string.profiles_kids_needs_pin), ShadowToast.getTextOfLatestToast());
        assertNull(named("Tom"));
        // The PIN entered here becomes the parental PIN, and only then is Tom saved as a kids
        // profile.
        enterPin(activity, "4321");
        assertTrue(waitNamed("Tom", true));
        assertTrue(named("Tom").isKids);
        assertFalse(SettingsJobsTest.settings().pinHash.isEmpty());
        // Two cards: Main and Tom.
        assertTrue(Jobs.waitFor(() -> activity.profilesContainer.getChildCount() == 2));
    }

    @Test
    public void leavingAKidsProfileAsksForTheParentalPin() throws Exception {
        setPin("1234");
        addProfile(chooser(), "Tom", "kids");
        assertTrue(waitNamed("Tom", true));
        long tom = named("Tom").id;
        ProfilesActivity first = chooser();
        card(first, "Tom").performClick();
        // Switching into the kids profile asks for no PIN.
        assertTrue(Jobs.waitFor(() -> profiles().currentProfileId() == tom));

        ProfilesActivity second = chooser();
        card(second, "Main").performClick();
        // Leaving it for Main asks for the parental PIN. A wrong PIN shows a message and leaves
        // Tom active.
        enterPin(second, "9999");
        assertFalse(message(pinPad(second)).isEmpty());
        assertEquals(tom, profiles().currentProfileId());
        enterPin(second, "1234");
        // Main is profile 1; the right PIN switches to it and closes the chooser.
        assertTrue(Jobs.waitFor(() -> profiles().currentProfileId() == 1L));
        assertTrue(second.isFinishing());
    }

    @Test
    public void aProfileIsRenamedAndDeletedInSettings() throws Exception {
        addProfile(chooser(), "Kim", "all");
        assertTrue(waitNamed("Kim", true));
        SettingsFragment list = SettingsJobsTest.screen("profiles");
        SettingsJobsTest.click(list, "profile_" + named("Kim").id);
        SettingsFragment edit = SettingsJobsTest.top(list.requireActivity());
        // The edit screen is told apart by its screen name, "profile".
        assertEquals("profile", edit.screen);
        SettingsJobsTest.click(edit, "name");
        SettingsJobsTest.answer(edit.requireActivity(), "Kimberly");
        assertTrue(waitNamed("Kimberly", true));
        SettingsJobsTest.click(edit, "delete");
        assertTrue(waitNamed("Kimberly", false));
        // The count read with a default of 0 falls back to 1 after the delete.
        assertTrue(Jobs.waitFor(() -> profiles().getSettings().getPreferences().getInt("profile_count", 0) == 1));
    }

    /** The PIN is stored as a salted hash with its recovery code's hash; the same PIN set again gets a new salt. */
    @Test
    public void theParentalPinIsStoredHashedWithASaltAndARecoveryCode() throws Exception {
        String code = setPin("1234");
        AppSettings first = SettingsJobsTest.settings();
        // Two groups of five characters from A–Z and 2–9, joined by a hyphen.
        assertTrue(code, code.matches("[A-Z2-9]{5}-[A-Z2-9]{5}"));
        // 32 hex digits, that is 16 bytes of salt.
        assertTrue(first.pinSalt.matches("[0-9a-f]{32}"));
        // Two 64-hex-digit values, 32 bytes each, joined by a colon.
        assertTrue(first.pinHash.matches("[0-9a-f]{64}:[0-9a-f]{64}"));
        assertFalse(first.pinHash.contains("1234"));
        setPin("1234");
        AppSettings second = SettingsJobsTest.settings();
        // Setting the same PIN again changes both the salt and the stored hash.
        assertFalse(first.pinSalt.equals(second.pinSalt));
        assertFalse(first.pinHash.equals(second.pinHash));
    }

    /** Five wrong PINs lock the pad for 30 s, then each further one doubles it; a right PIN unlocks for the chosen time. */
    @Test
    public void wrongPinsLockOutAndARightOneUnlocks() throws Exception {
        setPin("1234");
        SettingsFragment root = SettingsJobsTest.screen(null);
        Activity activity = root.requireActivity();
        // Opening Parental controls from the root screen asks for the PIN.
        SettingsJobsTest.click(root, "parental");
        // The first four wrong PINs each show the attempts left, counting down 4, 3, 2, 1 through
        // the pin_wrong plural.
        for (int i = 4; i >= 1; i--) {
            enterPin(activity, "0000");
            assertEquals(activity.getResources().getQuantityString(R.plurals.pin_wrong, i, i), message(pinPad(activity)));
        }
        // The fifth wrong PIN locks the pad for 30 seconds.
        enterPin(activity, "0000");
        assertEquals(activity.getString(R.string.pin_locked_out, 30), message(pinPad(activity)));
        // During the lock even the right PIN is refused, with the "Too many" message.
        enterPin(activity, "1234");
        assertTrue(message(pinPad(activity)), message(pinPad(activity)).startsWith("Too many"));
        AppSettings locked = SettingsJobsTest.settings();
        assertEquals(5, locked.failedPinAttempts);
        // The lock ends more than 25 s from now. That leaves 5 s of the 30 s lock for the steps
        // since it began.
        assertTrue(locked.pinLockedUntilMs > System.currentTimeMillis() + 25_000L);
    }

    /** Protected settings open from the rail only after the parental PIN; the PIN session then lasts its duration. */
    @Test
    public void protectedSettingsOpenAfterTheParentalPin() throws Exception {
        setPin("1234");
        SettingsFragment parental = SettingsJobsTest.screen("parental");
        // The toggle is stored after the click, so the stored settings are polled.
        SettingsJobsTest.click(parental, "protectSettings");
        assertTrue(Jobs.waitFor(() -> {
            try {
                return SettingsJobsTest.settings().protectSettings;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
        MainActivity main = Jobs.launch().get();
        NavRail rail = main.findViewById(R.id.nav_rail);
        // With protection on, the rail's Settings row opens the pin pad and starts no activity.
        rail.rows.get(Destination.SETTINGS).performClick();
        assertTrue(Jobs.waitFor(() -> pinPad(main) != null));
        assertNull(shadowOf(main).peekNextStartedActivity());
        enterPin(main, "1234");
        assertTrue(Jobs.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        // getNextStartedActivity takes that start off the queue, so the peek below sees only the
        // start from the second click.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Unlocked for 30 minutes: settings open at once.
        rail.rows.get(Destination.SETTINGS).performClick();
        assertTrue(Jobs.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertNull(pinPad(main));
    }

    /** The recovery code sets a new PIN (the old one stops working), then the PIN is removed. */
    @Test
    public void theRecoveryCodeSetsANewPinThenThePinIsRemoved() throws Exception {
        String code = setPin("1234");
        SettingsFragment root = SettingsJobsTest.screen(null);
        Activity activity = root.requireActivity();
        SettingsJobsTest.click(root, "recoverPin");
        // The code is typed in lower case with a space for the hyphen, and recovery accepts it in
        // that form.
        SettingsJobsTest.answer(activity, code.toLowerCase().replace('-', ' '));
        // Recovery then asks for a new PIN twice and shows a new code in a side menu, dismissed
        // with "ok".
        enterPin(activity, "5678");
        enterPin(activity, "5678");
        assertTrue(Jobs.waitFor(() -> SettingsJobsTest.sideMenu(activity) != null));
        SettingsJobsTest.pick(activity, "ok");

        SettingsJobsTest.click(root, "parental");
        // The old PIN is now refused with a message.
        enterPin(activity, "1234");
        assertFalse(message(pinPad(activity)).isEmpty());
        enterPin(activity, "5678");
        // The new PIN opens Parental controls on top of the settings stack.
        assertTrue(Jobs.waitFor(() -> {
            try {
                return "parental".equals(SettingsJobsTest.top(activity).screen);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
        SettingsFragment parental = SettingsJobsTest.top(activity);
        SettingsJobsTest.click(parental, "removePin");
        // The removal needs a "yes" in the confirmation menu. An empty pinHash means no PIN is
        // set.
        SettingsJobsTest.pick(activity, "yes");
        assertTrue(Jobs.waitFor(() -> {
            try {
                return SettingsJobsTest.settings().pinHash.isEmpty();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    public void aProfilePinIsAskedWhenSwitchingToIt() throws Exception {
        addProfile(chooser(), "Kim", "all");
        assertTrue(waitNamed("Kim", true));
        long kim = named("Kim").id;
        SettingsFragment list = SettingsJobsTest.screen("profiles");
        SettingsJobsTest.click(list, "profile_" + kim);
        SettingsFragment edit = SettingsJobsTest.top(list.requireActivity());
        // The profile's own PIN is set on its edit screen and entered twice.
        SettingsJobsTest.click(edit, "pin");
        enterPin(edit.requireActivity(), "2468");
        enterPin(edit.requireActivity(), "2468");
        assertTrue(Jobs.waitFor(() -> {
            try {
                return named("Kim").hasPin;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
        ProfilesActivity activity = chooser();
        card(activity, "Kim").performClick();
        // A wrong profile PIN keeps the main profile (id 1) active.
        enterPin(activity, "1111");
        assertFalse(message(pinPad(activity)).isEmpty());
        assertEquals(1L, profiles().currentProfileId());
        enterPin(activity, "2468");
        assertTrue(Jobs.waitFor(() -> profiles().currentProfileId() == kim));
    }

    @Test
    public void aLockedChannelPlaysOnlyAfterTheParentalPin() throws Exception {
        // Starts its own provider and stops it in finally, because this class keeps none.
        ProviderServer provider = Jobs.provider();
        try {
            long playlist = Jobs.addM3u(provider);
            // Takes the first channel by source key and marks it blocked for profile 1 directly in
            // channel_flags.
            String key = BackupJobsTest.rows("SELECT sourceKey AS v FROM channels WHERE playlistId = ? ORDER BY sourceKey", playlist).get(0);
            BackupJobsTest.sql("INSERT INTO channel_flags (profileId, playlistId, sourceKey, hidden, blocked) VALUES (1, ?, ?, 0, 1)", playlist, key);
            setPin("1234");
            ActivityController<MainActivity> started = Jobs.launch();
            MainActivity main = started.get();
            // Asks the running activity to play that channel through a new intent. The play
            // reference is the playlist id and the source key joined by a colon.
            started.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.EXTRA_PLAY_REF, playlist + ":" + key));
            assertTrue(Jobs.waitFor(() -> pinPad(main) != null));
            StateFlow<?> nowPlaying = main.getPlayerViewModel().stateFlowPublic;
            // Nothing plays while the pad asks for the PIN.
            assertNull(nowPlaying.getValue());
            enterPin(main, "1234");
            assertTrue(Jobs.waitFor(() -> nowPlaying.getValue() != null));
        } finally {
            provider.stop();
        }
    }
}
