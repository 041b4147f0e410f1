/*
 * Drives backup and restore through the settings screens: export runs Create backup and returns
 * the last file in the backups folder, restore runs Restore backup and returns the side menu's
 * title and subtitle or the latest toast. newInstall resets rows, profile and settings before and
 * after each test. snapshot runs each TABLES query and keeps its rows as a string, so table
 * contents can be compared across a backup and restore. One test fills every listed table and
 * restores a plain backup into a wiped app; the other checks that a passphrase backup keeps the
 * playlist password hidden and returns it only with the right passphrase.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.AppSettings;
import unnamed.BackupRestoreRowsKt;
import unnamed.ConnectionManagerHolder;
import unnamed.CoroutineBridge;
import unnamed.DaoSqlKt;
import unnamed.PlaylistType;
import unnamed.SettingsFragment;
import unnamed.Transformer;

/** Backup and restore (J.4, J.5), through Settings › Backup and restore. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BackupJobsTest {
    /**
     * Each query joins a table's compared columns with '|' into one column named v, the name rows
     * reads; the queries without ORDER BY cover tables that hold one row in the test.
     */
    private static final String[] TABLES = {
        "SELECT name || '|' || type || '|' || url || '|' || enabled || '|' || position AS v FROM playlists ORDER BY id",
        "SELECT profileId || '|' || kind || '|' || ref || '|' || position || '|' || addedAt AS v FROM favorites ORDER BY ref",
        "SELECT profileId || '|' || kind || '|' || ref || '|' || title || '|' || lastWatchedAt || '|' || positionMs AS v FROM history ORDER BY ref",
        "SELECT playlistId || '|' || name || '|' || isCustom AS v FROM groups WHERE isCustom = 1 ORDER BY name",
        "SELECT playlistId || '|' || sourceKey || '|' || position AS v FROM custom_group_members ORDER BY sourceKey",
        "SELECT profileId || '|' || playlistId || '|' || groupName || '|' || hidden || '|' || blocked AS v FROM group_flags ORDER BY groupName",
        "SELECT profileId || '|' || playlistId || '|' || sourceKey || '|' || hidden || '|' || blocked AS v FROM channel_flags ORDER BY sourceKey",
        "SELECT playlistId || '|' || channelKey || '|' || epgId || '|' || programmeTitle || '|' || programmeStartMs || '|' || remindAtMs AS v FROM reminders",
        "SELECT name || '|' || url || '|' || priority || '|' || timeOffsetMinutes AS v FROM epg_sources",
        "SELECT name || '|' || isKids AS v FROM profiles ORDER BY id",
        "SELECT profileId || '|' || channelRef || '|' || startMs || '|' || endMs || '|' || title || '|' || epgId || '|' || addedAt AS v FROM watch_later",
    };

    private static ConnectionManagerHolder db() {
        return Jobs.app().getGraph().getDb();
    }

    /**
     * A write connection; the returned long is used as the new row's id, as with the custom group
     * below.
     */
    static long sql(String sql, Object... args) {
        return CoroutineBridge.perform(db(), false, true, d -> DaoSqlKt.write(d, sql, args));
    }

    /**
     * Read-only; each row's v column becomes one string.
     */
    static List<String> rows(String sql, Object... args) {
        return CoroutineBridge.perform(db(), true, false, d -> DaoSqlKt.queryRows(d, sql, args, r -> r.string("v")));
    }

    /**
     * One entry per table, so a failed comparison shows which table differs.
     */
    private static List<String> snapshot() {
        List<String> all = new ArrayList<>();
        for (String table : TABLES) all.add(rows(table).toString());
        return all;
    }

    /**
     * The external files folder when the device has one, else the internal one; export looks for
     * the new file here.
     */
    private static File backupDir(Activity activity) {
        File base = activity.getExternalFilesDir(null);
        return new File(base != null ? base : activity.getFilesDir(), "backups");
    }

    /** Settings › Backup and restore › Create backup, plain or with [passphrase]; returns the file written. */
    static File export(String passphrase) throws InterruptedException {
        SettingsFragment backup = SettingsJobsTest.screen("backup");
        Activity activity = backup.requireActivity();
        File[] before = backupDir(activity).listFiles();
        // A missing folder lists null and counts as zero files.
        int count = before == null ? 0 : before.length;
        SettingsJobsTest.click(backup, "createBackup");
        // Chooses the plain or the passphrase option; the passphrase is then typed into the next
        // prompt.
        SettingsJobsTest.pick(activity, passphrase == null ? "plain" : "secret");
        if (passphrase != null) SettingsJobsTest.answer(activity, passphrase);
        // Where a document picker is offered, the backups folder is chosen in it.
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        // Null when no picker was started; otherwise the picker's result points at the backups
        // folder under the suggested title.
        if (create != null) {
            backupDir(activity).mkdirs();
            Uri target = Uri.fromFile(new File(backupDir(activity), create.intent.getStringExtra(Intent.EXTRA_TITLE)));
            shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(target));
        }
        // Needs both a new file and a toast starting with "Backup saved"; the latest toast is the
        // failure message so a timeout shows what the app said.
        assertTrue(ShadowToast.getTextOfLatestToast(), Jobs.waitFor(() -> backupDir(activity).listFiles() != null
                && backupDir(activity).listFiles().length > count && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Backup saved")));
        File[] files = backupDir(activity).listFiles();
        return files[files.length - 1];
    }

    /** Settings › Backup and restore › Restore backup, the file picked from the backups folder; returns the dialog's text. */
    static String restore(File file, String passphrase) throws InterruptedException {
        // Clears earlier toasts so only this restore's outcome is read.
        ShadowToast.reset();
        SettingsFragment backup = SettingsJobsTest.screen("backup");
        Activity activity = backup.requireActivity();
        SettingsJobsTest.click(backup, "restoreBackup");
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // With a document picker the file comes back as its result; without one the file is chosen
        // by name from the app's list.
        if (open != null) {
            shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } else {
            SettingsJobsTest.pick(activity, file.getName());
        }
        SettingsJobsTest.pick(activity, "yes");
        if (passphrase != null) SettingsJobsTest.answer(activity, passphrase);
        // The wait's result is not checked; when neither the side menu nor a failure toast
        // appears, the latest toast is returned instead.
        Jobs.waitFor(() -> SettingsJobsTest.sideMenu(activity) != null || (ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Restore failed")));
        View menu = ((FrameLayout) activity.findViewById(android.R.id.content)).findViewWithTag("iw_side_menu");
        return menu == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) menu.findViewById(R.id.title)).getText() + ": " + ((TextView) menu.findViewById(R.id.subtitle)).getText();
    }

    /** What a new install holds: no rows and the default settings. */
    private static void wipe() throws InterruptedException {
        BackupRestoreRowsKt.d(Jobs.app().getGraph().getDb());
        resetSettings();
    }

    /** The app's data outlives one test here (one graph a process), so each test starts and ends on a new install. */
    @Before
    @After
    public void newInstall() throws InterruptedException {
        // The same reset runs before and after each test.
        resetApp();
    }

    static void resetApp() throws InterruptedException {
        // Nothing in the app's manifest initializes WorkManager here, so the test initializes the real one.
        if (!WorkManager.isInitialized()) WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app());
        BackupRestoreRowsKt.d(Jobs.app().getGraph().getDb());
        // Profile 1 is made to exist and be active, the profileId every insert below uses.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getDb().profileDao().ensureDefaultProfile(c));
        // commit writes the cleared preferences synchronously before the settings are reset.
        Jobs.app().getGraph().getProfiles().getSettings().getPreferences().edit().clear().commit();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getProfiles().refreshActiveProfile(1L, c));
        resetSettings();
    }

    static void resetSettings() throws InterruptedException {
        // Ignores the current settings and returns a new AppSettings, so updateSettings stores the
        // defaults.
        Transformer defaults = new Transformer() {
            @Override
            public Object invoke(Object value) {
                return new AppSettings();
            }
        };
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getComponents().updateSettings(defaults, c));
    }

    @Test
    public void aBackupRestoresIntoAFreshInstall() throws Exception {
        ProviderServer provider = Jobs.provider();
        try {
            long playlist = Jobs.addM3u(provider);
            // At least three channel keys and one named group are needed, as get(0) to get(2)
            // below show.
            List<String> keys = rows("SELECT sourceKey AS v FROM channels WHERE playlistId = ? ORDER BY sourceKey", playlist);
            String group = rows("SELECT groupName AS v FROM channels WHERE playlistId = ? AND groupName IS NOT NULL LIMIT 1", playlist).get(0);
            // Refs take the form playlistId:sourceKey, e.g. 7:abc for playlist 7.
            String ref = playlist + ":" + keys.get(0);
            // An hour ahead: the reminder fires 5 minutes before a 30-minute programme, the
            // watch-later entry runs 90 minutes.
            long future = System.currentTimeMillis() + 3_600_000L;
            sql("INSERT INTO favorites (profileId, kind, ref, position, addedAt) VALUES (1, 'CHANNEL', ?, 0, 5)", ref);
            sql("INSERT INTO history (profileId, kind, ref, title, lastWatchedAt, positionMs, durationMs) VALUES (1, 'CHANNEL', ?, 'News', 7, 0, 0)", ref);
            sql("INSERT INTO history (profileId, kind, ref, title, lastWatchedAt, positionMs, durationMs) VALUES (1, 'MOVIE', ?, 'Film', 8, 60000, 600000)", playlist + ":m1");
            // A custom group on playlistId 0; its new id becomes the member row's groupId.
            long custom = sql("INSERT INTO groups (playlistId, name, isCustom, position) VALUES (0, 'Mine', 1, 0)");
            sql("INSERT INTO custom_group_members (groupId, playlistId, sourceKey, position) VALUES (?, ?, ?, 0)", custom, playlist, keys.get(1));
            sql("INSERT INTO group_flags (profileId, playlistId, groupName, hidden, blocked) VALUES (1, ?, ?, 0, 1)", playlist, group);
            sql("INSERT INTO channel_flags (profileId, playlistId, sourceKey, hidden, blocked) VALUES (1, ?, ?, 1, 0)", playlist, keys.get(2));
            sql("INSERT INTO reminders (playlistId, channelKey, epgId, programmeTitle, programmeStartMs, programmeEndMs, remindAtMs) "
                    + "VALUES (?, ?, 'e1', 'Show', ?, ?, ?)", playlist, keys.get(0), future, future + 1_800_000L, future - 300_000L);
            sql("INSERT INTO watch_later (profileId, channelRef, startMs, endMs, title, channelName, epgId, description, addedAt) "
                    + "VALUES (1, ?, ?, ?, 'Match', 'One', 'e2', 'Final', 9)", ref, future, future + 5_400_000L);
            sql("INSERT INTO epg_sources (name, url, priority, timeOffsetMinutes) VALUES ('Guide', ?, 0, 60)", provider.base() + "epg.xml");
            SettingsFragment display = SettingsJobsTest.screen("display");
            // showLogos starts on, so one click turns it off; the wait rethrows
            // InterruptedException unchecked because the lambda cannot throw it.
            SettingsJobsTest.click(display, "showLogos");
            assertTrue(Jobs.waitFor(() -> {
                try {
                    return !SettingsJobsTest.settings().showLogos;
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }));
            // Taken after every insert, as the state the restore must bring back.
            List<String> before = snapshot();

            File file = export(null);
            // A newer version's settings field is read past.
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Puts "futureField":1 first in the settings JSON, which sits escaped inside a string
            // in the backup; restore must still succeed.
            Files.write(file.toPath(), text.replace("\"settings\":\"{", "\"settings\":\"{\\\"futureField\\\":1,").getBytes(StandardCharsets.UTF_8));
            wipe();
            // Back to the default after the wipe, so the false read after restore must come from
            // the backup.
            assertTrue(SettingsJobsTest.settings().showLogos);

            String restored = restore(file, null);
            // The message counts one playlist and one favorite, matching the rows inserted above.
            assertTrue(restored, restored.startsWith("Restored: 1 playlists, 1 favorites"));
            assertEquals(before, snapshot());
            assertFalse(SettingsJobsTest.settings().showLogos);
            // The restored playlists are downloaded again at once.
            assertFalse(WorkManager.getInstance(Jobs.app()).getWorkInfosForUniqueWork("library-update-now").get().isEmpty());
        } finally {
            provider.stop();
        }
    }

    /** A backup made with a passphrase carries the playlist's password; a wrong passphrase is refused. */
    @Test
    public void passwordsComeBackOnlyWithTheRightPassphrase() throws Exception {
        ProviderServer provider = Jobs.provider();
        try {
            // The password travels in the playlist URL's query.
            String url = provider.base() + "get.php?username=demo&password=secret&type=m3u_plus";
            Jobs.addPlaylist(PlaylistType.M3U, url);
            File file = export("correct horse");
            // The passphrase backup's text does not carry the password in the clear.
            assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("password=secret"));
            wipe();
            String refused = restore(file, "wrong horse");
            assertTrue(refused, refused.startsWith("Restore failed"));
            // A refused restore leaves the playlists table empty.
            assertEquals(List.of(), rows("SELECT url AS v FROM playlists"));
            String restored = restore(file, "correct horse");
            assertTrue(restored, restored.startsWith("Restored"));
            // Only the right passphrase brings back the full URL with its password.
            assertEquals(List.of(url), rows("SELECT url AS v FROM playlists"));
        } finally {
            provider.stop();
        }
    }
}
