/*
 * Runs VodPlayerActivity directly from its createIntent factory against provider streams. One test
 * checks the start position, the seek steps read from the app settings flow, and the position
 * saved on pause. Another checks that an ended "Harbour Lights" episode hands over to the next one
 * by season and number order. Kotlin suspend calls into the app graph are made from Java through
 * runBlocking helpers.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.time.Duration;
import java.util.List;

import com.fenrevel.player.ui.vod.VodPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import provider.ProviderServer;
import unnamed.AppSettings;
import unnamed.EpisodeEntity;
import unnamed.EpisodeKeys;
import unnamed.SeriesEntity;
import unnamed.StreamProvider;

/** VodPlayerActivity as the details screen starts it: the stream prepared, the seek steps of the settings, the resume point saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodPlayerJobsTest {
    @Test
    public void seekStepsFollowTheSettingsAndThePositionIsSaved() throws Exception {
        ProviderServer provider = Jobs.provider();
        try {
            String url = provider.base() + "movie/demo/secret/502.mkv";
            ActivityController<VodPlayerActivity> controller = Robolectric.buildActivity(VodPlayerActivity.class,
                    VodPlayerActivity.createIntent(Jobs.app(), url, "Night Signal", "MOVIE", "9:502", 2_000L, null, null, false)).setup();
            VodPlayerActivity player = controller.get();
            assertTrue(Jobs.waitFor(() -> player.engine.getPlayer().getCurrentMediaItem() != null));
            assertEquals(url, player.engine.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
            // Pausing at once keeps the position at the start point, so the seek steps below can
            // be computed exactly.
            player.engine.getPlayer().pause();
            assertEquals(2_000L, player.engine.getPlayer().getCurrentPosition());
            // Reads the first value of the settings flow, the seek step lengths the player uses.
            AppSettings settings = (AppSettings) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> FlowKt.first(Jobs.app().getGraph().getSettings(), c));
            // With the panel hidden (as it is 5 s into playback), RIGHT and REWIND seek.
            player.hidePanel();
            player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            long end = player.engine.getPlayer().getDuration();
            // The stand-in's streams are short: a step past the end stops at the end.
            long right = end > 0 ? Math.min(2_000L + settings.seekForwardSec * 1000L, end) : 2_000L + settings.seekForwardSec * 1000L;
            assertEquals(right, player.engine.getPlayer().getCurrentPosition());
            player.hidePanel();
            player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND));
            // A rewind below zero stops at 0. For example, 5_000 - 10_000 gives 0.
            long left = Math.max(0L, right - settings.seekBackSec * 1000L);
            assertEquals(left, player.engine.getPlayer().getCurrentPosition());
            // Leaving the player keeps where it stopped.
            player.engine.getPlayer().seekTo(1_500L);
            // Pausing the activity is what writes the resume point, read back under the same key.
            controller.pause();
            assertTrue(Jobs.waitFor(() -> saved("9:502") == 1_500L));
        } finally {
            provider.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEndedEpisodeGoesOnToTheNext() throws Exception {
        ProviderServer provider = Jobs.provider();
        try {
            long playlist = Jobs.addM3u(provider);
            StreamProvider catalog = Jobs.app().getGraph().getCatalog();
            SeriesEntity series = null;
            // Lists the first 60 series by name and keeps "Harbour Lights" only from this
            // playlist, since earlier imports can remain in the graph.
            for (SeriesEntity s : (List<SeriesEntity>) sync(c -> catalog.series(null, "NAME", 0, 60, c))) {
                if (s.name.equals("Harbour Lights") && s.playlistId == playlist) series = s;
            }
            SeriesEntity harbour = series;
            List<EpisodeEntity> episodes = (List<EpisodeEntity>) sync(c -> catalog.getEpisodes(harbour, c));
            // Sorting by season, then episode number, makes index 0 the first episode and index 1
            // the next.
            episodes.sort(java.util.Comparator.comparingInt((EpisodeEntity e) -> e.season).thenComparingInt(e -> e.number));
            EpisodeEntity first = episodes.get(0);
            VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, VodPlayerActivity.createIntent(Jobs.app(),
                    first.streamUrl, harbour.name, "EPISODE", EpisodeKeys.key(harbour, first), 0L, harbour.id, "S1 E1", false)).setup().get();
            assertTrue(Jobs.waitFor(() -> player.engine.getPlayer().getDuration() > 0));
            // Seeking to the duration and playing ends the episode at once, which starts the
            // up-next handover.
            player.engine.getPlayer().seekTo(player.engine.getPlayer().getDuration());
            player.engine.getPlayer().play();
            // Up next with autoplay (the default): once the episode ends, the next one plays.
            assertTrue(Jobs.waitFor(() -> {
                ShadowSystemClock.advanceBy(Duration.ofMillis(500));
                return episodes.get(1).streamUrl.equals(VodPlayerPromptJobsTest.playing(player));
            }));
            // ref switches to the next episode's key, so progress is saved under the episode now
            // playing.
            assertEquals(EpisodeKeys.key(harbour, episodes.get(1)), player.ref);
        } finally {
            provider.stop();
        }
    }

    private static Object sync(java.util.function.Function<kotlin.coroutines.Continuation<Object>, Object> call) throws InterruptedException {
        // Blocks on the suspend call with the coroutine's continuation and returns its raw result,
        // which callers cast.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.apply((kotlin.coroutines.Continuation<Object>) c));
    }

    private static long saved(String key) {
        try {
            // loadPosition returns a boxed Long, unboxed here; the kind is always "MOVIE".
            return (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> Jobs.app().getGraph().getCueTimeline().loadPosition("MOVIE", key, c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
