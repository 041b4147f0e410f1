/*
 * Checks the VOD player's prompts and key-driven menus on the imported "Harbour Lights" episodes.
 * Setup imports the provider once for the whole class into static fields, and each test builds a
 * player for one episode through play. Tests then advance the shadow clock with playUntil and read
 * the up-next countdown, the end-of-series menu, audio and subtitle track choices, and the
 * long-press OK settings. Decoder registrations made by a test are reset after each test so they
 * do not carry over.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.fenrevel.player.ui.vod.VodPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSystemClock;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.EpisodeEntity;
import unnamed.EpisodeKeys;
import unnamed.SeriesEntity;
import unnamed.StreamProvider;

/** The VOD player's prompts and track menus: up next over an episode's credits, the end of a series, audio and subtitles by the key map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodPlayerPromptJobsTest {
    /**
     * Static so the import done by the first test serves all later ones; importLibrary fills them
     * and stopProvider closes the provider.
     */
    private static ProviderServer provider;
    private static SeriesEntity harbour;
    private static List<EpisodeEntity> episodes;

    /** The provider and its M3U playlist, once for the class: the graph keeps the import. */
    @Before
    @SuppressWarnings("unchecked")
    public void importLibrary() throws Exception {
        // A provider already set means the import has run, so later tests reuse the same series
        // and episodes.
        if (provider != null) return;
        provider = Jobs.provider();
        long playlist = Jobs.addM3u(provider);
        StreamProvider catalog = Jobs.app().getGraph().getCatalog();
        // The filter on playlistId picks this import's copy of the series when others remain.
        for (SeriesEntity s : (List<SeriesEntity>) sync(c -> catalog.series(null, "NAME", 0, 60, c))) {
            if (s.name.equals("Harbour Lights") && s.playlistId == playlist) harbour = s;
        }
        episodes = (List<EpisodeEntity>) sync(c -> catalog.getEpisodes(harbour, c));
        // Sorted by season, then episode number, so index 0 is the first episode and the last
        // index the series' end.
        episodes.sort(Comparator.comparingInt((EpisodeEntity e) -> e.season).thenComparingInt(e -> e.number));
    }

    @After
    public void resetDecoders() {
        // Drops codecs added through ShadowMediaCodecList, such as the AAC decoder, so later tests
        // start without them.
        ShadowMediaCodecList.reset();
        // media3 keeps the decoders it found for the process.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    @AfterClass
    public static void stopProvider() {
        // Runs once after every test in the class, matching the single import.
        provider.stop();
    }

    private static VodPlayerActivity play(EpisodeEntity episode) throws InterruptedException {
        // Starts at position 0 with the series id and the label from EpisodeKeys, as the details
        // screen would.
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, VodPlayerActivity.createIntent(Jobs.app(),
                episode.streamUrl, harbour.name, "EPISODE", EpisodeKeys.key(harbour, episode), 0L, harbour.id, EpisodeKeys.label(episode), false)).setup().get();
        // A known duration shows the stream is prepared, which the tests' seeks to the end rely
        // on.
        assertTrue(Jobs.waitFor(() -> player.engine.getPlayer().getDuration() > 0));
        return player;
    }

    /** Idles with the clock moving on half a second a step, until the condition holds. */
    static boolean playUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The wait gives up and returns false on timeout; callers wrap it in assertTrue.
        return Jobs.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** The address the player was given, null between two items. */
    static String playing(VodPlayerActivity player) {
        androidx.media3.common.MediaItem item = player.engine.getPlayer().getCurrentMediaItem();
        // Null while no item is set, so comparisons put the expected url first.
        return item == null ? null : item.localConfiguration.uri.toString();
    }

    /** The up-next prompt, once it shows its countdown. */
    private static View upNext(VodPlayerActivity player) {
        List<View> found = new ArrayList<>();
        // Searches for every countdown text from 1 to 5 seconds, so the prompt is found at any
        // step of its countdown.
        for (int n = 1; n <= 5; n++) {
            player.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, player.getString(R.string.vod_next_in, n), View.FIND_VIEWS_WITH_TEXT);
        }
        // Only the first view found counts, and it is ignored unless visible.
        return found.isEmpty() || found.get(0).getVisibility() != View.VISIBLE ? null : found.get(0);
    }

    @Test
    public void upNextCountsDownOverTheCreditsAndPlaysTheNext() throws Exception {
        VodPlayerActivity player = play(episodes.get(0));
        // Paused, the player still lets the clock run, so the prompt shows but should not count
        // down.
        player.engine.getPlayer().pause();
        // In the last 30 s, the prompt counts down only while the episode plays.
        assertTrue(playUntil(() -> upNext(player) != null));
        // Still showing 5 proves the countdown did not move while paused.
        assertEquals(player.getString(R.string.vod_next_in, 5), ((TextView) upNext(player)).getText().toString());
        player.engine.getPlayer().play();
        assertTrue(playUntil(() -> episodes.get(1).streamUrl.equals(playing(player))));
        assertEquals(EpisodeKeys.key(harbour, episodes.get(1)), player.ref);
    }

    @Test
    public void dismissedUpNextEndsTheEpisodeThere() throws Exception {
        VodPlayerActivity player = play(episodes.get(0));
        player.engine.getPlayer().pause();
        assertTrue(playUntil(() -> upNext(player) != null));
        // BACK dismisses the prompt, after which the episode should just end.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(null, upNext(player));
        player.engine.getPlayer().seekTo(player.engine.getPlayer().getDuration());
        player.engine.getPlayer().play();
        // With up next dismissed, the end finishes the activity, and ref stays on the first
        // episode.
        assertTrue(playUntil(player::isFinishing));
        assertEquals(EpisodeKeys.key(harbour, episodes.get(0)), player.ref);
    }

    @Test
    public void endOfSeriesOffersToWatchFromTheFirst() throws Exception {
        // Starting the last episode leads to the end-of-series menu instead of up next.
        VodPlayerActivity player = play(episodes.get(episodes.size() - 1));
        player.engine.getPlayer().seekTo(player.engine.getPlayer().getDuration());
        player.engine.getPlayer().play();
        View content = player.findViewById(android.R.id.content);
        assertTrue(playUntil(() -> content.findViewWithTag("iw_side_menu") != null));
        assertTrue(VodJobsTest.text(content).contains(player.getString(R.string.vod_finished_series, "Harbour Lights")));
        // Picking the watch-from entry for the first episode restarts the series in the same
        // activity.
        VodJobsTest.pick(player, player.getString(R.string.vod_watch_from, EpisodeKeys.label(episodes.get(0))));
        assertTrue(Jobs.waitFor(() -> episodes.get(0).streamUrl.equals(playing(player))));
        assertEquals(EpisodeKeys.key(harbour, episodes.get(0)), player.ref);
        assertFalse(player.isFinishing());
    }

    @Test
    public void greenAndYellowKeysSetTheAudioAndSubtitleTracks() throws Exception {
        // Registers an AAC decoder before playing so the stream's audio track is selectable.
        aacDecoder();
        VodPlayerActivity player = play(episodes.get(0));
        assertTrue(Jobs.waitFor(() -> !player.engine.getPlayer().getCurrentTracks().getGroups().isEmpty()));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_GREEN));
        VodJobsTest.pick(player, "AAC");
        TrackSelectionParameters audio = player.engine.getPlayer().getTrackSelectionParameters();
        // Choosing "AAC" adds a track override whose type must be audio, while text tracks stay
        // enabled.
        assertEquals(C.TRACK_TYPE_AUDIO, audio.overrides.keySet().iterator().next().type);
        assertFalse(audio.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_YELLOW));
        // "Off" in the subtitle menu disables the text track type.
        VodJobsTest.pick(player, "Off");
        assertTrue(player.engine.getPlayer().getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void infoShowsThePanelAndLongOkOpensTheSettings() throws Exception {
        VodPlayerActivity player = play(episodes.get(0));
        player.hidePanel();
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO));
        assertEquals(View.VISIBLE, player.panel.getVisibility());
        // A short OK plays or pauses on release.
        player.hidePanel();
        boolean playing = player.engine.getPlayer().getPlayWhenReady();
        KeyEvent ok = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // Pressing OK down alone changes nothing; the toggle happens on release.
        player.dispatchKeyEvent(ok);
        assertEquals(playing, player.engine.getPlayer().getPlayWhenReady());
        player.dispatchKeyEvent(KeyEvent.changeAction(ok, KeyEvent.ACTION_UP));
        assertEquals(!playing, player.engine.getPlayer().getPlayWhenReady());
        // A held OK opens the settings and leaves playback as it was.
        player.hidePanel();
        player.dispatchKeyEvent(ok);
        // A repeat of the same press 500 ms later with FLAG_LONG_PRESS makes it a held OK.
        player.dispatchKeyEvent(KeyEvent.changeTimeRepeat(ok, ok.getEventTime() + 500, 1, KeyEvent.FLAG_LONG_PRESS));
        player.dispatchKeyEvent(KeyEvent.changeAction(ok, KeyEvent.ACTION_UP));
        // After the held press and its release, play state stays as the short press left it.
        assertEquals(!playing, player.engine.getPlayer().getPlayWhenReady());
        VodJobsTest.pick(player, player.getString(R.string.vod_picture_size));
        VodJobsTest.pick(player, "Zoom");
        // The settings' picture size entry "Zoom" sets the video layout's resize mode to zoom.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.video.getResizeMode());
    }

    /** The device's AAC decoder, so the stream's audio track can be chosen. */
    private static void aacDecoder() {
        // An AAC format at 44_100 Hz with two channels, for a decoder that is not an encoder and
        // lists no profile levels.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44_100, 2);
        MediaCodecInfo.CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(false).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.device.aac.decoder").setIsEncoder(false).setCapabilities(capabilities).build());
    }

    @SuppressWarnings("unchecked")
    private static Object sync(java.util.function.Function<kotlin.coroutines.Continuation<Object>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.apply((kotlin.coroutines.Continuation<Object>) c));
    }
}
