/*
 * Exercises the download manager end to end under Robolectric. Each test gets a synchronous test
 * WorkManager, 2 GB of reported free space, a fresh provider with an M3U playlist and an emptied
 * downloads table. Downloads are enqueued the way the details screen does it, and the unique
 * "downloads" work is run by meeting its constraints. Results are read back from the DAO rows and
 * from the files in the app's downloads folder. The package-visible static helpers are shared with
 * DownloadDriveJobsTest. UI tests lay out each activity at 1920x1080 so lists create rows that can
 * be found by text and clicked.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenrevel.player.ui.downloads.DownloadsActivity;
import com.fenrevel.player.ui.settings.SettingsActivity;
import com.fenrevel.player.ui.vod.VodDetailsActivity;
import com.fenrevel.player.ui.vod.VodPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.security.Security;
import java.util.Arrays;
import java.util.List;

import keystore.AndroidKeyStoreProvider;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import provider.ProviderServer;
import unnamed.AppComponent;
import unnamed.DatabaseAction;
import unnamed.DownloadDao;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.DownloadMenuListener;
import unnamed.DownloadStatus;
import unnamed.EpisodeKeys;
import unnamed.LocalDownloadSource;
import unnamed.MenuItem2;
import unnamed.MovieEntity;
import unnamed.SeasonGroup;
import unnamed.SeriesEntity;
import unnamed.SettingsFragment;

/** The download jobs, started from the details screen's calls, the downloads screen, the settings and the app's own workers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DownloadJobsTest {
    /**
     * One gibibyte, 1,073,741,824 bytes.
     */
    private static final long GB = 1L << 30;
    private ProviderServer provider;
    private long playlistId;

    @Before
    public void setUp() throws Exception {
        // The device holds its keystore provider before the app starts.
        Security.addProvider(new AndroidKeyStoreProvider());
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // 2 GB free stays above the 1024 MB default reserve, so space does not block downloads
        // unless a test lowers it.
        freeSpace(2 * GB);
        provider = Jobs.provider();
        playlistId = Jobs.addM3u(provider);
        // The app's one downloads database outlives a test's app: each test starts with none.
        await((scope, c) -> manager().deleteAll(c));
    }

    @After
    public void tearDown() throws InterruptedException {
        Jobs.waitFor(() -> !manager().isWorkerRunning());
        provider.stop();
    }

    /**
     * Reads the manager from the app graph on every call; DownloadDriveJobsTest imports it too.
     */
    static DownloadManager manager() {
        return Jobs.app().getGraph().getDownloadManager();
    }

    private static DownloadDao dao() {
        return manager().getDao();
    }

    private static File folder() {
        // The TV's own downloads folder under the app's files dir; the drive tests use a downloads
        // folder under the external files dir instead.
        return new File(manager().getFileStorage().getContext().getFilesDir(), "downloads");
    }

    /** The free space the device reports where downloads go. */
    private static void freeSpace(long bytes) {
        // For 2 GB free this gives 2^31 / 4096 = 524,288 free and available blocks out of
        // 1,048,576 for the 4 GB total; block counts are cast to int.
        ShadowStatFs.registerStats(folder(), (int) (4 * GB / 4096), (int) (bytes / 4096), (int) (bytes / 4096));
    }

    static <T> T await(Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) throws InterruptedException {
        // runBlocking runs the suspend block to completion on this thread and returns its result
        // untyped, so callers cast it. Each lambda receives the scope and the continuation that
        // Kotlin suspend functions take as their last argument.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @SuppressWarnings("unchecked")
    static DownloadItem row(String title) {
        try {
            // Loads every row and returns the first one whose title matches exactly, or null when
            // none does. An interrupt turns into an unchecked error so waitFor lambdas can call
            // it.
            for (DownloadItem item : (List<DownloadItem>) await((scope, c) -> dao().loadAll(c))) {
                if (title.equals(item.title)) return item;
            }
            return null;
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String status(String title) {
        DownloadItem item = row(title);
        // Null once the row is gone, which the delete and cancel checks rely on.
        return item == null ? null : item.status;
    }

    @SuppressWarnings("unchecked")
    private MovieEntity movie(String name) throws InterruptedException {
        List<MovieEntity> movies = (List<MovieEntity>) await((scope, c) ->
                Jobs.app().getGraph().getCatalog().movies(null, "DEFAULT", 0, 500, c));
        for (MovieEntity m : movies) if (m.playlistId == playlistId && m.name.equals(name)) return m;
        throw new AssertionError("no movie " + name);
    }

    @SuppressWarnings("unchecked")
    private SeriesEntity series(String name) throws InterruptedException {
        List<SeriesEntity> all = (List<SeriesEntity>) await((scope, c) ->
                Jobs.app().getGraph().getCatalog().series(null, "DEFAULT", 0, 500, c));
        // Matches on the current playlistId, which the season test points at the playlist it adds.
        for (SeriesEntity s : all) if (s.playlistId == playlistId && s.name.equals(name)) return s;
        throw new AssertionError("no series " + name);
    }

    /** Starts a movie's download as the details screen's download action does (VodDetailsActivity.startPlayback). */
    static DownloadStatus download(MovieEntity m, String url) throws InterruptedException {
        // The key is <playlistId>:<streamId>, and the poster falls back to fallbackPoster. The
        // returned status tells whether the item was queued or refused, as NO_SPACE or HLS,
        // without a row.
        return (DownloadStatus) await((scope, c) -> manager().enqueueDownload(m.playlistId + ":" + m.streamId, "MOVIE",
                m.playlistId, m.title, m.poster != null ? m.poster : m.fallbackPoster, m.streamId, url, m.rating, m.category, null, c));
    }

    private byte[] served(String path) throws Exception {
        // The plain bytes straight from the provider, to compare with what was stored or
        // decrypted.
        try (InputStream in = new URL(provider.base() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Meets the network constraint of the queued download work, as the system does, and waits until it ends. */
    static void runDownloads() throws Exception {
        WorkManager workManager = WorkManager.getInstance(Jobs.app());
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(Jobs.app());
        // Each poll meets the constraints of every ENQUEUED run. It returns true only when at
        // least one run exists and all runs are finished, and runs enqueued during the wait are
        // picked up on later polls.
        assertTrue(Jobs.waitFor(() -> {
            try {
                List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("downloads").get();
                boolean busy = false;
                for (WorkInfo info : infos) {
                    if (info.getState() == WorkInfo.State.ENQUEUED) driver.setAllConstraintsMet(info.getId());
                    if (!info.getState().isFinished()) busy = true;
                }
                return !infos.isEmpty() && !busy;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** How many runs of the download work were enqueued. */
    static int works() {
        try {
            // Counts finished runs too, so a higher count shows that a new run was enqueued.
            return WorkManager.getInstance(Jobs.app()).getWorkInfosForUniqueWork("downloads").get().size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The movie downloaded to the end, as the details screen and the worker do it. */
    private DownloadItem downloaded(String name) throws Exception {
        assertEquals(DownloadStatus.QUEUED, download(movie(name), movie(name).url));
        runDownloads();
        DownloadItem item = row(name);
        // The errorCode is the assertion message, so a failed download shows why it failed.
        assertEquals(item.errorCode, "READY", item.status);
        return item;
    }

    /** The plain bytes of a finished download, read as the player reads download://local. */
    private static byte[] play(String key) throws Exception {
        // factoryFor returns null for a download that may not play, as the expiry test shows; here
        // it must exist.
        DataSource.Factory factory = (DataSource.Factory) await((scope, c) -> LocalDownloadSource.factoryFor(Jobs.app(), key, c));
        assertNotNull(factory);
        DataSource source = factory.createDataSource();
        source.open(new DataSpec(android.net.Uri.parse(LocalDownloadSource.URL)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8 KB at a time until the source returns -1, the end of the data.
        for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) out.write(buffer, 0, n);
        source.close();
        return out.toByteArray();
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at 1920 by 1080 so RecyclerViews bind rows that
        // the finders can walk.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1920, 1080);
    }

    /** Clicks the entry of the open side menu that reads [text]. */
    static void menuClick(Activity activity, String text) throws InterruptedException {
        layout(activity);
        // The side menu is found by its tag. Only rows the list has laid out are searched, and no
        // match fails the test.
        View menu = activity.findViewById(android.R.id.content).findViewWithTag("iw_side_menu");
        assertNotNull(menu);
        RecyclerView list = menu.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                Jobs.idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** The row of [list] that shows [text], after the list is laid out. */
    private static View rowWith(Activity activity, ViewGroup list, String text) throws InterruptedException {
        // A one-slot array lets the lambda hand the row out; each retry lays the activity out
        // again, since the list may fill later.
        View[] found = new View[1];
        Jobs.waitFor(() -> {
            layout(activity);
            for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean hasText(View view, String text) {
        // Matches on contained text, checked recursively through every child, so a row matches
        // when any of its TextViews includes [text].
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void movieIsDownloadedEncryptedWithItsExpiry() throws Exception {
        DownloadItem item = downloaded("The Long Road");
        byte[] plain = served("movie/demo/secret/501.mp4");
        File file = new File(folder(), item.fileName);
        // The size is unchanged by encryption: the file length, the stored sizeBytes and the plain
        // stream length all agree.
        assertEquals(plain.length, file.length());
        assertEquals(plain.length, item.sizeBytes);
        // Stored encrypted, never as the plain stream.
        assertFalse(Arrays.equals(Arrays.copyOf(plain, 4096), Arrays.copyOf(Files.readAllBytes(file.toPath()), 4096)));
        // Expiry is completedAt plus 30 × 86,400 = 2,592,000 seconds.
        assertEquals(Long.valueOf(item.completedAt + 30 * 86400L), item.expiresAt);
    }

    @Test
    public void seasonMenuQueuesAndDownloadsEveryEpisode() throws Exception {
        // Adds a second playlist from the provider's get.php m3u_plus address, which holds the
        // series, and points playlistId at it for series().
        playlistId = Jobs.addPlaylist(unnamed.PlaylistType.M3U, provider.base() + "get.php?username=demo&password=secret&type=m3u_plus");
        SeriesEntity series = series("Harbour Lights");
        @SuppressWarnings("unchecked")
        List<SeasonGroup> seasons = (List<SeasonGroup>) await((scope, c) -> Jobs.app().getGraph().getCatalog().getSeasons(series, c));
        SeasonGroup first = seasons.get(0);
        VodDetailsActivity activity = Robolectric.buildActivity(VodDetailsActivity.class).create().get();
        // Invokes the details menu's listener with the dl_season entry, as choosing Download for a
        // whole season does; the toast reports how many episodes were queued.
        new DownloadMenuListener(activity, first.episodes.get(0), first, null, series, EpisodeKeys.key(series, first.episodes.get(0)))
                .invoke(new MenuItem2("dl_season", activity.getString(R.string.dl_download), null, null, 60));
        // The toast appears after the episodes are queued, so the test waits for it.
        assertTrue(Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(activity.getString(R.string.dl_msg_season, first.episodes.size()), ShadowToast.getTextOfLatestToast());
        runDownloads();
        for (unnamed.EpisodeEntity episode : first.episodes) {
            // Each episode's row is found by its EpisodeKeys key and must be READY with a
            // non-empty file.
            DownloadItem item = (DownloadItem) await((scope, c) -> dao().findByKey(EpisodeKeys.key(series, episode), c));
            assertEquals("READY", item.status);
            assertTrue(new File(folder(), item.fileName).length() > 0);
        }
    }

    @Test
    public void detailsActionsPauseResumeAndDeleteADownload() throws Exception {
        MovieEntity movie = movie("Night Signal");
        download(movie, movie.url);
        // The details activity is only created, not shown; runDownloadAction is called directly as
        // a suspend function.
        VodDetailsActivity activity = Robolectric.buildActivity(VodDetailsActivity.class).create().get();
        DownloadItem item = row("Night Signal");
        // The same item snapshot drives every action; its fileName still points at the finished
        // file after the resume.
        await((scope, c) -> activity.runDownloadAction("dl_pause", item, c));
        assertEquals("PAUSED", status("Night Signal"));
        await((scope, c) -> activity.runDownloadAction("dl_resume", item, c));
        assertEquals("QUEUED", status("Night Signal"));
        runDownloads();
        assertEquals("READY", status("Night Signal"));
        File file = new File(folder(), item.fileName);
        assertTrue(file.exists());
        // Delete removes the row and the finished file and shows the deleted toast.
        await((scope, c) -> activity.runDownloadAction("dl_delete", item, c));
        assertNull(row("Night Signal"));
        assertFalse(file.exists());
        assertEquals(activity.getString(R.string.dl_msg_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsScreenListsItemsAndPlaysOneFromItsMenu() throws Exception {
        DownloadItem item = downloaded("Garden Days");
        // setup() takes the activity through create, start and resume so its list loads.
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.dl_list);
        // The READY section header appears once a finished item exists.
        assertNotNull(rowWith(activity, list, activity.getString(R.string.dl_section_ready)));
        View row = rowWith(activity, list, "Garden Days");
        assertTrue(((TextView) activity.findViewById(R.id.dl_space)).getText().toString().contains("free"));
        row.performClick();
        Jobs.idle();
        menuClick(activity, activity.getString(R.string.dl_play));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The local URL must be the value of some extra; the key it travels under is not checked.
        assertTrue(play.getExtras().keySet().stream().anyMatch(k -> LocalDownloadSource.URL.equals(play.getExtras().get(k))));
        // The header's settings action opens the download settings.
        rowWith(activity, activity.findViewById(R.id.dl_actions), activity.getString(R.string.dl_settings)).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen opens on its downloads page through the screen extra.
        assertEquals("downloads", settings.getStringExtra("screen"));
        // Delete all, confirmed.
        rowWith(activity, activity.findViewById(R.id.dl_actions), activity.getString(R.string.dl_delete_all)).performClick();
        Jobs.idle();
        // The first click opens the confirmation menu, and its Delete all entry confirms.
        menuClick(activity, activity.getString(R.string.dl_delete_all));
        assertTrue(Jobs.waitFor(() -> status("Garden Days") == null));
        assertFalse(new File(folder(), item.fileName).exists());
    }

    @Test
    public void downloadsScreenItemMenuPausesResumesAndCancels() throws Exception {
        MovieEntity movie = movie("Night Signal");
        download(movie, movie.url);
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.dl_list);
        rowWith(activity, list, "Night Signal").performClick();
        Jobs.idle();
        menuClick(activity, activity.getString(R.string.dl_pause));
        assertTrue(Jobs.waitFor(() -> "PAUSED".equals(status("Night Signal"))));
        // The row shows the new state and offers what fits it.
        rowWith(activity, list, activity.getString(R.string.dl_state_paused)).performClick();
        Jobs.idle();
        menuClick(activity, activity.getString(R.string.dl_resume));
        assertTrue(Jobs.waitFor(() -> "QUEUED".equals(status("Night Signal"))));
        // After the resume, the row shows the queued state; its menu then offers Cancel, which
        // removes the row as delete does.
        rowWith(activity, list, activity.getString(R.string.dl_state_queued)).performClick();
        Jobs.idle();
        menuClick(activity, activity.getString(R.string.dl_cancel));
        assertTrue(Jobs.waitFor(() -> status("Night Signal") == null));
        assertTrue(Jobs.waitFor(() -> activity.getString(R.string.dl_msg_deleted).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void downloadPlaysOfflineDecrypted() throws Exception {
        DownloadItem item = downloaded("The Long Road");
        assertArrayEquals(served("movie/demo/secret/501.mp4"), play(item.key));
    }

    @Test
    public void detailsPlayOfADownloadedMovieGoesToTheLocalCopy() throws Exception {
        downloaded("The Long Road");
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(Jobs.app(), VodDetailsActivity.class).putExtra("movie_id", movie("The Long Road").id)).setup().get();
        // Waits until the action tagged 1 exists, then clicks it; here that action starts
        // playback.
        assertTrue(Jobs.waitFor(() -> details.getActionsLayout().findViewWithTag(1) != null));
        details.getActionsLayout().findViewWithTag(1).performClick();
        assertTrue(Jobs.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(LocalDownloadSource.URL, play.getStringExtra("url"));
        // The player reads the file through the download's decrypting source.
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, play).setup().get();
        // The engine gets its media item after setup, so the test waits for it.
        assertTrue(Jobs.waitFor(() -> player.engine.getPlayer().getCurrentMediaItem() != null));
        // The player's current item uses the local download URL, not the stream address.
        assertEquals(LocalDownloadSource.URL, player.engine.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void downloadSettingsSetTheReserveAndDeleteAll() throws Exception {
        downloaded("Night Signal");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Jobs.app(), SettingsActivity.class).putExtra("screen", "downloads")).setup().get();
        Jobs.idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(Jobs.waitFor(() -> fragment.preferences.containsKey("downloadMinFreeMb")));
        fragment.preferences.get("downloadMinFreeMb").performClick();
        Jobs.idle();
        menuClick(activity, "2000 MB");
        assertTrue(Jobs.waitFor(() -> {
            try {
                // 2000 MB is 2000 × 1,048,576 = 2,097,152,000 bytes. Then 1 GB free falls below
                // it, so the next download is refused with NO_SPACE and leaves no row.
                return (Long) await((scope, c) -> manager().minFreeBytes(c)) == 2000L * 1048576L;
            } catch (InterruptedException e) {
                return false;
            }
        }));
        freeSpace(GB);
        MovieEntity movie = movie("Garden Days");
        assertEquals(DownloadStatus.NO_SPACE, download(movie, movie.url));
        assertNull(row("Garden Days"));
        fragment.preferences.get("deleteDownloads").performClick();
        Jobs.idle();
        menuClick(activity, activity.getString(R.string.dl_delete_all));
        assertTrue(Jobs.waitFor(() -> status("Night Signal") == null));
    }

    @Test
    public void housekeepingRemovesOrphansAndResumesWhenTheNetworkReturns() throws Exception {
        DownloadItem item = downloaded("Garden Days");
        File orphan = new File(folder(), "orphan.bin");
        Files.write(orphan.toPath(), new byte[]{1, 2, 3});
        // A PAUSED row with errorCode NETWORK is what the network callback later resumes.
        await((scope, c) -> dao().setStatus(item.id, "PAUSED", "NETWORK", c));
        manager().startHousekeeping();
        // Housekeeping deletes a file that no row refers to, keeps the finished file and leaves
        // the paused row as it is.
        assertTrue(Jobs.waitFor(() -> !orphan.exists()));
        assertTrue(new File(folder(), item.fileName).exists());
        assertEquals("PAUSED", status("Garden Days"));
        int works = works();
        ConnectivityManager cm = manager().getFileStorage().getContext().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Every registered network callback hears the network return, as the system would
            // signal it.
            callback.onAvailable(cm.getActiveNetwork());
        }
        // A higher run count shows that the returned network enqueued the work again.
        assertTrue(Jobs.waitFor(() -> works() > works));
        runDownloads();
        assertEquals("READY", status("Garden Days"));
    }

    @Test
    public void finishedDownloadWhoseFileIsGoneFailsAndIsRetriedFromTheDownloadsScreen() throws Exception {
        DownloadItem item = downloaded("Night Signal");
        File file = new File(folder(), item.fileName);
        assertTrue(file.delete());
        manager().startHousekeeping();
        // Housekeeping marks a READY row whose file is gone as FAILED.
        assertTrue(Jobs.waitFor(() -> "FAILED".equals(status("Night Signal"))));
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        rowWith(activity, activity.findViewById(R.id.dl_list), "Night Signal").performClick();
        Jobs.idle();
        int works = works();
        menuClick(activity, activity.getString(R.string.dl_retry));
        // Retry requeues the row and enqueues a new run of the work.
        assertTrue(Jobs.waitFor(() -> "QUEUED".equals(status("Night Signal")) && works() > works));
        runDownloads();
        assertEquals("READY", status("Night Signal"));
        // The retried file again holds the whole 502.mkv stream.
        assertEquals(served("movie/demo/secret/502.mkv").length, file.length());
    }

    @Test
    public void interruptedDownloadResumesFromItsPartialFile() throws Exception {
        DownloadItem item = downloaded("Night Signal");
        byte[] plain = served("movie/demo/secret/502.mkv");
        File file = new File(folder(), item.fileName);
        int half = plain.length / 2;
        // The file as a cut-off transfer leaves it, with a mark that only a resumed transfer keeps.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // For a 10,000-byte file, half is 5,000. The first 16 bytes become zeros, which
            // survive only if the worker appends from byte 5,000 rather than starting over.
            raf.setLength(half);
            raf.seek(0);
            raf.write(new byte[16]);
        }
        // QUEUED with half the bytes recorded tells the worker where to resume, and startWorker
        // enqueues the run.
        await((scope, c) -> dao().updateStatus(item.id, "QUEUED", (long) half, null, c));
        manager().startWorker();
        runDownloads();
        assertEquals("READY", status("Night Signal"));
        assertEquals(plain.length, file.length());
        byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 16);
        // The zeros at the head show that the first half was not rewritten.
        assertArrayEquals(new byte[16], head);
        byte[] read = play(item.key);
        // Only the second half is compared after decryption, since the head was overwritten.
        assertArrayEquals(Arrays.copyOfRange(plain, half, plain.length), Arrays.copyOfRange(read, half, read.length));
    }

    @Test
    public void reserveStopsATransferThatWouldFillTheDrive() throws Exception {
        MovieEntity movie = movie("The Long Road");
        assertEquals(DownloadStatus.QUEUED, download(movie, movie.url));
        // The space went while the download waited: the reserve (1024 MB by default) must stay free.
        freeSpace(400L << 20);
        // 400 MB is 419,430,400 bytes, under the 1024 MB reserve, so the worker fails the transfer
        // with errorCode SPACE.
        runDownloads();
        DownloadItem item = row("The Long Road");
        assertEquals("FAILED", item.status);
        assertEquals("SPACE", item.errorCode);
    }

    @Test
    public void expiredDownloadNoLongerPlays() throws Exception {
        DownloadItem item = downloaded("Garden Days");
        // An expiry one second before completion makes the download expired, so there is no
        // playback factory and no lookup result.
        await((scope, c) -> dao().setExpiresAt(item.id, item.completedAt - 1, c));
        assertNull(await((scope, c) -> LocalDownloadSource.factoryFor(Jobs.app(), item.key, c)));
        assertNull(await((scope, c) -> unnamed.DownloadCallsKt.find(manager(), item.key, c)));
    }

    @Test
    public void hlsStreamsAreRefused() throws Exception {
        MovieEntity movie = movie("The Long Road");
        // An .m3u8 address is refused as HLS before any row is written.
        assertEquals(DownloadStatus.HLS, download(movie, provider.base() + "movie/demo/secret/501.m3u8"));
        assertNull(row("The Long Road"));
    }
}
