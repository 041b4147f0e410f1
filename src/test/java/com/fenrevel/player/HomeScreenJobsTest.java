/*
 * Checks what the app publishes to the Android TV home screen's content provider: the preview
 * channels and their programmes, the Watch Next rows, and the deep links those rows carry. Before
 * each test, a TvProvider is registered under TvContract's authority with the leanback feature on,
 * and an M3U playlist is added. Publishing is triggered by running the app and then sending it to
 * the background. Results are read back from the provider's tables by column. Deep links are
 * checked by starting HomeLinkActivity with a link and taking the activity it starts, then
 * asserting on that activity's class and extras.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import com.fenrevel.player.home.HomeLinkActivity;
import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.vod.VodDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import tvprovider.TvProvider;
import unnamed.AppComponent;
import unnamed.Brand;
import unnamed.ConfigFlagMapper;
import unnamed.HomeScreenPublisher;
import unnamed.MovieEntity;
import unnamed.PortBinder;
import unnamed.ResultMapper;
import unnamed.Transformer;

/** The Android TV home screen's rows, Watch Next and the deep links it sends back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeScreenJobsTest {
    /**
     * The test playlist server, started in setup and stopped after each test.
     */
    private ProviderServer provider;
    /**
     * Id of the M3U playlist added in setup; every expected deep link begins with it.
     */
    private long playlist;

    @Before
    public void tvHome() throws Exception {
        // The TV home screen's provider, as the system holds it.
        PackageManager pm = Jobs.app().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        ProviderInfo info = shadowOf(pm).addProviderIfNotPresent(
                new ComponentName("com.android.providers.tv", TvProvider.class.getName()));
        info.authority = TvContract.AUTHORITY;
        shadowOf(pm).addOrUpdateProvider(info);
        // Creates the provider with the registered info so resolver calls on TvContract URIs reach
        // it.
        Robolectric.buildContentProvider(TvProvider.class).create(info);
        // Channel logos go where the home screen keeps them; here, nowhere.
        for (long id = 1; id <= 10; id++) {
            // Logo writes for channel ids 1 to 10 go to throwaway byte streams. A write to any
            // other channel id has no supplier here.
            shadowOf(Jobs.app().getContentResolver()).registerOutputStreamSupplier(
                    TvContract.buildChannelLogoUri(id), ByteArrayOutputStream::new);
        }
        provider = Jobs.provider();
        playlist = Jobs.addM3u(provider);
    }

    @After
    public void stop() throws InterruptedException {
        // The graph outlives the test's application: the rows go back to their defaults.
        for (Transformer row : new Transformer[] {new ResultMapper((byte) 7, false),
                new ConfigFlagMapper((byte) 10, false), new ResultMapper((byte) 6, false)}) {
            // Each row setting is switched off in turn, waiting for each update before the next.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> graph().getComponents().updateSettings(row, c));
        }
        provider.stop();
        // Clears the publisher's static instance so the next test does not reuse one bound to this
        // test's state.
        HomeScreenPublisher.Companion.setInstance(null);
    }

    private static AppComponent graph() {
        return Jobs.app().getGraph();
    }

    private static List<String> column(Uri uri, String name) {
        List<String> values = new ArrayList<>();
        // Collects one column from every row as text; the cursor is closed by try-with-resources.
        try (Cursor c = Jobs.app().getContentResolver().query(uri, new String[] {name}, null, null, null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    private static List<String> links(Uri uri) {
        List<String> links = new ArrayList<>();
        for (String intent : column(uri, "intent_uri")) {
            try {
                links.add(Intent.parseUri(intent, Intent.URI_INTENT_SCHEME).getData().toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return links;
    }

    /** The app in front, then left: PublisherCallbacks republishes the rows. */
    private static void useAndLeaveTheApp() throws InterruptedException {
        ActivityController<MainActivity> main = Jobs.launch();
        Jobs.idle();
        // Pausing then stopping the activity is what sends the app to the background.
        main.pause().stop();
    }

    private static MovieEntity firstMovie() throws InterruptedException {
        // Takes the first item the streams repository returns for "DATE_ADDED" with 0 and 10; this
        // throws if no movie came back from the playlist.
        List<?> movies = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> graph().getStreams().movies(null, "DATE_ADDED", 0, 10, c));
        return (MovieEntity) movies.get(0);
    }

    private static void watched(MovieEntity movie, long positionMs, long durationMs) throws InterruptedException {
        // Progress is saved under the key "playlistId:ref"; for playlist 1 and ref "42" that is
        // "1:42".
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PortBinder.Companion.saveProgress(
                graph().getPorts(), "MOVIE", movie.playlistId + ":" + movie.ref, movie.title, positionMs, durationMs, c));
    }

    /** The activity a fenrevel:// link opens, as the home screen sends it; null when it opens nothing. */
    private static Intent open(String link) throws InterruptedException {
        ActivityController<HomeLinkActivity> home = Robolectric.buildActivity(HomeLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // Waits for HomeLinkActivity to finish, then asserts it did, since waitFor's own result is
        // ignored here.
        Jobs.waitFor(() -> home.get().isFinishing());
        assertTrue(home.get().isFinishing());
        // The next started activity is null when the link opened nothing.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void previewChannelsArePublishedWithTheirProgrammes() throws Exception {
        // The three rows switched on, as the home-screen settings do.
        for (Transformer row : new Transformer[] {new ResultMapper((byte) 7, true),
                new ConfigFlagMapper((byte) 10, true), new ResultMapper((byte) 6, true)}) {
            // Each row is switched on before the app runs, so the publisher sees all three
            // enabled.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> graph().getComponents().updateSettings(row, c));
        }
        useAndLeaveTheApp();
        // The three preview channels are told apart by their internal provider ids.
        assertTrue(Jobs.waitFor(() -> new HashSet<>(column(TvContract.Channels.CONTENT_URI, "internal_provider_id"))
                .equals(Set.of("continue", "favorites", "recent"))));
        assertEquals(Set.of("TYPE_PREVIEW"), new HashSet<>(column(TvContract.Channels.CONTENT_URI, "type")));
        // Only the first channel's app link is checked; it must open MainActivity.
        String appLink = column(TvContract.Channels.CONTENT_URI, "app_link_intent_uri").get(0);
        assertEquals(MainActivity.class.getName(), Intent.parseUri(appLink, Intent.URI_INTENT_SCHEME).getComponent().getClassName());
        // Waits for a movie link before reading the programme list once, so both checks below see
        // the same snapshot.
        assertTrue(Jobs.waitFor(() -> links(TvContract.PreviewPrograms.CONTENT_URI).stream()
                .anyMatch(l -> l.startsWith("fenrevel://movie/" + playlist + "/"))));
        List<String> programmes = links(TvContract.PreviewPrograms.CONTENT_URI);
        assertTrue(programmes.toString(), programmes.stream().anyMatch(l -> l.startsWith("fenrevel://channel/" + playlist + "/")));
        assertTrue(programmes.toString(), programmes.stream().anyMatch(l -> l.startsWith("fenrevel://movie/" + playlist + "/")));
    }

    @Test
    public void watchNextHoldsWhatIsPartlyWatched() throws Exception {
        MovieEntity movie = firstMovie();
        // 60 seconds of 600 is 10% watched, which is enough to be listed in Watch Next.
        watched(movie, 60_000, 600_000);
        useAndLeaveTheApp();
        String link = "fenrevel://movie/" + playlist + "/" + movie.ref + "?play=1";
        assertTrue(Jobs.waitFor(() -> links(TvContract.WatchNextPrograms.CONTENT_URI).contains(link)));
    }

    @Test
    public void watchNextLeavesOutBarelyStartedAndFinishedItems() throws Exception {
        MovieEntity movie = firstMovie();
        String link = "fenrevel://movie/" + playlist + "/" + movie.ref + "?play=1";
        watched(movie, 60_000, 600_000);
        useAndLeaveTheApp();
        assertTrue(Jobs.waitFor(() -> links(TvContract.WatchNextPrograms.CONTENT_URI).contains(link)));
        // At 20 seconds of 600, about 3%, the movie counts as barely started and must leave Watch
        // Next.
        watched(movie, 20_000, 600_000);
        useAndLeaveTheApp();
        assertTrue(Jobs.waitFor(() -> !links(TvContract.WatchNextPrograms.CONTENT_URI).contains(link)));
        // At 580 seconds of 600, about 97%, it counts as finished.
        watched(movie, 580_000, 600_000);
        useAndLeaveTheApp();
        // The result is ignored on purpose: waiting gives the publisher time to act, and absence
        // is then asserted below.
        Jobs.waitFor(() -> links(TvContract.WatchNextPrograms.CONTENT_URI).contains(link));
        assertFalse(links(TvContract.WatchNextPrograms.CONTENT_URI).contains(link));
    }

    @Test
    public void changedHistoryIsRepublishedWhileTheAppIsInFront() throws Exception {
        // The app stays in front here, so the new history must be published without leaving it.
        Jobs.launch();
        Jobs.idle();
        MovieEntity movie = firstMovie();
        watched(movie, 90_000, 600_000);
        String link = "fenrevel://movie/" + playlist + "/" + movie.ref + "?play=1";
        assertTrue(Jobs.waitFor(() -> links(TvContract.WatchNextPrograms.CONTENT_URI).contains(link)));
    }

    @Test
    public void channelLinkPlaysTheChannelInMainActivity() throws Exception {
        String ref = MultiviewJobsTest.firstChannelRef();
        Intent play = open("fenrevel://channel/" + ref.replace(':', '/'));
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(ref, play.getStringExtra("play_ref"));
    }

    @Test
    public void movieLinkTheAppBuildsOpensItsMovie() throws Exception {
        MovieEntity movie = firstMovie();
        // The link is built by the app itself, so this checks that what it sends out also opens.
        Intent link = Brand.Companion.buildMovieIntent(Jobs.app(), movie, false);
        Intent details = open(link.getData().toString());
        assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
        // getLongExtra defaults to 0, so a missing extra fails unless the movie's id is 0.
        assertEquals(movie.id, details.getLongExtra("movie_id", 0));
    }

    @Test
    public void linksToUnknownPlaylistsOrItemsOpenNothing() throws Exception {
        // The playlist id is offset from the one added in setup, a movie ref that does not exist
        // is tried, and a series link carries a non-numeric playlist. Each must open nothing.
        assertNull(open("fenrevel://channel/" + (playlist + 7) + "/101"));
        assertNull(open("fenrevel://movie/" + playlist + "/no-such-movie"));
        assertNull(open("fenrevel://series/x/1"));
    }
}
