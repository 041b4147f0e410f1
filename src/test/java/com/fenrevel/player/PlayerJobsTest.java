/*
 * Drives the TV main screen under Robolectric with key events to check playback jobs: the history
 * card in the quick row, resuming the last channel after the activity is destroyed and relaunched,
 * picture-in-picture when the user leaves, and audio track overrides. One ProviderServer serves
 * the playlist, streams and guide for the whole class. The import into the app's database happens
 * once, guarded by a static flag, because that database outlives each test's app. Each test
 * launches MainActivity through Jobs and waits until the guide shows its groups and its grid has
 * focus. Keys then go in as down/up pairs followed by an idle, and teardown resets the settings
 * the tests change.
 */
package com.fenrevel.player;

import static com.fenrevel.player.Jobs.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.player.ui.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.ChannelCard;
import unnamed.ChannelEntry2;
import unnamed.ChannelItemRow;
import unnamed.GuideFragment;
import unnamed.MenuAdapter;
import unnamed.MenuItem2;

/** Player jobs: history row, background stop and fresh-start resume, PiP on HOME, track picks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayerJobsTest {
    /**
     * Static and shared by all tests of the class; started before the first and stopped after the
     * last.
     */
    private static ProviderServer provider;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GuideFragment guide;

    /**
     * Static because JUnit builds a new instance for each test; an instance field would import
     * again every time.
     */
    private static boolean imported;

    @BeforeClass
    public static void startProvider() throws Exception {
        provider = Jobs.provider();
    }

    @AfterClass
    public static void stopProvider() {
        provider.stop();
    }

    /** One import for the class: the app's database outlives each test's app. */
    @Before
    public void setUp() throws Exception {
        if (!imported) {
            Jobs.addM3u(provider);
            // Adds the provider's epg.xml as a guide, then refreshes all sources. runBlocking
            // waits for each suspend call, so channels and guide data exist before the first
            // launch.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> unnamed.SettingsGuidesKt.getGuides(Jobs.app().getGraph())
                    .add("Guide", provider.base() + "epg.xml", null, c));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getDatabaseHolder().refreshAll(c));
            imported = true;
        }
        start();
    }

    private void start() throws InterruptedException {
        controller = Jobs.launch();
        activity = controller.get();
        guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // More than three groups shows the import is visible, and grid focus means key presses
        // reach the guide; every test depends on both before its first key.
        assertTrue(Jobs.waitFor(() -> guide.groups.size() > 3 && guide.binding.grid.hasFocus()));
    }

    @After
    public void tearDown() throws Exception {
        // Settings outlive the test's app, so each value a test may change is set back to off or
        // empty here.
        setting("resumeLastChannel", false);
        setting("pipOnHome", false);
        setting("lastChannelRef", "");
    }

    private void press(int keyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Jobs.idle();
    }

    private ExoPlayer exo() {
        return activity.getPlayerViewModel().getPlaybackController().getPlayer();
    }

    private ChannelEntry2 shown() {
        // The value the player view model currently publishes; the cast holds for the channel
        // playback these tests start.
        return (ChannelEntry2) activity.getPlayerViewModel().stateFlowPublic.getValue();
    }

    private boolean playing(String url) throws InterruptedException {
        // True once the player's current item points at url; waitFor retries the check, so a
        // stream that starts a little later still counts.
        return Jobs.waitFor(() -> {
            MediaItem item = exo().getCurrentMediaItem();
            return item != null && item.localConfiguration.uri.toString().equals(url);
        });
    }

    /** Lets the clock run in small steps, so the player's own threads load and play, until [condition] holds. */
    private static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each of 10 ms real sleep plus 10 ms of main-looper time, so about
        // three seconds of each. The real sleep gives the player's background threads time that
        // idling the looper alone would not.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Checked once more, so a condition that became true during the last round is still
        // reported as met.
        return condition.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    private List<ChannelItemRow> rows() {
        return (List<ChannelItemRow>) guide.groups;
    }

    private ChannelItemRow watch(int row) throws InterruptedException {
        // Moves focus down one row per press, then reads the focused row before the center press
        // plays it. E.g. watch(1) presses down once and, with focus starting on row 0, plays the
        // channel of row 1.
        for (int i = 0; i < row; i++) press(KeyEvent.KEYCODE_DPAD_DOWN);
        ChannelItemRow channel = rows().get(guide.binding.grid.focusRow);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(playing(channel.key.streamUrl));
        return channel;
    }

    /** Lays [list] out wide and tall enough to hold all its items, so each has a view to click. */
    private static void layOut(RecyclerView list) {
        // Exactly 4000 px each way, so the list binds a holder for every item; otherwise
        // findViewHolderForAdapterPosition can return null for an item that was never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
    }

    /** Clicks the side menu's entry [key] once the menu shows it. */
    private void pick(String key) throws InterruptedException {
        assertTrue(Jobs.waitFor(() -> activity.findViewById(android.R.id.content).findViewWithTag("iw_side_menu") != null));
        RecyclerView list = activity.findViewById(android.R.id.content).findViewWithTag("iw_side_menu").findViewById(R.id.list);
        List<?> items = ((MenuAdapter) list.getAdapter()).items;
        int index = -1;
        // Keeps the last matching index; -1 remains when no item has the key, and the next
        // assertion then names the missing key.
        for (int i = 0; i < items.size(); i++) if (((MenuItem2) items.get(i)).key.equals(key)) index = i;
        assertTrue(key + " in the menu", index >= 0);
        layOut(list);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        Jobs.idle();
    }

    @Test
    public void historyRowListsTheRecentChannelAndPlaysIt() throws Exception {
        ChannelItemRow first = watch(0);
        // A view counts for the history after ten seconds.
        activity.getPlayerViewModel().setLastSelectionTime(System.currentTimeMillis() - 11_000);
        // Channel up moves playback to the channel of row 1, which leaves the first channel as the
        // recent one.
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(playing(rows().get(1).key.streamUrl));
        // Center while playing is expected to show the overlay's quick row with four cards; the
        // third, at index 2, must be the first channel watched.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        RecyclerView row = activity.overlay.quickRow;
        assertTrue(Jobs.waitFor(() -> ((List<?>) activity.overlay.quickAdapter.items).size() == 4));
        Object recent = ((List<?>) activity.overlay.quickAdapter.items).get(2);
        assertEquals(first.key.name, ((ChannelCard) recent).entry.key.name);
        layOut(row);
        row.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(playing(first.key.streamUrl));
        assertEquals(first.key.name, shown().row.key.name);
    }

    @Test
    public void lastChannelResumesOnAFreshStart() throws Exception {
        // Turned on before watching; tearDown turns it off again and clears lastChannelRef.
        setting("resumeLastChannel", true);
        ChannelItemRow channel = watch(1);
        // Leaving the app stops the live stream and remembers the channel; the process then ends.
        controller.pause().stop();
        // Idling twice lets the work that follows the stop finish before the activity is
        // destroyed.
        Jobs.idle();
        Jobs.idle();
        controller.destroy();
        // A new launch with the same settings; the remembered channel must play with no key
        // pressed.
        start();
        assertTrue(playing(channel.key.streamUrl));
        assertEquals(channel.key.name, shown().row.key.name);
    }

    @Test
    public void homeWhilePlayingEntersPictureInPicture() throws Exception {
        // Declares the PiP feature on the shadow package manager, so the activity can enter PiP.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        setting("pipOnHome", true);
        watch(0);
        // Waits for real playback, not just a loaded item, since the test covers HOME while a
        // stream plays.
        assertTrue(until(() -> exo().isPlaying()));
        // userLeaving is the callback that a HOME press leads to.
        controller.userLeaving();
        assertTrue(activity.isInPictureInPictureMode());
        // The PiP window keeps playing after the activity stops.
        controller.pause().stop();
        // A current media item after stop shows the player was not released when the activity
        // stopped.
        assertNotNull(exo().getCurrentMediaItem());
    }

    @Test
    public void audioTrackPickOverridesThePlayersTrack() throws Exception {
        // The device's AAC decoder, which this machine lacks, as the codec list reports it.
        android.media.MediaCodecInfo.CodecProfileLevel lc = new android.media.MediaCodecInfo.CodecProfileLevel();
        // An AAC-LC profile at 48 kHz stereo, registered under a test name, so the audio track of
        // the stream can count as supported.
        lc.profile = android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("test.aac.decoder")
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2))
                        .setProfileLevels(new android.media.MediaCodecInfo.CodecProfileLevel[] {lc}).build())
                .build());
        // Decoder lookups are cached, and a lookup made before addCodec would not include the new
        // decoder, so the cache is cleared after it.
        androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
        watch(0);
        assertTrue(until(() -> exo().getCurrentTracks().isTypeSupported(C.TRACK_TYPE_AUDIO)));
        // The green key opens the side menu, whose entry keyed 0 is then clicked.
        press(KeyEvent.KEYCODE_PROG_GREEN);
        pick("0");
        // A non-empty overrides map whose first key has the audio type shows the pick became a
        // track override on the player.
        assertFalse(exo().getTrackSelectionParameters().overrides.isEmpty());
        assertEquals(C.TRACK_TYPE_AUDIO, exo().getTrackSelectionParameters().overrides.keySet().iterator().next().type);
    }
}
