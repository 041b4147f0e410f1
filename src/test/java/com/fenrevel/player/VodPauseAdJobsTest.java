/*
 * Checks the pause ad from a backend feed configured with "pause": once a movie plays, a
 * play/pause key press brings up the ad panel with the feed's headline and counts one impression,
 * and a second press removes it. Time is advanced on the main looper, not by waiting.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrevel.player.ui.vod.VodPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.BackendServer;
import provider.ProviderServer;

/** D.5: the pause ad from the backend stand-in's feed, in its own process since the app keeps the feed it loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodPauseAdJobsTest {
    private BackendServer backend;
    private ProviderServer provider;

    @After
    public void stop() {
        backend.stop();
        provider.stop();
        System.clearProperty("fenrevel.endpoints");
    }

    @Test
    public void pausingAMovieShowsThePauseAdUntilPlayResumes() throws Exception {
        backend = VodAdJobsTest.backendWith("pause");
        provider = Jobs.provider();
        VodPlayerActivity player = VodAdJobsTest.play(Jobs.addM3u(provider));
        View content = player.findViewById(android.R.id.content);
        // The first key press must pause a movie that is actually playing, not one still
        // preparing.
        assertTrue(Jobs.waitFor(() -> player.engine.getPlayer().isPlaying()));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // The ad comes 2 s after the pause.
        assertTrue(Jobs.waitFor(() -> {
            // Each poll idles the main looper 500 ms ahead, so the 2 s delay passes after about
            // four polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return content.findViewWithTag("iw_ad_panel") != null;
        }));
        assertEquals("Harbour boat tours", ((TextView) content.findViewById(R.id.ad_headline)).getText().toString());
        // The impression count may update after the panel shows, so it is waited for.
        assertTrue(Jobs.waitFor(() -> VodAdJobsTest.shown() == 1));
        // The same key resumes play, which must take the panel away.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertTrue(Jobs.waitFor(() -> content.findViewWithTag("iw_ad_panel") == null));
    }
}
