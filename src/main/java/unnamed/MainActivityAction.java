/*
 * Bundles several MainActivity callbacks into one Transformer, and the kind byte fixed at
 * construction chooses which branch invoke runs. Each branch casts its argument to the type that
 * callback receives: a Destination, a list position, a player menu entry, a chosen menu row, a
 * dashboard card or a channel row. Kinds 5 and 6 are created here by the speed and audio offset
 * side menus of kind 2, so a selection from those menus comes back into this same class. Handled
 * branches return Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.MainActivity;

import java.util.ArrayList;
import kotlin.ranges.IntProgression;
import java.util.Iterator;
import java.util.List;

public final class MainActivityAction implements Transformer {

    /**
     * Selects the invoke branch; values above 8 fall to the default branch, which treats the
     * argument as a channel position.
     */
    public final byte kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        byte value = this.kind;
        Unit result = null;
        MainActivity activity = this.activity;
        switch (value) {
            case 0:
                Destination dest = (Destination) obj;
                int flags = MainActivity.DEFAULT_FLAGS;
                // getClass() here and in the other branches throws NullPointerException on a null
                // argument before any work is done.
                dest.getClass();
                activity.navigateTo(dest);
                return Unit.INSTANCE;
            case 1:
                int pos = (Integer) obj;
                OverlayView ov = activity.overlay;
                // An overlay that was never set raises the uninitialized-property exception naming
                // "overlay"; the throw null after it is never reached.
                if (ov == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                // The overlay is dismissed even when the position then matches no row.
                ov.dismiss();
                List<ChannelItemRow> list = activity.getPlayerViewModel().items;
                ChannelItemRow row = (ChannelItemRow) CollectionUtils.getOrNull(pos, list);
                // When the lookup gives no row for pos, nothing is opened.
                if (row != null) {
                    // The click handler is handed to runIfUnlocked rather than run here, together
                    // with the list and position it needs.
                    activity.runIfUnlocked(row, new OverlayClickHandler(activity, list, pos, (byte) 0));
                }
                return Unit.INSTANCE;
            case 2:
                PlayerMenuItem cmd = (PlayerMenuItem) obj;
                int flags2 = MainActivity.DEFAULT_FLAGS;
                cmd.getClass();
                String action = cmd.key;
                // Unknown keys match no case and fall through to return Unit without any effect.
                switch (action) {
                    case "multiview":
                        activity.openMultiview();
                        break;
                    case "speed":
                        ExoPlayer player = activity.getPlayerViewModel().playlistsStore.getPlayer();
                        // The current speed marks the matching row as checked; the comparison is
                        // exact float equality, so a speed such as 1.1 set elsewhere leaves every
                        // row unchecked.
                        float currentSpeed = player.getPlaybackParameters().speed;
                        Iterable<Float> speeds = ArrayUtils.asList(new Float[]{0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f});
                        ArrayList<MenuItem2> speedItems = new ArrayList<>(ListUtils.sizeOrDefault(speeds, 10));
                        Iterator<Float> it = speeds.iterator();
                        while (it.hasNext()) {
                            float spd = it.next();
                            // The row key is the plain float text, such as "1.25", which the kind
                            // 5 branch parses back with Float.parseFloat.
                            String str = String.valueOf(spd);
                            String formatted = MainActivity.formatSpeed(spd);
                            Boolean checked = Boolean.valueOf(spd == currentSpeed);
                            speedItems.add(new MenuItem2(str, formatted, null, checked, 52));
                        }
                        // Selections from this menu are delivered to a new kind 5 action.
                        Brand.showSideMenu(activity, "Playback speed", speedItems, null, new MainActivityAction(activity, (byte) 5));
                        break;
                    case "display":
                        activity.handleAction(KeyAction.DISPLAY_MODE);
                        OverlayView ovDisplay = activity.overlay;
                        if (ovDisplay == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("overlay");
                            throw null;
                        }
                        // The overlay's "display" entry is refreshed with a freshly built menu
                        // after the mode action has run.
                        ovDisplay.update("display", activity.buildOverlayMenu());
                        break;
                    case "pip":
                        activity.enterPictureInPicture();
                        break;
                    case "sleep":
                        activity.showSleepTimerDialog();
                        break;
                    case "live":
                        activity.getPlayerViewModel().returnToLive();
                        break;
                    case "audio":
                        // The integers 1, 2 and 3 go with the audio, video and subtitle keys
                        // respectively.
                        activity.showTrackDialog(1);
                        break;
                    case "video":
                        activity.showTrackDialog(2);
                        break;
                    case "subs":
                        activity.showTrackDialog(3);
                        break;
                    case "search":
                        activity.handleAction(KeyAction.SEARCH);
                        break;
                    case "channels":
                        List<ChannelItemRow> items = activity.getPlayerViewModel().items;
                        activity.applyChannelList(items, null);
                        break;
                    case "guide":
                        activity.exitPlayerMode();
                        break;
                    case "recordings":
                        activity.handleAction(KeyAction.RECORDINGS);
                        break;
                    case "record":
                        activity.handleAction(KeyAction.RECORD);
                        break;
                    case "options":
                        activity.handleAction(KeyAction.CONTEXT_MENU);
                        break;
                    case "restart":
                        activity.handleAction(KeyAction.RESTART_PROGRAMME);
                        break;
                    case "offset":
                        // The range covers -500 to 500 inclusive; stepping by 50 from -500 yields
                        // 21 rows, -500, -450 and so on up to 500.
                        IntProgression offsets = new IntProgression(-500, 500, 1);
                        Iterable<Integer> stepped = CollectionUtils.toList(CoroutineBridge.step(offsets, 50));
                        String title = activity.getString(R.string.player_audio_offset);
                        title.getClass();
                        ArrayList<MenuItem2> offsetItems = new ArrayList<>(ListUtils.sizeOrDefault(stepped, 10));
                        Iterator<Integer> it2 = stepped.iterator();
                        while (it2.hasNext()) {
                            int ms = it2.next();
                            String str = String.valueOf(ms);
                            // Only positive offsets get an explicit plus sign, so 50 is shown with
                            // "+" while 0 is shown with none.
                            String sign = ms > 0 ? "+" : "";
                            String formatted = StringUtil.format(ms, sign, " ms");
                            // The row equal to the activity's current audioOffsetMs is the checked
                            // one.
                            Boolean checked = Boolean.valueOf(ms == activity.audioOffsetMs);
                            offsetItems.add(new MenuItem2(str, formatted, null, checked, 52));
                        }
                        // Selections from this menu are delivered to a new kind 6 action.
                        Brand.showSideMenu(activity, title, offsetItems, "Positive values delay the sound", new MainActivityAction(activity, (byte) 6));
                        break;
                }
                return Unit.INSTANCE;
            case 3:
                MenuItem2 item = (MenuItem2) obj;
                int flags3 = MainActivity.DEFAULT_FLAGS;
                item.getClass();
                // The key is a whole number of minutes; Integer.parseInt throws
                // NumberFormatException for any other text.
                int minutes = Integer.parseInt(item.key);
                PlaylistWizardViewModel vm = activity.getPlayerViewModel();
                kotlinx.coroutines.Job existingJob = vm.playbackJob;
                // Any running timer job is cancelled first, so at most one sleep timer coroutine
                // from this path is active.
                if (existingJob != null) {
                    existingJob.cancel(null);
                }
                // Zero or negative minutes switch the timer off: the stored end time is reset to 0
                // and no job is launched.
                if (minutes <= 0) {
                    vm.retryCount = 0L;
                } else {
                    // The end time is absolute wall-clock milliseconds; 30 minutes gives 30 ×
                    // 60000 = 1,800,000 ms after now, and the long literal keeps the product in
                    // long arithmetic.
                    long endTime = minutes * 60000L + System.currentTimeMillis();
                    vm.retryCount = endTime;
                    vm.playbackJob = CoroutineLauncher.launch(ViewModelScopes.viewModelScope(vm), null, null, new SleepTimerCoroutine(minutes, vm, null), 3);
                }
                // Exactly 0 shows the off message; other values show the set message with the
                // minute count.
                String msg = minutes == 0 ? activity.getString(R.string.player_sleep_off) : activity.getString(R.string.player_sleep_set, minutes);
                msg.getClass();
                ViewUtils.showToast(activity, msg);
                return Unit.INSTANCE;
            case 4:
                MenuItem2 statusItem = (MenuItem2) obj;
                int flags4 = MainActivity.DEFAULT_FLAGS;
                statusItem.getClass();
                String choice = statusItem.key;
                boolean retryAction = Intrinsics.areEqual(choice, "retry");
                // Retry only acts when a current request exists, and the retry counter is reset to
                // 0 before the media source is prepared again.
                if (retryAction) {
                    PlaybackController controller = activity.getPlayerViewModel().playlistsStore;
                    RetryTask current = controller.currentRequest;
                    if (current != null) {
                        controller.retryCount = 0;
                        controller.prepareMediaSource(current);
                    }
                } else {
                    boolean testAction = Intrinsics.areEqual(choice, "test");
                    if (testAction) {
                        // For "test", the channel menu opens for the entry currently held in the
                        // items flow, with its row and index; a null value does nothing.
                        ChannelEntry2 currentEntry = (ChannelEntry2) activity.getPlayerViewModel().stateFlowPublic.itemsFlowPublic.getValue();
                        if (currentEntry != null) {
                            activity.showChannelMenu(currentEntry.row, null, activity.getPlayerViewModel().items, currentEntry.index);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 5:
                MenuItem2 spdItem = (MenuItem2) obj;
                int flags5 = MainActivity.DEFAULT_FLAGS;
                spdItem.getClass();
                ExoPlayer p = activity.getPlayerViewModel().playlistsStore.getPlayer();
                // The key is the text written by the speed menu, such as "0.75", and the existing
                // pitch is kept so only the speed changes.
                float speed = Float.parseFloat(spdItem.key);
                ExoPlayer player2 = (ExoPlayer) p;
                PlaybackParameters params = player2.getPlaybackParameters();
                PlaybackParameters newParams = new PlaybackParameters(speed, params.pitch);
                player2.setPlaybackParameters(newParams);
                OverlayView speedOv = activity.overlay;
                if (speedOv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                // The overlay's "speed" entry is refreshed with a rebuilt menu after the new
                // parameters are set.
                speedOv.update("speed", activity.buildOverlayMenu());
                return Unit.INSTANCE;
            case 6:
                MenuItem2 offItem = (MenuItem2) obj;
                int flags6 = MainActivity.DEFAULT_FLAGS;
                offItem.getClass();
                // The key is the millisecond text written by the offset menu; for example, -150 is
                // stored as -150 in audioOffsetMs and as -150 × 1000 = -150000 in lastUpdateTime.
                long offsetSec = Long.parseLong(offItem.key);
                activity.audioOffsetMs = offsetSec;
                activity.getPlayerViewModel().playlistsStore.lastUpdateTime = offsetSec * 1000;
                return Unit.INSTANCE;
            case 7:
                PlayerItem dashEvent = (PlayerItem) obj;
                int flags7 = MainActivity.DEFAULT_FLAGS;
                dashEvent.getClass();
                // Channel cards open through runIfUnlocked, while icon cards dispatch on their
                // key.
                if (dashEvent instanceof ChannelCard) {
                    ChannelCard csEvent = (ChannelCard) dashEvent;
                    ChannelItemRow channel = csEvent.entry;
                    activity.runIfUnlocked(channel, new DispatchTask2(activity, dashEvent, (byte) 10));
                } else {
                    if (!(dashEvent instanceof IconCard)) {
                        // Only ChannelCard and IconCard are expected here; any other
                        // event fails the precondition.
                        Preconditions.fail();
                        return null;
                    }
                    IconCard actEvent = (IconCard) dashEvent;
                    String evName = actEvent.key;
                    // The switch on hashCode narrows by hash and the equals check confirms the
                    // key, since different strings can share a hash; any other key is ignored.
                    switch (evName.hashCode()) {
                        case 94746189:
                            if (evName.equals("clear")) {
                                // The clear action runs in a coroutine on the activity's scope
                                // rather than within this call.
                                CoroutineLauncher.launch(ScopeProvider.scopeOf(activity), null, null, new MainActivityActionsCoroutine(activity, null, (byte) 7), 3);
                                break;
                            }
                            break;
                        case 98712316:
                            if (evName.equals("guide")) {
                                activity.handleAction(KeyAction.OPEN_GUIDE);
                                break;
                            }
                            break;
                        case 926934164:
                            if (evName.equals("history")) {
                                activity.handleAction(KeyAction.HISTORY);
                                break;
                            }
                            break;
                    }
                }
                result = Unit.INSTANCE;
                return result;
            case 8:
                ChannelItemRow channelRow = (ChannelItemRow) obj;
                int flags8 = MainActivity.DEFAULT_FLAGS;
                channelRow.getClass();
                // A loader coroutine for the channel row is launched on the activity's scope, so
                // invoke returns before it finishes.
                CoroutineLauncher.launch(ScopeProvider.scopeOf(activity), null, null, new OverlayScheduleLoader(channelRow, activity, null), 3);
                return Unit.INSTANCE;
            default:
                // The default branch mirrors kind 1, dismissing the overlay and looking up the row
                // by position, but it hands a CancelTask to runIfUnlocked instead of a click
                // handler.
                int digit = (Integer) obj;
                OverlayView dig = activity.overlay;
                if (dig == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                dig.dismiss();
                List<ChannelItemRow> digChannels = activity.getPlayerViewModel().items;
                ChannelItemRow digRow = (ChannelItemRow) CollectionUtils.getOrNull(digit, digChannels);
                if (digRow != null) {
                    activity.runIfUnlocked(digRow, new CancelTask(activity, digit));
                }
                return Unit.INSTANCE;
        }
    }
}
