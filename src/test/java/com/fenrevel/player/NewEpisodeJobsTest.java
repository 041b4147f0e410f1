/*
 * Follows a series on an Xtream account and runs the app's periodic new-episode WorkManager job by
 * hand to check that a newly published episode produces exactly one notification. Setup installs
 * the AndroidKeyStore security provider if it is missing and starts WorkManager with a synchronous
 * executor. It also copies the stub provider data into a temporary directory, so the test can
 * append an episode without changing the stubs. runCheck() marks the job's constraints and period
 * as met, then waits until the profile's episode-state file gets a new modification time. sync()
 * calls Kotlin suspend functions from Java by blocking on runBlocking.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenrevel.player.home.HomeLinkActivity;
import com.fenrevel.player.ui.vod.VodDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.Security;
import java.util.List;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import keystore.AndroidKeyStoreProvider;
import provider.ProviderServer;
import unnamed.ConfigFlagMapper;
import unnamed.HomeScreenPublisher;
import unnamed.PlaylistType;
import unnamed.SeriesEntity;
import unnamed.Transformer;
import unnamed.XtreamCredentials;

/** A followed series' new episode on the provider, found by the worker the app schedules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NewEpisodeJobsTest {
    private ProviderServer provider;
    private Path data;

    @Before
    public void start() throws Exception {
        // Only registered when absent, because the provider list is shared across the whole JVM
        // and earlier tests may already have added it.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // A fresh copy per test, because the test appends to episodes.tsv; the next test starts
        // again from the original stubs.
        data = Files.createTempDirectory("provider");
        try (var files = Files.list(Paths.get("stubs/server/provider/data"))) {
            for (Path file : files.toList()) Files.copy(file, data.resolve(file.getFileName()));
        }
        provider = ProviderServer.start(0, data);
    }

    @After
    public void stop() throws InterruptedException {
        // Turns off the setting that the test turned on, since it is stored in the app's settings
        // and would otherwise affect later tests.
        settings(new ConfigFlagMapper((byte) 1, false));
        provider.stop();
        HomeScreenPublisher.Companion.setInstance(null);
    }

    /**
     * The lambda receives runBlocking's continuation and passes it as the last argument of a
     * suspend function. runBlocking blocks until that call completes and returns its result.
     */
    private static Object sync(java.util.function.Function<kotlin.coroutines.Continuation<? super Object>, Object> call)
            throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.apply(c));
    }

    private static void settings(Transformer change) throws InterruptedException {
        // Applies the given Transformer through the components' updateSettings and waits for it to
        // finish.
        sync(c -> Jobs.app().getGraph().getComponents().updateSettings(change, c));
    }

    /** Follows the series from its details screen's My list action. */
    private static void follow(String name) throws InterruptedException {
        // The result is a raw list that gets cast per element. findFirst().get() throws if no
        // series has the given name.
        List<?> series = (List<?>) sync(c -> Jobs.app().getGraph().getCatalog().series(null, "NAME", 0, 50, c));
        long id = series.stream().map(s -> (SeriesEntity) s).filter(s -> s.name.equals(name)).findFirst().get().id;
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(Jobs.app(), VodDetailsActivity.class).putExtra("series_id", id)).setup().get();
        // The details screen builds its action buttons asynchronously, so this waits for the one
        // tagged 4 before clicking it.
        assertTrue(Jobs.waitFor(() -> details.getActionsLayout().findViewWithTag(4) != null));
        details.getActionsLayout().findViewWithTag(4).performClick();
        assertTrue(Jobs.waitFor(details::isMarkedFavorite));
    }

    /** The periodic check, run by WorkManager as if its period had passed; returns when its state is written. */
    private static void runCheck() throws Exception {
        WorkManager work = WorkManager.getInstance(Jobs.app());
        // The unique "new-episodes" work is scheduled by the app, possibly after a delay, so the
        // test waits for it to be enqueued. If it never appears, get(0) below throws.
        Jobs.waitFor(() -> !episodeWork(work).isEmpty());
        UUID id = episodeWork(work).get(0).getId();
        // The modification time before the run, used to tell when this run has written its state.
        long before = stateWritten();
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setAllConstraintsMet(id);
        // Both calls are needed: a periodic job runs only when its constraints and its period
        // delay are met. With the synchronous executor, it then runs without any real waiting.
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setPeriodDelayMet(id);
        assertTrue(Jobs.waitFor(() -> stateWritten() != before));
        // Lets anything the worker posted to the main looper, such as the notification, be
        // processed.
        Jobs.idle();
    }

    /** When the profile's episode state was last written. */
    private static long stateWritten() {
        File[] files = Jobs.app().getFilesDir().listFiles((dir, name) -> name.startsWith("new_episodes_p"));
        // Returns 0 when no state file exists yet, so the first check after following the series
        // counts as a change as soon as the file appears.
        return files == null || files.length == 0 ? 0L : files[0].lastModified();
    }

    private static List<androidx.work.WorkInfo> episodeWork(WorkManager work) {
        try {
            // Blocks on the future. Its checked exceptions are rethrown unchecked, so the method
            // can be used inside waitFor lambdas.
            return work.getWorkInfosForUniqueWork("new-episodes").get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Notification> notifications() {
        return shadowOf(Jobs.app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void newEpisodeOfAFollowedSeriesIsToldOnce() throws Exception {
        long playlist = Jobs.addAccount(PlaylistType.XTREAM, provider.base(), new XtreamCredentials("demo", "secret"));
        follow("Harbour Lights");
        settings(new ConfigFlagMapper((byte) 1, true));
        // The first check only records the episodes that already exist as the baseline, so it must
        // not notify.
        runCheck();
        assertEquals(0, notifications().size());

        // In the appended row, 701 is the series id that reappears in the deep link, and the two
        // 2s become S02E02 in the notification text.
        Files.writeString(data.resolve("episodes.tsv"), "7014\t701\t2\t2\tHigh Tide\tmp4\tThe harbour floods.\t2760\n",
                StandardOpenOption.APPEND);
        runCheck();
        assertEquals(1, notifications().size());
        Notification told = notifications().get(0);
        assertEquals("new_episodes", told.getChannelId());
        assertEquals("Harbour Lights · S02E02", told.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(told.contentIntent).getSavedIntent();
        assertEquals(HomeLinkActivity.class.getName(), open.getComponent().getClassName());
        // The deep link carries the playlist id returned by addAccount and the series id from the
        // appended row.
        assertEquals("fenrevel://series/" + playlist + "/701", open.getDataString());

        // The next check finds nothing newer: no second notification.
        Jobs.app().getSystemService(NotificationManager.class).cancelAll();
        runCheck();
        assertEquals(0, notifications().size());
    }
}
