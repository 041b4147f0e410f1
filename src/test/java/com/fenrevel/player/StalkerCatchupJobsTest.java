/*
 * Adds a Stalker portal through PlaylistWizardActivity as a user would, adds the local provider
 * server's XMLTV guide, refreshes all data, then tunes a catch-up channel from the guide in
 * MainActivity and presses Rewind. The test passes when the player's current item becomes the
 * portal's timeshift stream and the shown state carries a programme. type fills one wizard text
 * row and submits it as a keyboard would; press sends one key as a down and up pair and idles;
 * shown reads the player view model's current state. The provider server started through
 * Jobs.provider() is stopped at the end.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Security;
import java.util.List;

import keystore.AndroidKeyStoreProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import provider.ProviderServer;
import unnamed.ChannelEntry2;
import unnamed.ChannelItemRow;
import unnamed.GuideFragment;
import unnamed.ResultDestination;

/** Catch-up of a Stalker portal's channel: the archive link the portal creates for the programme (B.10). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StalkerCatchupJobsTest {

    /**
     * Submitting with IME Next makes the wizard take the value as it does from the keyboard, not
     * just hold the text.
     */
    private static void type(PlaylistWizardActivity wizard, long id, String text) throws InterruptedException {
        TextView field = PlaylistJobsTest.row(wizard, id).getEditableTitleView();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        Jobs.idle();
    }

    @Test
    public void rewindPlaysTheProgrammeFromThePortalsArchive() throws Exception {
        ProviderServer provider = Jobs.provider();
        // Added only when missing, so running after another test that registered it does not add
        // it twice.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
        // A synchronous executor makes work queued through WorkManager run at once on the calling
        // thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(Jobs.app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The portal added as the wizard adds it, with its guide.
        PlaylistWizardActivity wizard = Robolectric.buildActivity(PlaylistWizardActivity.class,
                new Intent(Jobs.app(), PlaylistWizardActivity.class)).setup().get();
        Jobs.idle();
        PlaylistJobsTest.row(wizard, 3).itemView.performClick();
        type(wizard, 10, provider.base() + "stalker_portal/c/");
        type(wizard, 15, "00-1a-79-00-00-01");
        PlaylistJobsTest.row(wizard, 20).itemView.performClick();
        PlaylistJobsTest.row(wizard, 20).itemView.performClick();
        // Up to five rounds of waiting and idling until the wizard reaches its ResultDestination
        // step, the end of adding the portal.
        for (int i = 0; i < 5 && !Jobs.waitFor(() -> GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                wizard.getSupportFragmentManager()) instanceof ResultDestination); i++) Jobs.idle();
        // The guide is added and all data refreshed before MainActivity opens, so the guide's
        // channels already carry their catch-up data.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> unnamed.SettingsGuidesKt.getGuides(Jobs.app().getGraph())
                .add("Guide", provider.base() + "epg.xml", null, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Jobs.app().getGraph().getDatabaseHolder().refreshAll(c));

        MainActivity activity = Jobs.launch().get();
        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // More than three groups and a focused grid mean the guide is loaded and takes keys.
        assertTrue(Jobs.waitFor(() -> guide.groups.size() > 3 && guide.binding.grid.hasFocus()));
        // News One keeps three days of archive.
        ChannelItemRow channel = ((List<?>) guide.groups).stream().map(ChannelItemRow.class::cast)
                .filter(r -> r.key.name.equals("News One")).findFirst().orElseThrow();
        assertNotNull(channel.key.catchup);
        while (guide.binding.grid.focusRow != guide.groups.indexOf(channel)) press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ExoPlayer exo = activity.getPlayerViewModel().getPlaybackController().getPlayer();
        // A position in the player state shows the channel is tuned and playing.
        assertTrue(Jobs.waitFor(() -> shown(activity) != null && shown(activity).position != null));
        press(activity, KeyEvent.KEYCODE_MEDIA_REWIND);
        // The portal's tv_archive link for the programme on air: its timeshift stream of the channel.
        assertTrue(Jobs.waitFor(() -> {
            MediaItem item = exo.getCurrentMediaItem();
            // The URI is matched by its path part and file name, so the server's host and port do
            // not matter.
            return item != null && item.localConfiguration.uri.toString().contains("/timeshift/demo/secret/")
                    && item.localConfiguration.uri.toString().endsWith("/101.ts");
        }));
        // The rewound playback is tied to a programme, not only to the channel.
        assertNotNull(shown(activity).programme);
        provider.stop();
    }

    private static ChannelEntry2 shown(MainActivity activity) {
        return (ChannelEntry2) activity.getPlayerViewModel().stateFlowPublic.getValue();
    }

    private static void press(MainActivity activity, int keyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Jobs.idle();
    }
}
