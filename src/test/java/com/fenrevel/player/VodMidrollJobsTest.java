/*
 * Checks the mid-roll ad from a backend feed configured with "midroll": the movie is held near its
 * middle, the ad runs, and playback resumes at the same position with one impression counted. Each
 * poll moves the shadow clock forward, so playback time passes without real waiting.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenrevel.player.ui.vod.VodPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.BackendServer;
import provider.ProviderServer;

/** D.5: the feed's mid-roll, in its own process since the app keeps the feed it loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodMidrollJobsTest {
    private BackendServer backend;
    private ProviderServer provider;

    @After
    public void stop() {
        backend.stop();
        provider.stop();
        // Clears the endpoint property as well, so it does not carry into later tests in the
        // process.
        System.clearProperty("fenrevel.endpoints");
    }

    @Test
    public void midRollHoldsTheMovieAtItsMiddleAndHandsBack() throws Exception {
        backend = VodAdJobsTest.backendWith("midroll");
        provider = Jobs.provider();
        VodPlayerActivity player = VodAdJobsTest.play(Jobs.addM3u(provider));
        View content = player.findViewById(android.R.id.content);
        assertTrue(Jobs.waitFor(() -> {
            // Each poll moves the clock half a second until the ad's skip view appears.
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            return content.findViewById(R.id.ad_skip) != null;
        }));
        long stopped = player.engine.getPlayer().getCurrentPosition();
        // The hold must come at or after half the movie's duration, with playback paused.
        assertTrue(stopped >= player.engine.getPlayer().getDuration() / 2);
        assertFalse(player.engine.getPlayer().getPlayWhenReady());
        // Eight more seconds of clock time let the ad run out.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(8));
        assertTrue(Jobs.waitFor(() -> content.findViewById(R.id.ad_skip) == null));
        assertTrue(player.engine.getPlayer().getPlayWhenReady());
        // The movie resumes exactly where it was held, and only one ad was shown.
        assertEquals(stopped, player.engine.getPlayer().getCurrentPosition());
        assertEquals(1, VodAdJobsTest.shown());
    }
}
