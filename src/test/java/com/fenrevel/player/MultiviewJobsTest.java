/*
 * Checks the multiview screen: how it is opened from the player with the BLUE key, how many tiles
 * it creates, the side menu that changes a tile, and how sound and playback follow focus and the
 * activity lifecycle. Before each test, a provider server is started, an M3U playlist is imported
 * and the reference of one channel is read straight from the app database. Each test registers a
 * fake H.264 decoder through decoders(n). The value it reports as the maximum number of
 * simultaneous instances decides how many tiles MultiviewActivity builds. After each test, the
 * server is stopped, the fake codec list is cleared and the HomeScreenPublisher instance is reset,
 * so nothing carries over into the next test.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.multiview.MultiviewActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import provider.ProviderServer;
import unnamed.ChannelItem2;
import unnamed.HomeScreenPublisher;

/** Multiview from the player, its tiles, their menu and their sound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MultiviewJobsTest {
    /**
     * Started in start() and stopped in stop(), so each test gets its own server.
     */
    private ProviderServer provider;
    /**
     * A "playlistId:sourceKey" reference, used as the first tile's channel and compared against
     * the intents the tests capture.
     */
    private String ref;

    @Before
    public void start() throws Exception {
        provider = Jobs.provider();
        Jobs.addM3u(provider);
        ref = firstChannelRef();
    }

    @After
    public void stop() {
        // Without the reset, the decoders registered by one test would stay in the codec list for
        // the next test.
        provider.stop();
        ShadowMediaCodecList.reset();
        HomeScreenPublisher.Companion.setInstance(null);
    }

    /** The reference ("playlistId:sourceKey") of the imported playlist's first channel. */
    static String firstChannelRef() {
        // The graph, and so the database, is the process's first one.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Jobs.app().getGraph().getContext().getDatabasePath("fenrevel.db")
                .getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Builds the same "playlistId:sourceKey" form the app uses. It picks the highest
        // playlistId and, within that playlist, the lowest row id, so it returns a channel of the
        // playlist just imported.
        try (Cursor c = db.rawQuery("SELECT playlistId || ':' || sourceKey FROM channels ORDER BY playlistId DESC, id LIMIT 1", null)) {
            // The query returns at most one row; with no channels, getString would throw.
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }

    /** The device's H.264 decoder, able to run [instances] at once. */
    private static void decoders(int instances) {
        // A 1920x1080 AVC format, so the capabilities describe a full-HD H.264 decoder.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        MediaCodecInfo.CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(false)
                .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build();
        // The builder reports 32 instances; a device reports its own count.
        ReflectionHelpers.setField(capabilities, "mMaxSupportedInstances", instances);
        // Registered as a decoder, not an encoder, so it counts toward the multiview screen's
        // decoder budget.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.device.avc.decoder").setIsEncoder(false).setCapabilities(capabilities).build());
    }

    /**
     * Builds the screen with the channel reference in "first_ref", the same extra the BLUE key
     * sends. setup() runs it through create, start and resume before the idle.
     */
    private ActivityController<MultiviewActivity> multiview(String ref) throws InterruptedException {
        ActivityController<MultiviewActivity> controller = Robolectric.buildActivity(MultiviewActivity.class,
                new Intent().putExtra("first_ref", ref)).setup();
        Jobs.idle();
        return controller;
    }

    /**
     * Counts the tiles actually attached to the visible rows, which can be fewer than
     * activity.tiles. For example, four tiles are created with four decoders, but only two are
     * shown at first.
     */
    private static int shownTiles(MultiviewActivity activity) {
        int shown = 0;
        for (ViewGroup row : activity.rows) shown += row.getChildCount();
        return shown;
    }

    private static float volume(ChannelItem2 tile) {
        return tile.engine.getPlayer().getVolume();
    }

    /** Clicks the side-menu row that shows [label]. */
    private static void choose(MultiviewActivity activity, String label) throws InterruptedException {
        // Waits for the side menu, tagged "iw_side_menu", to be added to the content view. It then
        // runs main-looper tasks due within the next 100 ms before searching the menu for the
        // label.
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertTrue(Jobs.waitFor(() -> content.findViewWithTag("iw_side_menu") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View menu = content.findViewWithTag("iw_side_menu");
        View row = SettingsJobsTest.find(menu, TextView.class, label);
        assertNotNull(label, row);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        Jobs.idle();
    }

    @Test
    public void blueKeyOpensMultiviewWithThePlayingChannel() throws Exception {
        // Four decoder instances, so the screen opened below has four tiles.
        decoders(4);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("play_ref", ref)).setup();
        MainActivity activity = main.get();
        // The player must have a channel loaded before BLUE can open multiview with it.
        assertTrue(Jobs.waitFor(() -> activity.getPlayerViewModel().getStateFlow().getValue() != null));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_BLUE));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_BLUE));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiviewActivity.class.getName(), open.getComponent().getClassName());

        // Starts the multiview activity with the reference taken from the captured intent, so the
        // test checks the channel the player actually passed on.
        MultiviewActivity multiview = multiview(open.getStringExtra("first_ref")).get();
        assertEquals(4, multiview.tiles.size());
        // Four tiles exist, but the starting layout shows two of them.
        assertEquals(2, shownTiles(multiview));
        ChannelItem2 first = multiview.tiles.get(0);
        assertTrue(Jobs.waitFor(() -> first.engine != null && first.engine.getPlayer().getPlaybackState() != Player.STATE_IDLE));
        assertEquals(ref, first.channel.key());
    }

    @Test
    public void tileCountIsClampedToFourAndOneDecoderClosesTheScreen() throws Exception {
        // The decoder reports 8 instances; maxDecoders must be clamped to 4.
        decoders(8);
        assertEquals(4, multiview(ref).get().maxDecoders);
        // Clears the 8-instance decoder, so only the 1-instance one is registered for the next
        // build.
        ShadowMediaCodecList.reset();
        decoders(1);
        MultiviewActivity single = multiview(ref).get();
        // With a single decoder, multiview is not possible: the screen closes and shows a toast.
        assertTrue(single.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tileMenuChangesLayoutRemovesAndGoesFullScreen() throws Exception {
        decoders(4);
        MultiviewActivity activity = multiview(ref).get();
        ChannelItem2 first = activity.tiles.get(0);
        assertTrue(Jobs.waitFor(() -> first.channel != null));
        // Only the key-down event is sent; that is enough to open the side menu.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Switches to the four-channel layout, so all four tiles become visible.
        choose(activity, "4 channels");
        assertEquals(4, shownTiles(activity));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Full screen hands the tile's channel back to MainActivity through its "play_ref" extra.
        choose(activity, "Watch full screen");
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(ref, full.getStringExtra("play_ref"));

        // A fresh screen is used for the remove case, because the full-screen action started
        // another activity from the first one.
        MultiviewActivity other = multiview(ref).get();
        assertTrue(Jobs.waitFor(() -> other.tiles.get(0).channel != null));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Removing clears the tile's channel; the tile object itself stays in the list.
        choose(other, "Remove from multiview");
        assertNull(other.tiles.get(0).channel);
    }

    @Test
    public void okOnAnEmptyTileAddsAChannelFromThePicker() throws Exception {
        // Two decoder instances give two tiles, and the second one starts empty.
        decoders(2);
        MultiviewActivity activity = multiview(ref).get();
        ChannelItem2 second = activity.tiles.get(1);
        // OK on an empty tile opens the channel picker, where "News One" is one of the imported
        // playlist's channels.
        second.container.performClick();
        Jobs.idle();
        choose(activity, "News One");
        assertTrue(Jobs.waitFor(() -> second.channel != null));
        assertEquals("News One", second.channel.channel.name);
        // Picking a channel both assigns it to the tile and creates a playback engine for it.
        assertNotNull(second.engine);
    }

    @Test
    public void onlyTheFocusedTileHasSound() throws Exception {
        decoders(2);
        MultiviewActivity activity = multiview(ref).get();
        ChannelItem2 first = activity.tiles.get(0);
        ChannelItem2 second = activity.tiles.get(1);
        assertTrue(Jobs.waitFor(() -> first.engine != null));
        // Both tiles play the same channel, so the test checks only the volume and not what is
        // playing.
        second.play(first.channel);
        Jobs.idle();
        second.container.requestFocus();
        // Focus alone sets the sound: the focused tile plays at volume 1 and the other at volume
        // 0. Moving focus swaps the two values.
        assertEquals(0f, volume(first), 0f);
        assertEquals(1f, volume(second), 0f);
        first.container.requestFocus();
        assertEquals(1f, volume(first), 0f);
        assertEquals(0f, volume(second), 0f);
    }

    @Test
    public void tilesStopWithTheActivityAndResumeAfter() throws Exception {
        decoders(2);
        ActivityController<MultiviewActivity> controller = multiview(ref);
        ChannelItem2 first = controller.get().tiles.get(0);
        assertTrue(Jobs.waitFor(() -> first.engine != null && first.engine.getPlayer().getPlaybackState() != Player.STATE_IDLE));
        // Stopping the activity must bring the tile's player back to STATE_IDLE.
        controller.pause().stop();
        assertEquals(Player.STATE_IDLE, first.engine.getPlayer().getPlaybackState());
        // Once the activity is restarted and resumed, the player must leave STATE_IDLE again.
        controller.restart().start().resume();
        assertTrue(Jobs.waitFor(() -> first.engine.getPlayer().getPlaybackState() != Player.STATE_IDLE));
        controller.pause().stop().destroy();
        // Destroying the activity releases the tile's engine and sets it to null.
        assertNull(first.engine);
    }
}
