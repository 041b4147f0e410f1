/*
 * Tests, under Robolectric on a landscape TV configuration, two start-up jobs: an uncaught crash
 * is stored on disk and posted on a later start, and a notice fetched at start shows on the main
 * screen. Each test starts a fresh BackendServer on port 0 over a new temporary data folder, and
 * points the app at it through the fenrevel.endpoints system property. The server keeps the posts
 * it receives, and its status can be set to make replies fail. The private helpers launch the same
 * coroutine tasks the app's start-up launches, then wait through Jobs until their effects show.
 * Teardown clears the property, the home-screen publisher and the shared AppComponent, so the next
 * test builds everything anew.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import backend.BackendServer;
import com.fenrevel.player.ui.MainActivity;
import provider.ProviderServer;
import unnamed.AppComponent;
import unnamed.CrashReporter;
import unnamed.GraphLocator;
import unnamed.HomeScreenPublisher;
import unnamed.SqlPlaceholderUtils;
import unnamed.StartupTask;
import unnamed.SuspendTaskLambda;

/** Notices, updates and crash reports against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NoticeJobsTest {
    /**
     * Replaced for each test; the tests read its posts list and set its status to shape the
     * replies.
     */
    private BackendServer backend;
    private Path data;

    @Before
    public void start() throws Exception {
        // A new folder per test, so function responses written by serve in one test never reach
        // another.
        data = Files.createTempDirectory("backend");
        backend = BackendServer.start(0, data);
        // The trailing functions/v1/ is why a crash upload arrives at /functions/v1/report_crash,
        // the path the first test checks.
        System.setProperty("fenrevel.endpoints", backend.base() + "functions/v1/");
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("fenrevel.endpoints");
        // Reset together with AppComponent.instance below, so no object tied to this test's app is
        // reachable from the next test.
        HomeScreenPublisher.Companion.setInstance(null);
        // The graph is one per process; the next test's app builds its own.
        AppComponent.instance = null;
    }

    private static File[] crashes() {
        // listFiles gives null when the crashes folder does not exist yet; that case is read as
        // zero stored reports.
        File[] files = new File(Jobs.app().getFilesDir(), "crashes").listFiles();
        return files == null ? new File[0] : files;
    }

    /** An uncaught exception, as the thread that throws it hands it to the default handler. */
    private static void crash() {
        // Calling the handler directly, rather than throwing, keeps the test thread alive while
        // the installed handler writes its report file. The message is the text the upload test
        // later looks for in the posted body.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("tile player broke"));
    }

    /** The start-up upload of FenreVelApp.onCreate, as the next start runs it. */
    private static void nextStart() throws InterruptedException {
        FenreVelApp app = Jobs.app();
        // Launches, in the app's own scope, the task start-up would run, built with a
        // CrashReporter for the located web type; Jobs.idle then lets the launched coroutine do
        // its upload.
        SqlPlaceholderUtils.launch(app.scope, null, null,
                new SuspendTaskLambda(app, new CrashReporter(GraphLocator.findWebType()), null, (byte) 6), 3);
        Jobs.idle();
    }

    @Test
    public void crashIsStoredAndUploadedAtTheNextStart() throws Exception {
        // Lets the app's own start-up jobs settle first, so the single crash file and single post
        // counted below come only from this test.
        Jobs.idle();
        crash();
        assertEquals(1, crashes().length);
        nextStart();
        // A successful upload removes the stored file; waitFor polls until no file is left, and
        // returns false if that never happens.
        assertTrue(Jobs.waitFor(() -> crashes().length == 0));
        assertEquals(1, backend.posts.size());
        assertEquals("/functions/v1/report_crash", backend.posts.get(0).path());
        assertTrue(backend.posts.get(0).body().contains("tile player broke"));
    }

    @Test
    public void crashReportIsKeptWhenTheServerFails() throws Exception {
        Jobs.idle();
        // Every post now gets 503, so the upload fails.
        backend.status = 503;
        crash();
        nextStart();
        assertTrue(Jobs.waitFor(() -> backend.posts.size() == 1));
        // The extra idle lets the failure handling run to its end before the file is counted, so a
        // late delete would still be caught.
        Jobs.idle();
        assertEquals(1, crashes().length);
    }

    /** Serves [json] as the backend function [name]. */
    private void serve(String name, String json) throws Exception {
        // Files under data/functions/v1 are served at the same path the endpoint property names,
        // so name is the function's last path segment, e.g. notices.
        Path dir = Files.createDirectories(data.resolve("functions/v1"));
        Files.writeString(dir.resolve(name), json);
    }

    /** The notice check FenreVelApp.onCreate launches at each start. */
    private static void checkNotices() throws InterruptedException {
        FenreVelApp app = Jobs.app();
        SqlPlaceholderUtils.launch(app.scope, null, null, new StartupTask(app, null, (byte) 1), 3);
        // The task counts as done once the app's notice feed is non-null; an empty or failed fetch
        // that leaves it null makes the assertion fail.
        assertTrue(Jobs.waitFor(() -> app.getNotices().getFeed() != null));
    }

    private static View noticePanel(MainActivity activity) {
        // Found by view tag below the content root; null means the panel is not shown.
        return activity.findViewById(android.R.id.content).findViewWithTag("iw_notice_panel");
    }

    @Test
    public void dueMustOkNoticeIsShownOnMainAndBackDoesNotCloseIt() throws Exception {
        // A single MUST_OK notice aimed at tv and at both the web and play kinds; its title is
        // checked once the panel appears.
        serve("notices", "{\"notices\":[{\"id\":\"n1\",\"type\":\"MUST_OK\",\"title\":\"New server tonight\","
                + "\"body\":\"Playback pauses at 2:00.\",\"platforms\":[\"tv\"],\"kinds\":[\"web\",\"play\"]}]}");
        ProviderServer provider = Jobs.provider();
        try {
            // An M3U playlist from the provider is added before launch; the notice is expected on
            // the main screen that then opens.
            Jobs.addM3u(provider);
            checkNotices();
            MainActivity activity = Jobs.launch().get();
            assertTrue(Jobs.waitFor(() -> noticePanel(activity) != null));
            assertEquals("New server tonight",
                    ((TextView) noticePanel(activity).findViewById(R.id.notice_title)).getText().toString());
            // A full back press, down then up. The panel must still be there afterwards, and only
            // the primary button press that follows removes it.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Jobs.idle();
            assertNotNull(noticePanel(activity));
            noticePanel(activity).findViewById(R.id.notice_primary).performClick();
            Jobs.idle();
            assertNull(noticePanel(activity));
        } finally {
            // Stopped in finally, so the provider's server ends even when an assertion fails.
            provider.stop();
        }
    }
}
