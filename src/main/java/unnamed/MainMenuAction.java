/*
 * Runs one fixed action of the main activity, chosen by the byte id given at construction, through
 * either the one-argument invoke or the no-argument b(). The two entry points share ids but not
 * meanings: invoke handles 0, 1 and 3 using its argument and passes every other id on to b(). b()
 * reloads the guide, moves focus, opens the profile and settings screens, retries playback and
 * shows a connection-details side menu. It also checks a manual-source loading state and
 * reschedules the overlay hide.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.widget.FrameLayout;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.profiles.ProfilesActivity;
import com.fenrevel.player.ui.settings.SettingsActivity;

import java.util.Arrays;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

/**
 * Runs one of the main screen's actions, picked by the id given at construction.
 */
public final class MainMenuAction implements lt0, Transformer {

    public final MainActivity activity;
    public final byte actionId;

    public MainMenuAction(MainActivity activity, byte id) {
        this.actionId = id;
        this.activity = activity;
    }

    /** The one-argument form: 0 gets the rail's Destination, 1 a quick-row entry, 3 the picked sleep-timer option. */
    @Override
    public Object invoke(Object arg) {
        switch (actionId) {
            case 0:
                activity.navigateTo((Destination) arg);
                return Unit.INSTANCE;
            case 1:
                // Ids 1 and 3 hand the argument to a new MainActivityAction with its own ids 7 and
                // 3, and return its result unchanged.
                return new MainActivityAction(activity, (byte) 7).invoke(arg);
            case 3:
                return new MainActivityAction(activity, (byte) 3).invoke(arg);
            default:
                return b();
        }
    }

    @Override
    public Object b() {
        // Every case returns Unit.INSTANCE except 7, which returns Boolean.TRUE or Boolean.FALSE. Callers
        // reading the result must expect both types.
        switch (actionId) {
            case 0:
                // When no guide is shown, nothing happens; only an existing guide reloads its
                // channels.
                GuideFragment guideFrag = activity.getCurrentGuide();
                if (guideFrag != null) {
                    guideFrag.loadChannels();
                }
                return Unit.INSTANCE;
            case 1:
                activity.focusContent();
                return Unit.INSTANCE;
            case 2:
                Intent profileLauncher = new Intent(activity, ProfilesActivity.class);
                profileLauncher.putExtra("at_start", false);
                activity.startActivity(profileLauncher);
                return Unit.INSTANCE;
            case 3: {
                ChannelEntry2 selectedChannel = (ChannelEntry2) activity.getPlayerViewModel().stateFlowPublic.flow.getValue();
                // If a programme is on now, that item is selected again. If not, the current
                // playback request is retried from scratch by setting retryCount to zero before
                // preparing it again, and with no request nothing happens.
                if (selectedChannel != null) {
                    Programme onNow = selectedChannel.programme;
                    PlaylistWizardViewModel pvm = activity.getPlayerViewModel();
                    if (onNow != null) {
                        PlaylistWizardViewModel.selectItem(pvm, selectedChannel.channel, onNow);
                    } else {
                        PlaybackController pc = pvm.playlistsStore;
                        if (pc.currentRequest != null) {
                            pc.retryCount = 0;
                            pc.prepareMediaSource(pc.currentRequest);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ConnectionSnapshot connSnap = (ConnectionSnapshot) activity.getPlayerViewModel().playlistsStore.playbackState.flow.getValue();
                ConnectionDetails diag = connSnap.details;
                ChannelEntry2 selectedChannel = (ChannelEntry2) activity.getPlayerViewModel().stateFlowPublic.flow.getValue();
                String chanName = selectedChannel != null ? selectedChannel.subtitle : null;
                String streamUrl = diag != null ? diag.address : null;
                ConnectionErrorType errType;
                String errCode = (diag != null && (errType = diag.errorType) != null) ? errType.name() : null;
                Number status;
                String httpStr = (diag != null && (status = diag.httpStatus) != null) ? HttpUtils.appendInt("HTTP ", status.intValue()) : null;
                String attemptStr = diag != null ? HttpUtils.appendInt("Attempts: ", diag.attempts) : null;
                // Only the non-null parts go into the body, one per line, with no length limit
                // since limit is -1. Example: a channel subtitle "News" and no diagnostics give
                // just "News"; with diagnostics, the address, error type name, "HTTP <status>" and
                // "Attempts: <n>" follow.
                String infoBody = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{chanName, streamUrl, errCode, httpStr, attemptStr}), "\n", "", "", -1, "...", null);
                // The menu offers retry and test entries, and MainActivityAction id 4 is passed as
                // its callback.
                Brand.showSideMenu(activity, activity.getString(R.string.details), Arrays.asList(new MenuItem2[]{new MenuItem2("retry", Objects.requireNonNull(activity.getString(R.string.retry)), null, null, 60), new MenuItem2("test", Objects.requireNonNull(activity.getString(R.string.menu_test_connection)), null, null, 60)}), infoBody, new MainActivityAction(activity, (byte) 4));
                return Unit.INSTANCE;
            }
            case 5:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return Unit.INSTANCE;
            case 6:
                activity.startActivity(new Intent(activity, SettingsActivity.class).putExtra("screen", "backup"));
                return Unit.INSTANCE;
            case 7:
                // This returns TRUE only when the player is not expanded, a guide is shown, its
                // source check against "MANUAL" passes and its category state is a LoadingState.
                // Every other path returns FALSE.
                if (!activity.playerExpanded) {
                    GuideFragment currentGuide = activity.getCurrentGuide();
                    if (currentGuide != null) {
                        PageListViewModel guideModel = currentGuide.getViewModel();
                        if (g61.c(guideModel.currentSource, "MANUAL") && guideModel.categoryState.getValue() instanceof LoadingState) {
                            return Boolean.TRUE;
                        }
                    }
                }
                return Boolean.FALSE;
            case 8:
                ((FrameLayout) activity.binding.secondField).requestFocus();
                return Unit.INSTANCE;
            case 9:
                activity.overlay.show(null, activity.buildOverlayMenu());
                return Unit.INSTANCE;
            case 10:
                Handler h = activity.uiHandler;
                Runnable r = activity.hideOverlayRunnable;
                // Removing the runnable before posting it restarts the 800 ms delay instead of
                // queuing a second hide. Repeated calls therefore keep the overlay up until 800 ms
                // after the last one.
                h.removeCallbacks(r);
                h.postDelayed(r, 800L);
                return Unit.INSTANCE;
            // Unknown ids get the same overlay-hide rescheduling as id 10.
            default:
                Handler h2 = activity.uiHandler;
                Runnable r2 = activity.hideOverlayRunnable;
                h2.removeCallbacks(r2);
                h2.postDelayed(r2, 800L);
                return Unit.INSTANCE;
        }
    }
}
