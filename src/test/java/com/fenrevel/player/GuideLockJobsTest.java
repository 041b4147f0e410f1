/*
 * Checks that locking a channel group from the guide makes its channels ask for a PIN. The test
 * locks the "Sports" group through the group menu while no PIN exists, then sets one. It then
 * moves focus in the guide onto a row of that group and presses select, expecting the PIN pad to
 * open. It drives the guide with helpers from GuideJobsTest and finds the pad with
 * ProfileJobsTest, using Jobs for setup and waiting.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fenrevel.player.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.ChannelItemRow;
import unnamed.GuideFragment;

/** A locked group's channels ask for the PIN in the guide (the PIN is global state, so its own class). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class GuideLockJobsTest {
    @Test
    public void lockedGroupsChannelNeedsThePin() throws Exception {
        Jobs.addM3u(Jobs.provider());
        MainActivity activity = Jobs.launch().get();
        GuideFragment guide = GuideJobsTest.guide(activity);
        // Locked while no PIN is set, then a PIN is set.
        GuideJobsTest.groupMenu(activity, guide, "Sports");
        GuideJobsTest.pick(activity, activity.getString(R.string.menu_group_lock));
        // The verifier's call is a suspend function, so runBlocking runs it and passes in its
        // continuation. It runs only after the lock, so the group was locked while no PIN was set.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getPinVerifier().generateBackupCode("1234", c));
        GuideJobsTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(Jobs.waitFor(() -> guide.groups.stream().anyMatch(r -> ((ChannelItemRow) r).locked)));
        // Presses down at most four times until the focused row's group title is "Sports". The
        // bound keeps the test from spinning, but if the row is never reached, select lands on
        // whatever row has focus.
        for (int i = 0; i < 4 && !"Sports".equals(((ChannelItemRow) guide.groups.get(guide.binding.grid.getFocusRow())).key.groupTitle); i++) {
            GuideJobsTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        GuideJobsTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Jobs.waitFor(() -> ProfileJobsTest.pinPad(activity) != null));
    }
}
