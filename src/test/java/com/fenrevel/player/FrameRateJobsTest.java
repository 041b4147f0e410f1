/*
 * Checks that the window's preferred display mode follows the frame rate of a playing stream and
 * goes back to the starting mode once playback ends. Live TV is played through the main activity
 * and on-demand video through the VOD player. Each test starts the provider server and turns on
 * the matching setting through SettingsJobsTest. It then calls tv(), which registers an H.264
 * decoder and gives the default display a current 60 Hz mode and a 50 Hz mode. The @After method
 * stops the server and resets the shadow codec list, so the next test starts without the decoder
 * added here.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.hardware.display.DisplayManagerGlobal;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.KeyEvent;
import android.view.Window;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.vod.VodPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import provider.ProviderServer;
import unnamed.GuideFragment;
import unnamed.PlaylistType;

/** B.15: the display follows the frame rate of the live channel played full screen, and comes back when the player is left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FrameRateJobsTest {
    /**
     * Assigned at the start of each test so that stop() can shut the server down afterwards.
     */
    private ProviderServer provider;

    @After
    public void stop() {
        provider.stop();
        // ShadowMediaCodecList keeps static state, so the decoder added by tv() would otherwise
        // stay for later tests.
        ShadowMediaCodecList.reset();
    }

    private static void press(MainActivity activity, int keyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Lets the work posted by the key handlers run, so the assertions that follow see its
        // effect.
        Jobs.idle();
    }

    @Test
    public void liveChannelSwitchesTheDisplayToItsRateUntilThePlayerIsLeft() throws Exception {
        provider = Jobs.provider();
        // The panel's playlist whose live channels are 50 fps H.264 video.
        Jobs.addPlaylist(PlaylistType.M3U, provider.base() + "get.php?username=demo&password=secret&output=mp4");
        // Turns on frame-rate matching for live TV; without it the preferred mode would not change
        // when a channel plays.
        SettingsJobsTest.click(SettingsJobsTest.screen("playback"), "afrForLiveTv");
        Display.Mode[] modes = tv();
        // tv() returns the current 60 Hz mode first and the 50 Hz mode second.
        Display.Mode sixty = modes[0], fifty = modes[1];

        MainActivity activity = Jobs.launch().get();
        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Waits until the grid holds focus and its rows are loaded, so the centre press lands on a
        // channel.
        assertTrue(Jobs.waitFor(() -> guide.binding.grid.hasFocus() && !guide.groups.isEmpty()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.playerExpanded);
        // The switch follows playback start and is checked by polling rather than right after the
        // key press.
        assertTrue(Jobs.waitFor(() -> activity.getWindow().getAttributes().preferredDisplayModeId == fifty.getModeId()));

        // Back closes the overlay, then leaves the player for the guide.
        for (int i = 0; i < 2 && activity.playerExpanded; i++) press(activity, KeyEvent.KEYCODE_BACK);
        // At most two BACK presses are sent, and the loop stops as soon as the player is no longer
        // expanded.
        assertEquals(false, activity.playerExpanded);
        // Leaving the player restores the 60 Hz mode the display had before, with id 1.
        assertEquals(sixty.getModeId(), activity.getWindow().getAttributes().preferredDisplayModeId);
    }

    @Test
    public void vodSwitchesTheDisplayWithAfrForVodUntilThePlayerCloses() throws Exception {
        provider = Jobs.provider();
        // The VOD path has its own setting, separate from the live TV one.
        SettingsJobsTest.click(SettingsJobsTest.screen("playback"), "afrForVod");
        Display.Mode[] modes = tv();
        // The stand-in's 50 fps MP4 file, played as a movie.
        ActivityController<VodPlayerActivity> controller = Robolectric.buildActivity(VodPlayerActivity.class, VodPlayerActivity.createIntent(
                Jobs.app(), provider.base() + "live/demo/secret/101.mp4", "Clip", "MOVIE", "clip", 0L, null, null, false)).setup();
        // The window is kept so it can still be checked after the activity is destroyed.
        Window window = controller.get().getWindow();
        assertTrue(Jobs.waitFor(() -> window.getAttributes().preferredDisplayModeId == modes[1].getModeId()));
        // The restored mode is checked right after destroy with no waiting, so the restore must
        // happen during these lifecycle calls.
        controller.pause().stop().destroy();
        assertEquals(modes[0].getModeId(), window.getAttributes().preferredDisplayModeId);
    }

    /** An H.264 decoder, and a TV that offers 60 Hz, its mode now, and 50 Hz; returns those two modes. */
    private static Display.Mode[] tv() {
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        // A decoder, not an encoder, is registered for the H.264 format above.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.device.avc.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(false)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build()).build());
        // The TV offers 60 Hz, its mode now, and 50 Hz; a device numbers its modes from 1.
        DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        // Both modes share the display's logical size, so only the refresh rate tells them apart.
        Display.Mode sixty = new Display.Mode(1, info.logicalWidth, info.logicalHeight, 60f);
        Display.Mode fifty = new Display.Mode(2, info.logicalWidth, info.logicalHeight, 50f);
        // Mode 1, the 60 Hz one, is the mode the display is in now.
        info.modeId = 1;
        info.supportedModes = new Display.Mode[] {sixty, fifty};
        // The hidden appsSupportedModes field gets the same two modes as supportedModes.
        ReflectionHelpers.setField(info, "appsSupportedModes", info.supportedModes);
        // Calls the shadow's changeDisplay so the default display takes the edited info.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));
        return new Display.Mode[] {sixty, fifty};
    }
}
