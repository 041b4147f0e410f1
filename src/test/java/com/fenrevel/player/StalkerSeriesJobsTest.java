/*
 * Adds a Stalker account on the local provider server, finds its series "Harbour Lights" in the
 * catalog and opens VodDetailsActivity for it, expecting two seasons with two episodes in the
 * first. Clicking the first episode records a player intent, which the test starts itself; it then
 * checks the episode's stream, plays on until up next moves to the second episode, and finally
 * stops the server and reopens the details from stored data. sync lets the test call suspend
 * functions by passing them runBlocking's continuation.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.fenrevel.player.ui.vod.VodDetailsActivity;
import com.fenrevel.player.ui.vod.VodPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Security;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import keystore.AndroidKeyStoreProvider;
import provider.ProviderServer;
import unnamed.PlaylistType;
import unnamed.SeriesEntity;
import unnamed.StalkerDevice;

/** On a Stalker portal: a series' episodes come from the portal, one plays from its create_link and up next plays the next one's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StalkerSeriesJobsTest {
    private static Object sync(java.util.function.Function<kotlin.coroutines.Continuation<? super Object>, Object> call)
            throws InterruptedException {
        // The caller casts the result, as the function's return type is lost through runBlocking.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.apply(c));
    }

    @Test
    public void seriesDetailsShowThePortalsEpisodesAndOnePlays() throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
        ProviderServer provider = Jobs.provider();
        try {
            long playlist = Jobs.addAccount(PlaylistType.STALKER, provider.base() + "stalker_portal/c/",
                    new StalkerDevice("00:1A:79:00:00:01", null, null, null, null));
            List<?> series = (List<?>) sync(c -> Jobs.app().getGraph().getCatalog().series(null, "NAME", 0, 50, c));
            SeriesEntity harbour = series.stream().map(s -> (SeriesEntity) s)
                    .filter(s -> s.name.equals("Harbour Lights") && s.playlistId == playlist).findFirst().get();
            VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                    new Intent(Jobs.app(), VodDetailsActivity.class).putExtra("series_id", harbour.id)).setup().get();
            // On failure the message is the status text the details screen shows.
            assertTrue(details.getStatus().getText().toString(), Jobs.waitFor(() -> details.getSeasonsLayout().getChildCount() == 2));
            ViewGroup firstSeason = details.getSeasonsLayout().getChildAt(0).findViewById(R.id.episodes);
            assertTrue(Jobs.waitFor(() -> firstSeason.getChildCount() == 2));
            firstSeason.getChildAt(0).performClick();
            assertTrue(Jobs.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
            // Robolectric only records started activities, so the player is built by hand from the
            // recorded intent.
            VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
            assertTrue(Jobs.waitFor(() -> player.engine.getPlayer().getCurrentMediaItem() != null));
            assertEquals(provider.base() + "series/demo/secret/7011.mp4",
                    player.engine.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
            // Over the credits, up next moves on to episode 2, its stream again from create_link.
            String next = provider.base() + "series/demo/secret/7012.mp4";
            // Plays on until the player's current stream is the second episode's.
            VodPlayerPromptJobsTest.playUntil(() -> next.equals(VodPlayerPromptJobsTest.playing(player)));
            assertEquals(next, VodPlayerPromptJobsTest.playing(player));
            // With the portal gone, the details keep the episodes stored.
            provider.stop();
            VodDetailsActivity offline = Robolectric.buildActivity(VodDetailsActivity.class,
                    new Intent(Jobs.app(), VodDetailsActivity.class).putExtra("series_id", harbour.id)).setup().get();
            // The details must show both seasons and not close itself while the portal cannot be
            // reached.
            assertTrue(Jobs.waitFor(() -> offline.getSeasonsLayout().getChildCount() == 2 && !offline.isFinishing()));
        } finally {
            provider.stop();
        }
    }
}
