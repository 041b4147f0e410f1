/*
 * Lets a screen host attach a video preview view. Through openScreen it also opens a channel row:
 * the host is cast to MainActivity, and the opening runs as an OpenScreenAction through
 * runIfUnlocked.
 */
package unnamed;

import android.view.View;

import com.fenrevel.player.ui.MainActivity;

import java.util.List;

public interface PreviewHost {
    void attachPreview(View videoView);

    public static void openScreen(PreviewHost previewHost, ChannelItemRow target, Programme focusProgramme, int i) {
        List epg = CoroutineLauncher.toPlaceholders(target);
        // Bit 8 of i drops the focus programme. For example, i = 8 opens without one, and i = 0
        // keeps the caller's programme.
        if ((i & 8) != 0) {
            focusProgramme = null;
        }
        MainActivity mainActivity = (MainActivity) previewHost;
        mainActivity.getClass();
        target.getClass();
        mainActivity.runIfUnlocked(target, new OpenScreenAction(focusProgramme, mainActivity, target, epg, (byte) 0));
    }

    /** openScreen as Kotlin's default-argument form is called from Java. */
    public static void openScreen$default(PreviewHost previewHost, ChannelItemRow target, Programme focusProgramme, int i) {
        openScreen(previewHost, target, focusProgramme, i);
    }
}
