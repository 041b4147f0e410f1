package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.PlaylistOptions;
import unnamed.PlaylistType;
import unnamed.SettingsFragment;

/** Playlist refresh and management (sections H.4, H.5): update now, rename, the update after a restore. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlaylistUpdateJobsTest {
    private static ProviderServer provider;

    @BeforeClass
    public static void startProvider() throws Exception {
        provider = Jobs.provider();
    }

    @AfterClass
    public static void stopProvider() {
        provider.stop();
    }

    @Before
    public void newInstall() throws InterruptedException {
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        BackupJobsTest.resetApp();
    }

    /** Settings › Playlists › the playlist [id]. */
    private static SettingsFragment playlistScreen(long id) throws InterruptedException {
        SettingsFragment playlists = SettingsJobsTest.screen("playlists");
        SettingsJobsTest.click(playlists, "playlist_" + id);
        SettingsFragment screen = SettingsJobsTest.top(playlists.requireActivity());
        assertTrue(Jobs.waitFor(() -> screen.preferences.containsKey("update")));
        return screen;
    }

    private static String channels(long id) {
        return BackupJobsTest.rows("SELECT COUNT(*) AS v FROM channels WHERE playlistId = ?", id).get(0);
    }

    @Test
    public void updateNowReadsTheLocalPlaylistFileAgain() throws Exception {
        byte[] m3u;
        try (InputStream in = new URL(provider.base() + "playlist.m3u").openStream()) {
            m3u = in.readAllBytes();
        }
        Uri file = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Alocal.m3u");
        Shadows.shadowOf(Jobs.app().getContentResolver()).registerInputStreamSupplier(file, () -> new ByteArrayInputStream(m3u));
        long id = (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph()
                .getPlaylistRepository().createPlaylist("Local", PlaylistType.M3U, file.toString(), text -> Unit.INSTANCE,
                        PlaylistOptions.TV_AND_VOD, c));
        assertEquals("0", channels(id));
        SettingsJobsTest.click(playlistScreen(id), "update");
        assertTrue(Jobs.waitFor(() -> channels(id).equals("4")));
    }

    @Test
    public void renameChangesThePlaylistsName() throws Exception {
        long id = Jobs.addM3u(provider);
        SettingsFragment screen = playlistScreen(id);
        SettingsJobsTest.click(screen, "name");
        SettingsJobsTest.answer(screen.requireActivity(), " Living room ");
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT name AS v FROM playlists WHERE id = ?", id)
                .equals(java.util.List.of("Living room"))));
    }

    @Test
    public void restoredPlaylistsAreImportedByTheLibraryUpdate() throws Exception {
        Jobs.addM3u(provider);
        File backup = BackupJobsTest.export(null);
        BackupJobsTest.resetApp();
        String restored = BackupJobsTest.restore(backup, null);
        assertTrue(restored, restored.startsWith("Restored: 1 playlists"));
        assertEquals("0", BackupJobsTest.rows("SELECT COUNT(*) AS v FROM channels").get(0));
        WorkInfo info = WorkManager.getInstance(Jobs.app()).getWorkInfosForUniqueWork("library-update-now").get().get(0);
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setAllConstraintsMet(info.getId());
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT COUNT(*) AS v FROM channels").get(0).equals("4")));
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT COUNT(*) AS v FROM playlists WHERE lastUpdatedAt IS NULL")
                .get(0).equals("0")));
    }
}
