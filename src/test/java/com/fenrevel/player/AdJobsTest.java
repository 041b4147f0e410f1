/*
 * Checks that a details-screen ad from the feed is shown once and then held back by its daily cap.
 * Setup starts a backend on a temporary data folder, points the endpoints property at it, writes a
 * feed with one ad, and adds an M3U playlist from a provider server; teardown stops both servers
 * and clears the property and the home-screen publisher instance. The test opens the first movie's
 * details twice and reads the app's ad counters in between.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrevel.player.ui.vod.VodDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import backend.BackendServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.AdCounts;
import unnamed.HomeScreenPublisher;
import unnamed.MovieEntity;

/** An ad of the feed on the backend stand-in, shown where the details screen shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AdJobsTest {
    private BackendServer backend;
    private ProviderServer provider;

    @Before
    public void start() throws Exception {
        // Port 0 lets the backend take any free port; base() gives the address it got.
        Path data = Files.createTempDirectory("backend");
        backend = BackendServer.start(0, data);
        System.setProperty("fenrevel.endpoints", backend.base() + "functions/v1/");
        String image = backend.base().replace("http:", "https:") + "ad.png";
        // The single ad targets the details placement on tv for the web store, with maxPerDay 1,
        // the cap the test relies on.
        Files.writeString(Files.createDirectories(data.resolve("storage/v1/object/public/feed/v1")).resolve("feed.json"),
                "{\"ads\":[{\"id\":\"tours\",\"placements\":[\"details\"],\"platforms\":[\"tv\"],\"stores\":[\"web\"],"
                        + "\"headline\":\"Harbour boat tours\",\"image\":\"" + image + "\",\"linkUrl\":\"" + image + "\",\"maxPerDay\":1}]}");
        provider = Jobs.provider();
        Jobs.addM3u(provider);
    }

    @After
    public void stop() {
        backend.stop();
        provider.stop();
        System.clearProperty("fenrevel.endpoints");
        HomeScreenPublisher.Companion.setInstance(null);
    }

    private static VodDetailsActivity details(long movieId) throws InterruptedException {
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(Jobs.app(), VodDetailsActivity.class).putExtra("movie_id", movieId)).setup().get();
        // More than one child in the actions layout is taken as the screen having loaded its
        // movie.
        assertTrue(Jobs.waitFor(() -> details.getActionsLayout().getChildCount() > 1));
        return details;
    }

    /**
     * Zero when no counts exist yet or none for this ad.
     */
    private static int shown(String adId) {
        AdCounts counts = Jobs.app().getAds().getAdCounts();
        AdCounts.PerAd ad = counts == null ? null : counts.getPerAd().get(adId);
        return ad == null ? 0 : ad.getTotal();
    }

    @Test
    public void detailsAdShowsOnceADayAsItsCapSays() throws Exception {
        // First page of ten movies sorted by NAME; the test uses the first.
        List<?> movies = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> Jobs.app().getGraph().getCatalog().movies(null, "NAME", 0, 10, c));
        long movie = ((MovieEntity) movies.get(0)).id;
        ViewGroup slot = details(movie).findViewById(R.id.ad_slot);
        assertTrue(Jobs.waitFor(() -> slot.getChildCount() == 1));
        assertEquals("Harbour boat tours", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        // Waiting until the show is counted means the second screen opens with the day's one show
        // used.
        assertTrue(Jobs.waitFor(() -> shown("tours") == 1));

        ViewGroup next = details(movie).findViewById(R.id.ad_slot);
        // With nothing to wait for when no ad should appear, the test idles a fixed twenty rounds
        // before checking the slot stayed empty.
        for (int i = 0; i < 20; i++) Jobs.idle();
        assertEquals(0, next.getChildCount());
    }
}
