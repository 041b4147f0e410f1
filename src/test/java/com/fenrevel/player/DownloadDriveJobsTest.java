/*
 * Runs the download manager against a simulated removable drive. The app's external files folder
 * is marked removable and mounted, and both the internal and the drive downloads folders report
 * the same free space. Tests choose the location and keep time through the downloads settings
 * screen's side menu, then start a movie download with DownloadJobsTest's helpers and run
 * WorkManager synchronously through runDownloads. Unmounting and remounting are simulated by
 * changing the shadow storage state and sending the matching media broadcast, which the app's
 * registered receiver acts on.
 */
package com.fenrevel.player;

import static com.fenrevel.player.DownloadJobsTest.await;
import static com.fenrevel.player.DownloadJobsTest.manager;
import static com.fenrevel.player.DownloadJobsTest.row;
import static com.fenrevel.player.DownloadJobsTest.runDownloads;
import static com.fenrevel.player.DownloadJobsTest.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.Security;
import java.util.List;

import keystore.AndroidKeyStoreProvider;
import provider.ProviderServer;
import unnamed.DownloadItem;
import unnamed.DownloadStatus;
import unnamed.MovieEntity;
import unnamed.SettingsFragment;

/** Downloads on a USB drive: the location setting, the drive leaving and coming back, and the keep days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DownloadDriveJobsTest {
    private ProviderServer provider;
    private long playlistId;
    /** The drive's root, as the device lists it among the app's external files folders. */
    private File drive;

    @Before
    public void setUp() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        // The synchronous executor runs enqueued work on the calling thread, so runDownloads can
        // wait for it to finish.
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Context context = manager().getFileStorage().getContext();
        drive = context.getExternalFilesDir(null);
        // Marking the external files folder removable and mounted lets it serve as the USB drive
        // that the location menu offers.
        ShadowEnvironment.setExternalStorageRemovable(drive, true);
        ShadowEnvironment.setExternalStorageState(drive, Environment.MEDIA_MOUNTED);
        for (File folder : new File[]{new File(context.getFilesDir(), "downloads"), new File(drive, "downloads")}) {
            // ShadowStatFs counts 4096-byte blocks, so 1<<19 free blocks is 2 GB free in both
            // folders. That is above the reserve, so space never stops a download here.
            ShadowStatFs.registerStats(folder, 1 << 20, 1 << 19, 1 << 19);
        }
        provider = Jobs.provider();
        playlistId = Jobs.addM3u(provider);
        await((scope, c) -> manager().deleteAll(c));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Waits for the worker to stop before the provider that serves its files goes away.
        Jobs.waitFor(() -> !manager().isWorkerRunning());
        provider.stop();
    }

    @SuppressWarnings("unchecked")
    private MovieEntity movie(String name) throws InterruptedException {
        // Takes the first 500 catalog movies in DEFAULT order and returns the one with this
        // playlist id and name; if none matches, the test fails.
        List<MovieEntity> movies = (List<MovieEntity>) await((scope, c) ->
                Jobs.app().getGraph().getCatalog().movies(null, "DEFAULT", 0, 500, c));
        for (MovieEntity m : movies) if (m.playlistId == playlistId && m.name.equals(name)) return m;
        throw new AssertionError("no movie " + name);
    }

    /** Starts a movie's download as the details screen's download action does. */
    private DownloadStatus download(String name) throws InterruptedException {
        MovieEntity m = movie(name);
        return DownloadJobsTest.download(m, m.url);
    }

    /** The download settings screen, opened as the downloads screen's settings action opens it. */
    private static SettingsFragment settings() throws InterruptedException {
        SettingsFragment fragment = SettingsJobsTest.screen("downloads");
        // The preference rows appear after the screen opens, so the test waits until downloadDir
        // is among them before clicking.
        assertTrue(Jobs.waitFor(() -> fragment.preferences.containsKey("downloadDir")));
        return fragment;
    }

    /** Clicks the settings row [key], then the entry of the side menu it opens that reads [text]. */
    private static void pick(SettingsFragment fragment, String key, String text) throws InterruptedException {
        fragment.preferences.get(key).performClick();
        Jobs.idle();
        DownloadJobsTest.menuClick(fragment.requireActivity(), text);
    }

    /** The folder downloads go to now, null for the TV's own storage. */
    private static String location() {
        try {
            // The suspend call runs to completion on this thread; an interrupt becomes an
            // unchecked error so the method fits inside waitFor lambdas.
            return (String) await((scope, c) -> manager().downloadFolder(c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the USB drive as the download location; returns its downloads folder. */
    private File chooseDrive() throws InterruptedException {
        File folder = new File(drive, "downloads");
        SettingsFragment fragment = settings();
        pick(fragment, "downloadDir", "USB drive");
        assertTrue(Jobs.waitFor(() -> folder.getPath().equals(location())));
        // The row's summary tells where downloads go.
        assertTrue(Jobs.waitFor(() -> {
            CharSequence summary = fragment.preferences.get("downloadDir").getSummary();
            return summary != null && summary.toString().endsWith("· USB drive");
        }));
        return folder;
    }

    /** Sends a media broadcast for the drive, as the system does. */
    private void mediaBroadcast(String action, String state) {
        // The shadow's state changes before the broadcast goes out, so a receiver that reads the
        // storage state sees the new one.
        ShadowEnvironment.setExternalStorageState(drive, state);
        Jobs.app().sendBroadcast(new Intent(action, Uri.fromFile(drive)));
    }

    @Test
    public void locationSettingSendsDownloadsToTheDrive() throws Exception {
        File folder = chooseDrive();
        assertEquals(DownloadStatus.QUEUED, download("The Long Road"));
        runDownloads();
        DownloadItem item = row("The Long Road");
        assertEquals("READY", item.status);
        // storagePath records the drive folder, and the file there has the plain stream's length.
        assertEquals(folder.getPath(), item.storagePath);
        byte[] plain;
        try (InputStream in = new URL(provider.base() + "movie/demo/secret/501.mp4").openStream()) {
            plain = in.readAllBytes();
        }
        assertEquals(plain.length, new File(folder, item.fileName).length());
    }

    @Test
    public void downloadsResumeWhenTheDriveReturns() throws Exception {
        File folder = chooseDrive();
        // The app's start-up housekeeping watches the media broadcasts.
        assertTrue(Jobs.waitFor(() -> shadowOf(Jobs.app()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction(Intent.ACTION_MEDIA_MOUNTED))));
        // Waits for the media receiver before unmounting, or the broadcast below would reach no
        // receiver.
        assertEquals(DownloadStatus.QUEUED, download("Night Signal"));
        // The drive goes away before the work runs, so the worker finds it unmounted and pauses
        // with errorCode DRIVE instead of failing.
        mediaBroadcast(Intent.ACTION_MEDIA_UNMOUNTED, Environment.MEDIA_UNMOUNTED);
        runDownloads();
        assertEquals("PAUSED", row("Night Signal").status);
        assertEquals("DRIVE", row("Night Signal").errorCode);
        // The run count before remounting; a higher count afterwards shows that the mount
        // broadcast enqueued new work.
        int works = works();
        mediaBroadcast(Intent.ACTION_MEDIA_MOUNTED, Environment.MEDIA_MOUNTED);
        assertTrue(Jobs.waitFor(() -> works() > works));
        runDownloads();
        DownloadItem item = row("Night Signal");
        assertEquals("READY", item.status);
        assertEquals(item.sizeBytes, new File(folder, item.fileName).length());
    }

    @Test
    public void keepDaysSettingAppliesToFinishedDownloads() throws Exception {
        SettingsFragment fragment = settings();
        pick(fragment, "downloadDir", "TV storage");
        // TV storage stores no folder, so location() reads null.
        assertTrue(Jobs.waitFor(() -> location() == null));
        assertEquals(DownloadStatus.QUEUED, download("Garden Days"));
        runDownloads();
        DownloadItem item = row("Garden Days");
        // The default keep time is 30 days: completedAt plus 30 × 86,400 = 2,592,000 seconds.
        assertEquals(Long.valueOf(item.completedAt + 30 * 86400L), item.expiresAt);
        pick(fragment, "downloadKeepDays", "7 days");
        // Changing the setting rewrites the expiry of an already finished download to completedAt
        // plus 7 × 86,400 = 604,800 seconds.
        assertTrue(Jobs.waitFor(() -> Long.valueOf(item.completedAt + 7 * 86400L).equals(row("Garden Days").expiresAt)));
    }
}
