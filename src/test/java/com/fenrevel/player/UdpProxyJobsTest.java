package com.fenrevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.KeyEvent;

import androidx.media3.exoplayer.ExoPlayer;

import com.fenrevel.player.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import unnamed.GuideFragment;
import unnamed.PlaylistType;
import unnamed.SettingsFragment;

/** B.1: a multicast channel of an M3U playlist plays through the HTTP relay the udpProxy setting names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UdpProxyJobsTest {
    @Test
    public void multicastChannelPlaysThroughTheUdpProxy() throws Exception {
        byte[] m3u = "#EXTM3U\n#EXTINF:-1 group-title=\"IPTV\",Multicast One\nudp://@239.1.1.1:1234\n".getBytes(StandardCharsets.UTF_8);
        Uri file = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Amulticast.m3u");
        // The supplier builds a new stream for each open of this URI, so every read sees the whole
        // file.
        Shadows.shadowOf(Jobs.app().getContentResolver()).registerInputStreamSupplier(file, () -> new ByteArrayInputStream(m3u));
        Jobs.addPlaylist(PlaylistType.M3U, file.toString());
        SettingsFragment playback = SettingsJobsTest.screen("playback");
        SettingsJobsTest.click(playback, "udpProxy");
        SettingsJobsTest.answer(playback.requireActivity(), "127.0.0.1:4022");
        // The answer is saved asynchronously, so the stored setting is polled until it matches.
        assertTrue(Jobs.waitFor(() -> "127.0.0.1:4022".equals(settings().udpProxy)));

        MainActivity activity = Jobs.launch().get();
        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Center is sent only once the guide has groups and the grid holds focus, so the key press
        // selects the playlist's only channel.
        assertTrue(Jobs.waitFor(() -> !guide.groups.isEmpty() && guide.binding.grid.hasFocus()));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ExoPlayer player = activity.getPlayerViewModel().getPlaybackController().getPlayer();
        assertTrue(Jobs.waitFor(() -> player.getCurrentMediaItem() != null));
        assertEquals("http://127.0.0.1:4022/udp/239.1.1.1:1234", player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /**
     * Turns InterruptedException from SettingsJobsTest.settings into an unchecked exception, so
     * the call can be used inside the waitFor lambda.
     */
    private static unnamed.AppSettings settings() {
        try {
            return SettingsJobsTest.settings();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
