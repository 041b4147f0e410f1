/*
 * Exercises playlist jobs under Robolectric against a ProviderServer shared by the class. It
 * covers the add-playlist wizard for M3U URLs, pasted links, local files, get.php links stored as
 * XTREAM, and STALKER portals. It also covers the periodic library update through WorkManager, and
 * the settings screens that test, move, disable and delete playlists and show hidden channels and
 * groups again. Wizard steps are Leanback GuidedStepSupportFragments driven by action id: row
 * finds the shown row, click presses it, and type fills an edit row and sends Next. Results are
 * read back through the app graph's repositories and raw SQL inside runBlocking. Because the graph
 * and its database outlive each test, checks go by the newest playlist id rather than by counts.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedActionsStylist;
import androidx.leanback.widget.VerticalGridView;

import com.fenrevel.player.ui.settings.SettingsActivity;
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.Security;

import java.net.URL;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import keystore.AndroidKeyStoreProvider;
import provider.ProviderServer;
import kotlin.Unit;
import unnamed.AccountRecord;
import unnamed.ChannelFilter;
import unnamed.EpgRepository2;
import unnamed.GroupEdits;
import unnamed.GroupFlagRow;
import unnamed.PlaylistOptions;
import unnamed.PlaylistType;
import unnamed.ConnectionManagerHolder;
import unnamed.DaoSqlKt;
import unnamed.ResultDestination;
import unnamed.SettingsFragment;
import unnamed.SuspendDatabaseCalls;

/** Playlist jobs: the wizard, library refresh, playlist settings, against the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlaylistJobsTest {
    /**
     * Static and shared by all tests of the class; started before the first and stopped after the
     * last.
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

    /** WorkManager as its start-up initializer makes it, with a test driver for constraints and periods. */
    @Before
    public void initWorkManager() {
        // The JVM has no provider by this name unless one is added; the check keeps later tests
        // from adding a second instance.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
        // SynchronousExecutor runs each work item on the calling thread, and the test initializer
        // makes getTestDriver available for the periodic test.
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    private static PlaylistWizardActivity openWizard() throws InterruptedException {
        // setup() takes the activity through create, start and resume; the idle then lets the
        // first step appear.
        PlaylistWizardActivity wizard = Robolectric.buildActivity(PlaylistWizardActivity.class,
                new Intent(Jobs.app(), PlaylistWizardActivity.class)).setup().get();
        Jobs.idle();
        return wizard;
    }

    private static GuidedStepSupportFragment step(PlaylistWizardActivity wizard) {
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(wizard.getSupportFragmentManager());
    }

    /** The row of action [id] in the step's list or its buttons, as shown. */
    static GuidedActionsStylist.ViewHolder row(PlaylistWizardActivity wizard, long id) throws InterruptedException {
        Jobs.idle();
        GuidedStepSupportFragment step = step(wizard);
        // Searches the actions list first, then the buttons list. Only rows that have a view are
        // children of a grid, so an action that is not laid out is not found.
        for (VerticalGridView grid : new VerticalGridView[] {step.getGuidedActionsStylist().getActionsGridView(),
                step.getGuidedButtonActionsStylist().getActionsGridView()}) {
            // The grid check skips a step that lacks one of the two lists.
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                GuidedActionsStylist.ViewHolder holder = (GuidedActionsStylist.ViewHolder) grid.getChildViewHolder(grid.getChildAt(i));
                if (holder.getAction().getId() == id) return holder;
            }
        }
        throw new AssertionError("no action " + id + " on " + step);
    }

    private static void click(PlaylistWizardActivity wizard, long id) throws InterruptedException {
        row(wizard, id).itemView.performClick();
        Jobs.idle();
    }

    /** Types text into an edit row and confirms it with the keyboard's Next. */
    private static void type(PlaylistWizardActivity wizard, long id, String text) throws InterruptedException {
        TextView field = row(wizard, id).getEditableTitleView();
        field.setText(text);
        // Sets the text, then sends IME Next as a user confirming the field would; the idle lets
        // the step react.
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        Jobs.idle();
    }

    @SuppressWarnings("unchecked")
    private static List<AccountRecord> playlists() throws Exception {
        return (List<AccountRecord>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> Jobs.app().getGraph().getPlaylistRepository().getAll(c));
    }

    /**
     * Next on the details step and on the content step, then waits for the check step's result: the
     * playlist saved last. The app's graph, and so its database, outlives a test.
     */
    private static AccountRecord finish(PlaylistWizardActivity wizard) throws Exception {
        // The newest id before the wizard runs, so a playlist saved by an earlier test is not
        // taken for this one.
        long before = newest();
        click(wizard, 20);
        click(wizard, 20);
        // An account's first import reads every category, so it gets a few rounds.
        for (int i = 0; i < 5 && !Jobs.waitFor(() -> step(wizard) instanceof ResultDestination); i++) Jobs.idle();
        // The message is empty on success; otherwise it holds the current step's title and
        // description, so a failure shows where the wizard stopped.
        assertTrue(step(wizard) instanceof ResultDestination ? "" : step(wizard).getGuidanceStylist().getTitleView().getText()
                + " / " + step(wizard).getGuidanceStylist().getDescriptionView().getText(), step(wizard) instanceof ResultDestination);
        assertTrue(newest() > before);
        return record(newest());
    }

    private static long newest() throws Exception {
        // Zero when there are no playlists. Taking the maximum means gaps left by deleted ids do
        // not matter.
        long id = 0;
        for (AccountRecord record : playlists()) id = Math.max(id, record.id);
        return id;
    }

    private static AccountRecord record(long id) {
        for (AccountRecord record : playlistsUnchecked()) {
            if (record.id == id) return record;
        }
        // Null when no playlist has the id, which the delete test waits for.
        return null;
    }

    /** Catch-up days of the sample channels as the import stored them (News One 3, News Two 0, Sport Live 7). */
    @SuppressWarnings("unchecked")
    private static void assertCatchup(long playlistId) throws Exception {
        ConnectionManagerHolder db = Jobs.app().getGraph().getDb();
        // Joins name and catchupDays in SQL and sorts by name, giving one string per channel in a
        // fixed order for a single list compare.
        List<String> days = (List<String>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                DaoSqlKt.query(db, "SELECT name || '=' || catchupDays AS d FROM channels WHERE playlistId = ? AND name IN "
                        + "('News One', 'News Two', 'Sport Live') ORDER BY name", new Object[] {playlistId}, row -> row.string("d"), c));
        assertEquals(List.of("News One=3", "News Two=0", "Sport Live=7"), days);
    }

    @Test
    public void wizardAddsAnM3uPlaylist() throws Exception {
        PlaylistWizardActivity wizard = openWizard();
        click(wizard, 1);
        type(wizard, 10, provider.base() + "playlist.m3u");
        AccountRecord record = finish(wizard);
        assertEquals("M3U", record.type);
        assertCatchup(record.id);
        // The summary must have a nonzero digit after any leading non-digits: "Imported 12
        // channels" matches, while "Imported 0 channels, 5 groups" fails because the first digit
        // is 0.
        assertTrue(wizard.getViewModel().resultSummary, wizard.getViewModel().resultSummary.matches("\\D*[1-9].*"));
        // On the result step, action 1 closes the wizard, as isFinishing then shows.
        click(wizard, 1);
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void wizardPastesALinkAndLoadsALocalFile() throws Exception {
        PlaylistWizardActivity wizard = openWizard();
        click(wizard, 1);
        String link = provider.base() + "playlist.m3u";
        // The clip has a space at each end; after action 12 the view model's url must equal the
        // link without them.
        wizard.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", " " + link + " "));
        click(wizard, 12);
        assertEquals(link, wizard.getViewModel().url);

        byte[] m3u;
        // Reads the playlist from the provider, so the local file holds the same channels as the
        // URL tests.
        try (InputStream in = new URL(link).openStream()) {
            m3u = in.readAllBytes();
        }
        Uri file = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Atv.m3u");
        // The shadow content resolver returns these bytes whenever this URI is opened.
        Shadows.shadowOf(wizard.getContentResolver()).registerInputStreamSupplier(file, () -> new ByteArrayInputStream(m3u));
        click(wizard, 11);
        // Action 11 started an ACTION_OPEN_DOCUMENT picker; the shadow recorded it, and
        // receiveResult hands back the file URI as the user's choice.
        Intent picker = Shadows.shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Shadows.shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        // One Next here, then the same wait for the result step as in finish.
        click(wizard, 20);
        assertTrue(Jobs.waitFor(() -> step(wizard) instanceof ResultDestination));
        // The saved playlist keeps the content URI as its url.
        assertEquals(file.toString(), record(newest()).url);
        assertTrue(wizard.getViewModel().resultSummary, wizard.getViewModel().resultSummary.matches("\\D*[1-9].*"));
    }

    @Test
    public void wizardTurnsAGetPhpLinkIntoAnXtreamAccount() throws Exception {
        PlaylistWizardActivity wizard = openWizard();
        click(wizard, 1);
        // A get.php link carrying a user name and a password; it must be saved as type XTREAM with
        // credentials set, not as a plain M3U.
        type(wizard, 10, provider.base() + "get.php?username=demo&password=secret&type=m3u_plus&output=ts");
        AccountRecord record = finish(wizard);
        assertEquals("XTREAM", record.type);
        assertCatchup(record.id);
        assertNotNull(record.credentials);
        assertTrue(wizard.getViewModel().resultSummary, wizard.getViewModel().resultSummary.matches("\\D*[1-9].*"));
    }

    @Test
    public void wizardAddsAStalkerPortal() throws Exception {
        PlaylistWizardActivity wizard = openWizard();
        click(wizard, 3);
        type(wizard, 10, provider.base() + "stalker_portal/c/");
        // Action 15 is a second field the portal flow fills before finishing.
        type(wizard, 15, "00-1a-79-00-00-01");
        AccountRecord record = finish(wizard);
        assertEquals("STALKER", record.type);
        assertCatchup(record.id);
        assertNotNull(record.credentials);
        assertTrue(wizard.getViewModel().resultSummary, wizard.getViewModel().resultSummary.matches("\\D*[1-9].*"));
    }

    @Test
    public void periodicLibraryUpdateImportsADuePlaylist() throws Exception {
        // Creates the playlist through the repository, with a progress callback that does nothing,
        // and returns its id; the wizard is not used.
        long id = (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph()
                .getPlaylistRepository().createPlaylist("Demo", PlaylistType.M3U, provider.base() + "playlist.m3u",
                        text -> Unit.INSTANCE, PlaylistOptions.TV_AND_VOD, c));
        // The app's start-up schedules the hourly update.
        WorkManager work = WorkManager.getInstance(Jobs.app());
        // waitFor covers the work being enqueued only after the test has started.
        assertTrue(Jobs.waitFor(() -> !infos(work, "library-update").isEmpty()));
        WorkInfo periodic = infos(work, "library-update").get(0);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(Jobs.app());
        // Marking the constraints and the period delay as met makes the test driver run the
        // periodic work now instead of after its period.
        driver.setAllConstraintsMet(periodic.getId());
        driver.setPeriodDelayMet(periodic.getId());
        // A set lastUpdatedAt and a null lastError mean the worker imported this playlist without
        // error.
        assertTrue(Jobs.waitFor(() -> record(id).lastUpdatedAt != null));
        assertEquals(null, record(id).lastError);
    }

    private static List<WorkInfo> infos(WorkManager work, String name) {
        try {
            // get() blocks until the future completes; checked exceptions are wrapped so the call
            // works inside waitFor lambdas.
            return work.getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<AccountRecord> playlistsUnchecked() {
        try {
            // Wraps the checked exceptions, since record is called inside waitFor lambdas.
            return playlists();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The settings screen shown on top once it has a row [key]. */
    private static SettingsFragment shown(SettingsActivity settings, String key) throws InterruptedException {
        assertTrue(key, Jobs.waitFor(() -> {
            // Looks at the top fragment each round, because after a click the next screen can
            // appear later.
            Object top = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
            return top instanceof SettingsFragment && ((SettingsFragment) top).preferences.containsKey(key);
        }));
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static SettingsActivity settings() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Jobs.app(), SettingsActivity.class)).setup().get();
        Jobs.idle();
        return settings;
    }

    @SuppressWarnings("unchecked")
    private static List<String> rows(String sql, Object... args) throws Exception {
        ConnectionManagerHolder db = Jobs.app().getGraph().getDb();
        // Reads only the column named hidden, so the SQL passed in must select it.
        return (List<String>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                DaoSqlKt.query(db, sql, args, row -> row.string("hidden"), c));
    }

    private static void sql(String sql, Object... args) throws Exception {
        ConnectionManagerHolder db = Jobs.app().getGraph().getDb();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                SuspendDatabaseCalls.performSuspending(db, false, true, conn -> DaoSqlKt.write(conn, sql, args), c));
    }

    @Test
    public void playlistSettingsTestMoveDisableAndDelete() throws Exception {
        // Two playlists, so moving the first down has a neighbour to pass.
        long first = Jobs.addM3u(provider);
        long second = Jobs.addM3u(provider);
        SettingsActivity settings = settings();
        shown(settings, "playlists").preferences.get("playlists").performClick();
        shown(settings, "playlist_" + first).preferences.get("playlist_" + first).performClick();
        SettingsFragment screen = shown(settings, "test");
        screen.preferences.get("test").performClick();
        // The test row's summary becomes "Connection OK" once the check against the provider
        // finishes.
        assertTrue(Jobs.waitFor(() -> "Connection OK".equals(String.valueOf(screen.preferences.get("test").getSummary()))));
        screen.preferences.get("moveDown").performClick();
        // After moving down, the first playlist has a higher position than the second.
        assertTrue(Jobs.waitFor(() -> record(first).position > record(second).position));
        screen.preferences.get("enabled").performClick();
        assertTrue(Jobs.waitFor(() -> !record(first).enabled));
        screen.preferences.get("delete").performClick();
        // The deleted playlist is gone from the repository, while the second one is still there.
        assertTrue(Jobs.waitFor(() -> record(first) == null));
        assertNotNull(record(second));
    }

    @Test
    public void hiddenChannelsShowAgain() throws Exception {
        long id = Jobs.addM3u(provider);
        long profile = Jobs.app().getGraph().getProfiles().currentProfileId();
        // Marks exactly one channel of this playlist as hidden for the current profile; INSERT OR
        // REPLACE overwrites a row with the same key if one exists.
        sql("INSERT OR REPLACE INTO channel_flags (profileId, playlistId, sourceKey, hidden, blocked) "
                + "SELECT ?, playlistId, sourceKey, 1, 0 FROM channels WHERE playlistId = ? LIMIT 1", profile, id);
        SettingsActivity settings = settings();
        shown(settings, "hidden").preferences.get("hidden").performClick();
        // The channel's key is not known in advance, so the first row key starting with channel_
        // is used.
        String channel = firstKey(settings, "channel_");
        shown(settings, channel).preferences.get(channel).performClick();
        assertTrue(Jobs.waitFor(() -> {
            try {
                // The query spans all profiles and playlists, so a hidden row left by any earlier
                // work would also keep this false.
                return rows("SELECT hidden FROM channel_flags WHERE hidden = 1").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    public void hiddenGroupShowsAgain() throws Exception {
        Jobs.addM3u(provider);
        EpgRepository2 repository = Jobs.app().getGraph().getEpgRepository();
        List<GroupFlagRow> groups = (List<GroupFlagRow>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new ChannelFilter(repository, false).invoke(scope, c));
        GroupFlagRow group = groups.get(0);
        // Saves the first group again through GroupEdits with changed flags, so it is listed on
        // the hidden screen under group_ plus its id.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new GroupEdits(repository)
                .update(group.copy(group.id, group.playlistId, group.name, false, group.position, true, false, null), c));
        SettingsActivity settings = settings();
        shown(settings, "hidden").preferences.get("hidden").performClick();
        shown(settings, "group_" + group.id).preferences.get("group_" + group.id).performClick();
        assertTrue(Jobs.waitFor(() -> {
            try {
                // Empty once no group is flagged hidden, which the click on the group's row must
                // bring about.
                return rows("SELECT hidden FROM group_flags WHERE hidden = 1").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    private static String firstKey(SettingsActivity settings, String prefix) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable. It keeps the
        // last matching key the key set yields.
        String[] found = new String[1];
        assertTrue(prefix, Jobs.waitFor(() -> {
            Object top = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (!(top instanceof SettingsFragment)) return false;
            for (Object key : ((SettingsFragment) top).preferences.keySet()) {
                if (String.valueOf(key).startsWith(prefix)) found[0] = String.valueOf(key);
            }
            return found[0] != null;
        }));
        return found[0];
    }
}
