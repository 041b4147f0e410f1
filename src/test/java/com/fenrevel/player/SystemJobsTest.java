/*
 * Runs the app's start, its boot receiver and its WorkManager jobs under Robolectric on a TV-sized
 * landscape screen, and drives them the way the system would. A synchronous WorkManager is
 * installed before each test, so an enqueued worker runs on the calling thread as soon as the test
 * driver marks its constraints or period as met. Settings flags are switched through the graph's
 * suspend updateSettings inside runBlocking. The helpers read unique-work state and drain the
 * shadow application's queue of started services. After each test, flags 1, 20 and 22 are reset,
 * any ProviderServer is stopped and the home-screen publisher is cleared.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenrevel.player.system.BootReceiver;
import com.fenrevel.player.system.SyncKeepAliveService;
import com.fenrevel.player.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.ConfigFlagMapper;
import unnamed.HomeScreenPublisher;
import unnamed.Transformer;

/** The app's start, its receivers and workers, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SystemJobsTest {
    /**
     * Only the library-update test starts a provider; the other tests leave this null, which is
     * why stop checks for null.
     */
    private ProviderServer provider;

    @Before
    public void workManager() {
        // This must run before anything calls WorkManager.getInstance. With SynchronousExecutor,
        // work state can be read right after a driver call without waiting on a background thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void stop() throws InterruptedException {
        // The graph outlives the test's application: the switches go back to their defaults.
        for (byte flag : new byte[] {1, 20, 22}) settings(new ConfigFlagMapper(flag, false));
        if (provider != null) provider.stop();
        // The publisher is held through a Kotlin companion, so it would otherwise carry over into
        // the next test.
        HomeScreenPublisher.Companion.setInstance(null);
    }

    /**
     * Blocks the test thread until the suspend updateSettings returns, so the next assertion
     * already sees the change. An interrupt surfaces as InterruptedException.
     */
    private static void settings(Transformer change) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> Jobs.app().getGraph().getComponents().updateSettings(change, c));
    }

    /**
     * Waits on the future for the WorkInfo list of one unique work name; an empty list means
     * nothing is enqueued under that name. Any failure is rethrown unchecked, so waitFor lambdas
     * can call this.
     */
    private static List<WorkInfo> work(String name) {
        try {
            return WorkManager.getInstance(Jobs.app()).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent nextService() {
        // Pops one intent from the shadow's started-service queue; it returns null once the queue
        // is empty.
        return shadowOf(Jobs.app()).getNextStartedService();
    }

    /**
     * Empties the whole started-service queue and returns the first intent whose component class
     * equals className, or null. Calling it with "" is how the tests clear the queue before
     * sending a broadcast.
     */
    private static Intent drainServices(String className) {
        Intent found = null;
        for (Intent i = nextService(); i != null; i = nextService()) {
            // Later matches, and intents with no component, are still consumed, so the queue ends
            // empty for the next check.
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(className)) found = i;
        }
        return found;
    }

    @Test
    public void appStartCreatesChannelsAndCountsStartedScreens() throws Exception {
        FenreVelApp app = Jobs.app();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The three channels must already exist after the application starts, before any activity
        // runs.
        for (String channel : new String[] {"recordings", "reminders", "library_updates"}) {
            assertNotNull(channel, manager.getNotificationChannel(channel));
        }
        Jobs.launch();
        // Launching MainActivity once must raise startedActivities to exactly 1.
        assertEquals(1, app.startedActivities);
        assertNotNull(app.newImageLoader());
    }

    @Test
    public void startupSchedulesLibraryAndEpisodeChecksAndTheOptionalUpdate() throws Exception {
        // After flag 22 is switched on, the test expects the two startup works and also the
        // one-shot library-update-now work.
        settings(new ConfigFlagMapper((byte) 22, true));
        // Enqueueing the one-shot work happens asynchronously after the settings change, so its
        // appearance is polled.
        Jobs.waitFor(() -> !work("library-update-now").isEmpty());
        assertEquals(1, work("library-update").size());
        assertEquals(1, work("new-episodes").size());
        assertEquals(1, work("library-update-now").size());
    }

    @Test
    public void libraryUpdateRunsAsDataSyncForegroundWork() throws Exception {
        // Serves an M3U playlist so the library update has something to fetch and can reach
        // SUCCEEDED.
        provider = Jobs.provider();
        Jobs.addM3u(provider);
        settings(new ConfigFlagMapper((byte) 22, true));
        Jobs.waitFor(() -> !work("library-update-now").isEmpty());
        WorkInfo info = work("library-update-now").get(0);
        // Even with the synchronous executor, the work stays enqueued until the driver marks its
        // constraints as met.
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setAllConstraintsMet(info.getId());
        assertTrue(Jobs.waitFor(() -> work("library-update-now").get(0).getState().isFinished()));
        assertEquals(WorkInfo.State.SUCCEEDED, work("library-update-now").get(0).getState());
        // The foreground worker's start reaches WorkManager's SystemForegroundService. A missing
        // type extra would read as the default 0 and fail the data-sync check.
        Intent foreground = drainServices("androidx.work.impl.foreground.SystemForegroundService");
        assertNotNull(foreground);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
                foreground.getIntExtra("KEY_FOREGROUND_SERVICE_TYPE", 0));
    }

    private static boolean episodeStateStored() {
        String[] names = Jobs.app().getFilesDir().list();
        // A file starting with new_episodes_p in the files directory is the sign that the
        // new-episode worker ran and saved its state. A null listing counts as no file.
        return names != null && java.util.Arrays.stream(names).anyMatch(n -> n.startsWith("new_episodes_p"));
    }

    /** The periodic new-episode check, run by WorkManager as if its period had passed. */
    private static void runNewEpisodeCheck() throws InterruptedException {
        // Waits for the periodic work to be enqueued. It then marks both its constraints and its
        // period delay as met, so the synchronous executor runs one cycle.
        Jobs.waitFor(() -> !work("new-episodes").isEmpty());
        java.util.UUID id = work("new-episodes").get(0).getId();
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setAllConstraintsMet(id);
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setPeriodDelayMet(id);
    }

    @Test
    public void newEpisodeCheckRunsOnlyWithAlertsOn() throws Exception {
        // With flag 1 on, one run of the check must write its state file.
        settings(new ConfigFlagMapper((byte) 1, true));
        runNewEpisodeCheck();
        assertTrue(Jobs.waitFor(SystemJobsTest::episodeStateStored));

        settings(new ConfigFlagMapper((byte) 1, false));
        // Deleting the state files first lets the second run show that nothing new is written once
        // flag 1 is off.
        for (String name : Jobs.app().getFilesDir().list()) {
            if (name.startsWith("new_episodes_p")) new java.io.File(Jobs.app().getFilesDir(), name).delete();
        }
        runNewEpisodeCheck();
        // A negative result has nothing to wait for, so the app is idled a fixed 20 times before
        // the check, to let any asynchronous write happen.
        for (int i = 0; i < 20; i++) Jobs.idle();
        assertFalse(episodeStateStored());
    }

    @Test
    public void bootAndPackageUpdateRestartTheKeepAliveService() throws Exception {
        // Both actions are sent without an explicit component, and each must start
        // SyncKeepAliveService.
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            drainServices("");
            Jobs.app().sendBroadcast(new Intent(action));
            Jobs.idle();
            assertNotNull(action, drainServices(SyncKeepAliveService.class.getName()));
        }
    }

    @Test
    public void otherBroadcastsLeaveTheKeepAliveServiceAlone() throws Exception {
        drainServices("");
        // The broadcast is addressed to BootReceiver by class, so the receiver does get it and has
        // to ignore an action that is not one of the two handled ones.
        Jobs.app().sendBroadcast(new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED).setClass(Jobs.app(), BootReceiver.class));
        Jobs.idle();
        assertNull(drainServices(SyncKeepAliveService.class.getName()));
    }

    @Test
    public void bootOpensTheAppOnlyWhenAutoStartIsOn() throws Exception {
        // Overlay permission is granted up front, so the first boot, with flag 20 still off, tests
        // the flag alone.
        ShadowSettings.setCanDrawOverlays(true);
        Jobs.idle();
        Jobs.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Jobs.idle();
        Jobs.idle();
        assertNull(shadowOf(Jobs.app()).getNextStartedActivity());

        // With flag 20 on, the same boot broadcast must start MainActivity.
        settings(new ConfigFlagMapper((byte) 20, true));
        Jobs.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(Jobs.waitFor(() -> shadowOf(Jobs.app()).peekNextStartedActivity() != null));
        Intent start = shadowOf(Jobs.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // The start comes from a receiver with no activity context, so the intent has to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertFalse((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0);
    }
}
