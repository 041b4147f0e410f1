package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.CrashReporter;
import unnamed.GraphLocator;
import unnamed.HomeScreenPublisher;
import unnamed.SqlPlaceholderUtils;
import unnamed.SuspendTaskLambda;

/** Section M: crash reports against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NoticeJobsTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0, Files.createTempDirectory("backend"));
        System.setProperty("fenrevel.endpoints", backend.base() + "functions/v1/");
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("fenrevel.endpoints");
        HomeScreenPublisher.Companion.setInstance(null);
    }

    private static File[] crashes() {
        File[] files = new File(Jobs.app().getFilesDir(), "crashes").listFiles();
        return files == null ? new File[0] : files;
    }

    /** An uncaught exception, as the thread that throws it hands it to the default handler. */
    private static void crash() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("tile player broke"));
    }

    /** The start-up upload of FenreVelApp.onCreate, as the next start runs it. */
    private static void nextStart() throws InterruptedException {
        FenreVelApp app = Jobs.app();
        SqlPlaceholderUtils.launch(app.scope, null, null,
                new SuspendTaskLambda(app, new CrashReporter(GraphLocator.findWebType()), null, (byte) 6), 3);
        Jobs.idle();
    }

    @Test
    public void crashIsStoredAndUploadedAtTheNextStart() throws Exception {
        Jobs.idle();
        crash();
        assertEquals(1, crashes().length);
        nextStart();
        assertTrue(Jobs.waitFor(() -> crashes().length == 0));
        assertEquals(1, backend.posts.size());
        assertEquals("/functions/v1/report_crash", backend.posts.get(0).path());
        assertTrue(backend.posts.get(0).body().contains("tile player broke"));
    }

    @Test
    public void crashReportIsKeptWhenTheServerFails() throws Exception {
        Jobs.idle();
        backend.status = 503;
        crash();
        nextStart();
        assertTrue(Jobs.waitFor(() -> backend.posts.size() == 1));
        Jobs.idle();
        assertEquals(1, crashes().length);
    }
}
