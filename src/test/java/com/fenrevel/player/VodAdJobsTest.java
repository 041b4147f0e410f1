/*
 * Checks the pre-roll ad in the VOD player. A local BackendServer's data directory holds a feed
 * with one ad, and a ProviderServer supplies a movie playlist. start creates both servers and a
 * new playlist id for each test, and stop tears them down and clears the endpoints property and
 * the home-screen publisher. play picks a movie of the playlist from the catalog, presses Play on
 * VodDetailsActivity and builds VodPlayerActivity from the intent it started. shown reads the ad's
 * total from the app's ad counts. The helpers are static and take their state as parameters.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrevel.player.ui.vod.VodDetailsActivity;
import com.fenrevel.player.ui.vod.VodPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.AdCounts;
import unnamed.HomeScreenPublisher;
import unnamed.MovieEntity;

/** The VOD player's roll ads (pre-roll), from the feed on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodAdJobsTest {
    private BackendServer backend;
    private ProviderServer provider;
    private Path data;
    /**
     * The id returned by addM3u. play filters movies by it, so movies of other playlists are
     * skipped.
     */
    private long playlist;

    @Before
    public void start() throws Exception {
        data = Files.createTempDirectory("backend");
        backend = BackendServer.start(0, data);
        System.setProperty("fenrevel.endpoints", backend.base() + "functions/v1/");
        provider = Jobs.provider();
        playlist = Jobs.addM3u(provider);
    }

    @After
    public void stop() {
        backend.stop();
        provider.stop();
        System.clearProperty("fenrevel.endpoints");
        HomeScreenPublisher.Companion.setInstance(null);
    }

    /** The feed on [backend] (serving [data]) holds one ad, "harbour", for [placement]. */
    static void feed(BackendServer backend, Path data, String placement) throws Exception {
        // The ad's image and link are both the server's base URL with http: changed to https:,
        // plus ad.png.
        String image = backend.base().replace("http:", "https:") + "ad.png";
        // The feed is written to storage/v1/object/public/feed/v1/feed.json. Its one ad targets
        // platform tv and store web, and placement decides where it may run, for example preroll.
        Files.writeString(Files.createDirectories(data.resolve("storage/v1/object/public/feed/v1")).resolve("feed.json"),
                "{\"ads\":[{\"id\":\"harbour\",\"placements\":[\"" + placement + "\"],\"platforms\":[\"tv\"],\"stores\":[\"web\"],"
                        + "\"headline\":\"Harbour boat tours\",\"image\":\"" + image + "\",\"linkUrl\":\"" + image + "\"}]}");
    }

    /** The backend stand-in, named by the endpoints setting, with a feed that holds one ad for [placement]. */
    static BackendServer backendWith(String placement) throws Exception {
        // Unlike the fields of this class, this server's data directory is not kept. The caller is
        // left to stop the server and clear the endpoints property.
        Path data = Files.createTempDirectory("backend");
        BackendServer backend = BackendServer.start(0, data);
        System.setProperty("fenrevel.endpoints", backend.base() + "functions/v1/");
        feed(backend, data, placement);
        return backend;
    }

    /** Plays a movie of [playlist] as the details screen's Play does. */
    static VodPlayerActivity play(long playlist) throws Exception {
        // Blocks on the catalog's suspend movies call. runBlocking returns Object, so the result
        // is cast to a list.
        List<?> movies = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> Jobs.app().getGraph().getCatalog().movies(null, "NAME", 0, 60, c));
        // get() throws if that result holds no movie of this playlist.
        MovieEntity movie = movies.stream().map(m -> (MovieEntity) m).filter(m -> m.playlistId == playlist).findFirst().get();
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class, new Intent(Jobs.app(), VodDetailsActivity.class)
                .putExtra("movie_id", movie.id)).setup().get();
        // The action tagged 1 is the one pressed as Play, and it appears only once the actions are
        // built.
        assertTrue(Jobs.waitFor(() -> details.getActionsLayout().findViewWithTag(1) != null));
        details.getActionsLayout().findViewWithTag(1).performClick();
        assertTrue(Jobs.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
        // The player is built from the exact intent the details screen started, so its extras
        // match a real Play press.
        return Robolectric.buildActivity(VodPlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    static int shown() {
        AdCounts counts = Jobs.app().getAds().getAdCounts();
        // No counts yet, or no entry for harbour, both read as 0.
        AdCounts.PerAd ad = counts == null ? null : counts.getPerAd().get("harbour");
        return ad == null ? 0 : ad.getTotal();
    }

    @Test
    public void preRollRunsBeforeTheMovieAndNotAgainWithinItsSpacing() throws Exception {
        feed(backend, data, "preroll");
        VodPlayerActivity player = play(playlist);
        View content = player.findViewById(android.R.id.content);
        assertTrue(Jobs.waitFor(() -> content.findViewById(R.id.ad_skip) != null));
        assertEquals("Harbour boat tours", ((TextView) content.findViewById(R.id.ad_headline)).getText().toString());
        // While the ad shows, the movie has not yet been handed to the player.
        assertNull(player.engine.getPlayer().getCurrentMediaItem());
        // Skip does nothing in the ad's first seconds; the ad ends after its 8 s and the movie starts.
        content.findViewById(R.id.ad_skip).performClick();
        assertNotNull(content.findViewById(R.id.ad_skip));
        // Moving the shadow clock forward by the ad's 8 s length ends the ad without any real
        // waiting.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(8));
        assertTrue(Jobs.waitFor(() -> player.engine.getPlayer().getCurrentMediaItem() != null));
        assertNull(content.findViewById(R.id.ad_skip));
        // After the ad ends, one impression of harbour is counted.
        assertTrue(Jobs.waitFor(() -> shown() == 1));

        // Rolls are 20 minutes apart: the next movie starts straight away.
        VodPlayerActivity next = play(playlist);
        // The second play starts within the spacing, so its movie gets a media item without any ad
        // view and the count stays at 1.
        assertTrue(Jobs.waitFor(() -> next.engine.getPlayer().getCurrentMediaItem() != null));
        assertNull(next.findViewById(R.id.ad_skip));
        assertEquals(1, shown());
    }
}
