/*
 * Drives playlist setup and refresh through the app's own wizard and settings screens under
 * Robolectric, on a TV-sized configuration. One provider server is started for the whole class.
 * Before each test the app is reset to a new install, with a test WorkManager on a synchronous
 * executor. Each test acts the way a user would, or through the backup and settings helpers of the
 * sibling test classes. It then polls the app's database until the channel, series and playlist
 * rows reach the expected values.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedActionsStylist;
import androidx.leanback.widget.VerticalGridView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import provider.ProviderServer;
import unnamed.PairingPage;
import unnamed.PhoneEntryServer;
import unnamed.PlaylistOptions;
import unnamed.PlaylistType;
import unnamed.SettingsFragment;
import unnamed.WizardPhoneFragment;

/** Playlist refresh and management: phone entry, update now, rename, the update after a restore. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlaylistUpdateJobsTest {
    /**
     * Shared by every test in the class: started before the first test, stopped after the last.
     * Its base URL is what the playlists and the phone form point at.
     */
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
        // Re-created before each test so no work from the previous test is left queued. The
        // synchronous executor runs enqueued work on the calling thread, but work with constraints
        // still waits until the test driver marks them met.
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Clears what the previous test left, so each test starts from an empty install.
        BackupJobsTest.resetApp();
    }

    /** Settings › Playlists › the playlist [id]. */
    private static SettingsFragment playlistScreen(long id) throws InterruptedException {
        SettingsFragment playlists = SettingsJobsTest.screen("playlists");
        SettingsJobsTest.click(playlists, "playlist_" + id);
        SettingsFragment screen = SettingsJobsTest.top(playlists.requireActivity());
        // The playlist screen fills its preferences after it opens. Waiting for the "update" row
        // keeps callers from clicking a row that does not exist yet.
        assertTrue(Jobs.waitFor(() -> screen.preferences.containsKey("update")));
        return screen;
    }

    /**
     * The channel count of one playlist, as the text of the helper's v column. Callers compare it
     * with "0" or "4".
     */
    private static String channels(long id) {
        return BackupJobsTest.rows("SELECT COUNT(*) AS v FROM channels WHERE playlistId = ?", id).get(0);
    }

    /**
     * The details step's phone entry: the step serves its pairing form where the TV has a LAN address
     * (this machine has none, so it shows the offline hint and the test starts the step's server the
     * same way); a phone's post of the form reaches the wizard.
     */
    @Test
    public void phoneSendsTheAccountDetailsToTheWizard() throws Exception {
        // setup() creates, starts and resumes the wizard before its first guided step is read.
        PlaylistWizardActivity wizard = Robolectric.buildActivity(PlaylistWizardActivity.class,
                new Intent(Jobs.app(), PlaylistWizardActivity.class)).setup().get();
        Jobs.idle();
        GuidedStepSupportFragment types = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(wizard.getSupportFragmentManager());
        VerticalGridView list = types.getGuidedActionsStylist().getActionsGridView();
        // Scans the visible actions of the type step and clicks the one with id 2. The details
        // step cast below is the one this click leads to.
        for (int i = 0; i < list.getChildCount(); i++) {
            GuidedActionsStylist.ViewHolder holder = (GuidedActionsStylist.ViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder.getAction().getId() == 2) holder.itemView.performClick();
        }
        Jobs.idle();
        WizardPhoneFragment details = (WizardPhoneFragment) GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(wizard.getSupportFragmentManager());
        PairingPage page = details.wizardState;
        PhoneEntryServer server = page.pairingTask;
        // A null pairing task means the step started no server. It then shows the offline hint,
        // and the test binds a server to the page itself.
        if (server == null) {
            assertTrue(String.valueOf(details.getGuidanceStylist().getDescriptionView().getText())
                    .endsWith(wizard.getString(R.string.wizard_phone_offline)));
            // Tries the page's ports in order. An IOException on start is taken as a busy port,
            // and the next port is tried.
            for (Object port : PairingPage.PORTS) {
                try {
                    server = new PhoneEntryServer(page, (Integer) port);
                    server.start();
                    break;
                } catch (java.io.IOException busy) {
                    server = null;
                }
            }
        }
        try {
            // The form is served at the server's port under the page's token. A plain GET must
            // return the HTML form before the form is posted.
            URL form = new URL("http://127.0.0.1:" + server.port + "/" + page.token);
            try (InputStream in = form.openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<form method=\"post\">"));
            }
            // With output enabled, the connection sends a POST with a form-encoded body. The
            // provider base is URL-encoded because it holds characters such as ':' and '/'.
            HttpURLConnection post = (HttpURLConnection) form.openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("url=" + URLEncoder.encode(provider.base(), "UTF-8") + "&username=demo&password=secret")
                    .getBytes(StandardCharsets.UTF_8));
            // Asking for the response code sends the request. The view model is then polled
            // because the fields reach the wizard after the response.
            assertEquals(200, post.getResponseCode());
            assertTrue(Jobs.waitFor(() -> "demo".equals(wizard.getViewModel().username)));
            assertEquals(provider.base(), wizard.getViewModel().url);
            assertEquals("secret", wizard.getViewModel().password);
        } finally {
            // A server the test started is closed here. One the step started belongs to the step
            // and is left open.
            if (page.pairingTask == null) PhoneEntryServer.safeClose(server.serverSocket);
        }
    }

    @Test
    public void updateNowReadsTheLocalPlaylistFileAgain() throws Exception {
        // Reads the provider's M3U once, so the content resolver can serve the same bytes as a
        // local document.
        byte[] m3u;
        try (InputStream in = new URL(provider.base() + "playlist.m3u").openStream()) {
            m3u = in.readAllBytes();
        }
        Uri file = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Alocal.m3u");
        // The supplier builds a new stream over the same bytes on each open, so the second update
        // reads the whole file again.
        Shadows.shadowOf(Jobs.app().getContentResolver()).registerInputStreamSupplier(file, () -> new ByteArrayInputStream(m3u));
        // Creates the playlist through the repository inside runBlocking. The Object result is
        // cast to the new playlist id, and the progress callback ignores its text.
        long id = (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph()
                .getPlaylistRepository().createPlaylist("Local", PlaylistType.M3U, file.toString(), text -> Unit.INSTANCE,
                        PlaylistOptions.TV_AND_VOD, c));
        // Creating the playlist imports no channels; they arrive only with the update below.
        assertEquals("0", channels(id));
        SettingsJobsTest.click(playlistScreen(id), "update");
        // The provider's playlist gives four channels.
        assertTrue(Jobs.waitFor(() -> channels(id).equals("4")));
        // The file gives no dates, so a series keeps the date of the update that first added it.
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT COUNT(*) AS v FROM playlists WHERE id = ? AND generation = "
                + "(SELECT MAX(generation) FROM series WHERE playlistId = ?)", id, id).get(0).equals("1")));
        // Each series row as "sourceKey|addedAt", ordered by key, so two snapshots compare as
        // equal lists.
        String series = "SELECT sourceKey || '|' || addedAt AS v FROM series WHERE playlistId = ? ORDER BY sourceKey";
        List<String> added = BackupJobsTest.rows(series, id);
        // The generation that the first update stamped on the series rows.
        String generation = BackupJobsTest.rows("SELECT MAX(generation) AS v FROM series WHERE playlistId = ?", id).get(0);
        SettingsJobsTest.click(playlistScreen(id), "update");
        // Zero series left at the old generation shows that the second update re-stamped every
        // series. The unchanged snapshot below shows their addedAt values were kept.
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT COUNT(*) AS v FROM series WHERE playlistId = ? AND generation = ?",
                id, Long.parseLong(generation)).get(0).equals("0")));
        // Without this check, the equality below would also pass on two empty lists.
        assertFalse(added.isEmpty());
        assertEquals(added, BackupJobsTest.rows(series, id));
    }

    @Test
    public void renameChangesThePlaylistsName() throws Exception {
        long id = Jobs.addM3u(provider);
        SettingsFragment screen = playlistScreen(id);
        SettingsJobsTest.click(screen, "name");
        // The answer has spaces on both sides; the stored name is expected with them trimmed.
        SettingsJobsTest.answer(screen.requireActivity(), " Living room ");
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT name AS v FROM playlists WHERE id = ?", id)
                .equals(java.util.List.of("Living room"))));
    }

    @Test
    public void restoredPlaylistsAreImportedByTheLibraryUpdate() throws Exception {
        Jobs.addM3u(provider);
        // Exports a backup that holds the one playlist. The app is then reset, so the restore
        // lands on an empty install.
        File backup = BackupJobsTest.export(null);
        BackupJobsTest.resetApp();
        String restored = BackupJobsTest.restore(backup, null);
        assertTrue(restored, restored.startsWith("Restored: 1 playlists"));
        // The restore brings back the playlist rows but no channels.
        assertEquals("0", BackupJobsTest.rows("SELECT COUNT(*) AS v FROM channels").get(0));
        // The restore's import is unique work named library-update-now. It waits on constraints,
        // so the test driver marks them met and the synchronous executor runs it.
        WorkInfo info = WorkManager.getInstance(Jobs.app()).getWorkInfosForUniqueWork("library-update-now").get().get(0);
        WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setAllConstraintsMet(info.getId());
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT COUNT(*) AS v FROM channels").get(0).equals("4")));
        // Once the update has run, no playlist is left without a lastUpdatedAt.
        assertTrue(Jobs.waitFor(() -> BackupJobsTest.rows("SELECT COUNT(*) AS v FROM playlists WHERE lastUpdatedAt IS NULL")
                .get(0).equals("0")));
    }
}
