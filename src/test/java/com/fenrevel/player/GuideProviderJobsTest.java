/*
 * Checks the scheduled library update against two playlists added through the wizard: an M3U link
 * from an Xtream panel and a Stalker portal with a MAC. After both are added, the test runs the
 * periodic "library-update" work at once through WorkManager's test driver. It then checks the
 * database: both guide sources are marked updated, the programme counts per source, the
 * channel-to-guide matches, and the update log's generations. The count helper reads each result
 * as one number.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Security;

import keystore.AndroidKeyStoreProvider;
import provider.ProviderServer;
import unnamed.ResultDestination;
import unnamed.SqlStatement;
import unnamed.TaskRunner;

/** The guide refresh of an Xtream panel and a Stalker portal added through the wizard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class GuideProviderJobsTest {

    /**
     * Returns the first column of the query's first row, parsed as a long, or -1 when there is no
     * row. For example, a COUNT(*) of two playlists comes back as the text "2" and yields 2.
     */
    private static long count(String query) {
        Object value = Jobs.app().getGraph().getDb().useConnection(true, false, db -> {
            SqlStatement statement = db.rawQuery(query);
            try {
                return statement.step() ? statement.getText(0) : null;
            } finally {
                statement.close();
            }
        });
        return value == null ? -1 : Long.parseLong((String) value);
    }

    /** Adds a playlist through the wizard: its kind, then its address and MAC rows, then Next to the result. */
    private static void addThroughWizard(long kind, String... fields) throws InterruptedException {
        PlaylistWizardActivity wizard = Robolectric.buildActivity(PlaylistWizardActivity.class,
                new Intent(Jobs.app(), PlaylistWizardActivity.class)).setup().get();
        PlaylistJobsTest.row(wizard, kind).itemView.performClick();
        // The fields come in pairs: a row id as text, then its value. For example, "10" and a URL
        // fill row 10 with that URL. IME_ACTION_NEXT commits each value the way the keyboard's
        // Next key would.
        for (int i = 0; i < fields.length; i += 2) {
            TextView field = PlaylistJobsTest.row(wizard, Long.parseLong(fields[i])).getEditableTitleView();
            field.setText(fields[i + 1]);
            field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        }
        // Row 20 is clicked twice, and the loop below then waits for the result step to appear.
        PlaylistJobsTest.row(wizard, 20).itemView.performClick();
        PlaylistJobsTest.row(wizard, 20).itemView.performClick();
        // Waits up to five times for the wizard's current step to be the result step, letting
        // pending work run between tries.
        for (int i = 0; i < 5 && !Jobs.waitFor(() -> GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                wizard.getSupportFragmentManager()) instanceof ResultDestination); i++) Jobs.idle();
    }

    @Test
    public void libraryUpdateImportsTheGuidesOfAnXtreamPanelAndAStalkerPortal() throws Exception {
        // The AndroidKeyStore provider is added only when missing, so later tests in the same JVM
        // do not add it a second time.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
        // A synchronous executor makes the update work run on the calling thread once the test
        // driver releases it.
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        ProviderServer provider = Jobs.provider();
        try {
            addThroughWizard(1, "10", provider.base() + "get.php?username=demo&password=secret&type=m3u_plus&output=ts");
            // Kind 3 takes the portal address in row 10 and the MAC in row 15; kind 1 above takes
            // only the address.
            addThroughWizard(3, "10", provider.base() + "stalker_portal/c/", "15", "00-1a-79-00-00-01");
            assertEquals(2, count("SELECT COUNT(*) FROM playlists"));
            // Enqueues the unique periodic work "library-update". The test driver then marks its
            // constraints and period delay as met, so it runs now instead of waiting.
            TaskRunner.schedulePeriodicUpdate(Jobs.app());
            WorkInfo info = WorkManager.getInstance(Jobs.app()).getWorkInfosForUniqueWork("library-update").get().get(0);
            WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setAllConstraintsMet(info.getId());
            WorkManagerTestInitHelper.getTestDriver(Jobs.app()).setPeriodDelayMet(info.getId());
            assertTrue(Jobs.waitFor(() -> count("SELECT COUNT(*) FROM epg_sources WHERE lastUpdatedAt IS NOT NULL") == 2));
            // The panel's xmltv.php holds the whole guide; the portal lists each channel's programmes from now on.
            assertEquals(12, count("SELECT COUNT(*) FROM programmes p JOIN epg_sources s ON s.id = p.sourceId WHERE s.url LIKE '%xmltv.php%'"));
            // The portal's programmes must equal those of the panel's guide that end after now,
            // since the portal lists only current and later programmes.
            assertEquals(count("SELECT COUNT(*) FROM programmes p JOIN epg_sources s ON s.id = p.sourceId WHERE s.url LIKE '%xmltv.php%' AND p.endMs > "
                    + System.currentTimeMillis()), count("SELECT COUNT(*) FROM programmes p JOIN epg_sources s ON s.id = p.sourceId WHERE s.url LIKE '%stalker_portal%'"));
            assertEquals(1, count("SELECT COUNT(*) FROM programmes p JOIN playlist_epg l ON l.epgSourceId = p.sourceId "
                    + "JOIN playlists pl ON pl.id = l.playlistId AND pl.type = 'STALKER' WHERE p.epgId = 'kids.example' AND p.title = 'Family Film'"));
            // Each playlist's channels match the guide ids of its own source.
            assertTrue(Jobs.waitFor(() -> count("SELECT COUNT(*) FROM channels WHERE epgId = tvgId") == 8));
            // Each import's log entry names the generation its source now shows.
            assertTrue(Jobs.waitFor(() -> count("SELECT COUNT(DISTINCT s.id) FROM update_log u JOIN epg_sources s "
                    + "ON s.activeGeneration = u.promotedGeneration") == 2));
        } finally {
            // The server is stopped even when an assertion fails, so it does not outlive the test.
            provider.stop();
        }
    }
}
