/*
 * Runs one of many small deferred actions, picked by a type code fixed at construction and read by
 * a switch in run(). Each action reads its inputs from the two untyped slots, target and argument,
 * and casts them to what that branch needs. Several branches pass work on: case 3 posts a new
 * case-4 runnable to a handler, and case 5 posts a ValueRunnable. Others forward an event to a
 * player, a metrics session, a loader or a view. Case 27 works out a network type code and hands
 * it to an ExecutorOwner.
 */
package unnamed;

import com.fenrevel.player.ui.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevel.player.FenreVelApp;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Runnable that performs one of several small deferred actions, chosen by {@link #type}.
 */
public final class PendingRunnable implements Runnable {
    /**
     * Selects the branch of run(); any value without its own case, negative bytes included,
     * reaches the default resume branch.
     */
    public final byte type;
    /**
     * Each branch casts this to its own type, so a type code paired with the wrong objects fails
     * with ClassCastException only when run() executes.
     */
    public final Object target;
    public final Object argument;

    /**
     * The ViewFactory parameter is not stored; this form always builds a case-11 runnable that
     * captures the view's bounds into the rect.
     */
    public PendingRunnable(ViewFactory viewFactory, View view, Rect rect) {
        type = 11;
        this.target = view;
        this.argument = rect;
    }

    /** MainActivity's own runnables: 1 focuses the new screen, 2 hides the overlay, 3 commits the typed channel number. */
    public PendingRunnable(MainActivity activity, int kind) {
        type = (byte) (40 + kind);
        this.target = activity;
        this.argument = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    // The audio manager is stored in the static holder before finish() is called,
                    // so anything released by finish() already sees it set.
                    Context context = (Context) this.target;
                    Finisher finisher = (Finisher) this.argument;
                    AudioManagerHolder.audioManager = (AudioManager) context.getSystemService("audio");
                    finisher.finish();
                    return;
                }
            case 1:
                {
                    SessionRef sessionRef = (SessionRef) this.target;
                    // The empty synchronized block takes and releases the token's monitor, so this
                    // branch waits until no other thread holds that lock.
                    synchronized ((SyncToken) this.argument) {}
                    PlayerEvents events = (PlayerEvents) sessionRef.secondary;
                    String value = StringConstants.value;
                    EventCollector collector = ((PlayerEventBridge) events).player.collector;
                    // The event time comes from the collector's current queued period, and the
                    // event is sent with code 1013.
                    collector.sendEvent(collector.eventTime((MediaPeriodKey) collector.periodQueue.current), 1013,
                            new EventAction((byte) 27));
                    return;
                }
            case 2:
                {
                    SessionRef sessionRef2 = (SessionRef) this.target;
                    ListenerEntry entry = (ListenerEntry) this.argument;
                    PlayerEvents events = (PlayerEvents) sessionRef2.secondary;
                    String value = StringConstants.value;
                    ((PlayerEventBridge) events).player.listeners.detach(entry);
                    return;
                }
            case 3:
                {
                    AppComponents appComponents = (AppComponents) this.target;
                    // The routed device is read here and then handed to the handler as a case-4
                    // runnable; when routing reports no device, nothing is posted.
                    AudioDeviceInfo audioDeviceInfo = ((AudioRouting) this.argument).getRoutedDevice();
                    if (audioDeviceInfo != null) {
                        ((Handler) appComponents.handler).post(new PendingRunnable(appComponents, audioDeviceInfo, (byte) 4));
                    }
                    return;
                }
            case 4:
                {
                    AppComponents appComponents2 = (AppComponents) this.target;
                    AudioDeviceInfo audioDeviceInfo2 = (AudioDeviceInfo) this.argument;
                    // Nothing is re-resolved unless the receiver and the monitor both exist and
                    // the routed device has changed. Storing the new device first means a repeated
                    // report of the same device is ignored.
                    if ((HdrFormats) appComponents2.receiver != null) {
                        CapabilitiesMonitor syncWorker = ((CapabilitiesState) ((ComponentHolder) appComponents2.holder).value).monitor;
                        if (syncWorker != null && !audioDeviceInfo2.equals((AudioDeviceInfo) syncWorker.routedDevice)) {
                            syncWorker.routedDevice = audioDeviceInfo2;
                            Context context = (Context) syncWorker.context;
                            PlaybackAttributes attributes = (PlaybackAttributes) syncWorker.attributes;
                            List list = syncWorker.currentDevices();
                            CapabilitySet defaults = CapabilityResolver.DEFAULT;
                            // Registering a null receiver returns the current sticky HDMI audio
                            // plug intent without subscribing, so capabilities are resolved from
                            // the present plug state together with the attributes, the new device
                            // and the current device list.
                            syncWorker.update(CapabilityResolver.resolve(context,
                                    context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                    attributes, audioDeviceInfo2, list));
                        }
                    }
                    return;
                }
            case 5:
                {
                    StateHolder stateHolder = (StateHolder) this.target;
                    // The update's result becomes the holder's new state at once, and that same
                    // value is then passed on for delivery.
                    Object apply = stateHolder.state = ((StateUpdate) this.argument).apply(stateHolder.state);
                    ValueRunnable valueRunnable = new ValueRunnable(stateHolder, apply, (byte) 1);
                    LooperHandler looperHandler = (LooperHandler) stateHolder.handler;
                    // The notification is posted only while the handler's looper thread is alive;
                    // if that thread has ended, the state is still updated but no one is notified.
                    if (looperHandler.delegate.getLooper().getThread().isAlive()) {
                        looperHandler.post(valueRunnable);
                    }
                    return;
                }
            case 6:
                {
                    WorkManagerProvider workManagerProvider = (WorkManagerProvider) this.target;
                    String uuid = ((UUID) this.argument).toString();
                    uuid.getClass();
                    // Work is cancelled by the UUID's string form.
                    InjectKt.cancelWork(workManagerProvider, uuid);
                    return;
                }
            case 7:
                {
                    List<ConstraintEntry> list2 = (List) this.target;
                    ConstraintValues values = (ConstraintValues) this.argument;
                    // Every entry is tested against the same shared value; a match yields a
                    // PresentResult carrying the session's reason, and a miss yields the shared
                    // AbsentResult instance.
                    for (ConstraintEntry entry : list2) {
                        Object obj = values.value;
                        ProfileSession profileSession = entry.session;
                        ResultValue result = profileSession.shouldDisplay(obj) ? new PresentResult(profileSession.reason()) : AbsentResult.INSTANCE;
                        ValueSink sink = entry.receiver;
                        sink.getClass();
                        sink.offer(result);
                    }
                    return;
                }
            case 8:
                {
                    PlaylistLoader loader = (PlaylistLoader) this.target;
                    Uri uri = (Uri) this.argument;
                    // The pending flag is cleared before the check so that a later request can
                    // schedule a new load. The load happens only if this loader's URI is the
                    // tracker's primary URI or a forced load was requested.
                    loader.loadPending = false;
                    if (loader.uri.equals(loader.tracker.primaryUri) || loader.forceLoad) {
                        loader.load(uri);
                    }
                    return;
                }
            case 9:
                {
                    EffectOperation operation = (EffectOperation) this.target;
                    EffectInfo info = (EffectInfo) this.argument;
                    if (DebugLog.isLoggable(2)) {
                        Objects.toString(operation);
                    }
                    operation.complete(info);
                    return;
                }
            case 10:
                {
                    EffectOperation operation = (EffectOperation) this.target;
                    EffectOperation other = (EffectOperation) this.argument;
                    BaseFragment fragment = operation.fragment;
                    BaseFragment otherFragment = other.fragment;
                    StrictPolicy policy = StrictPolicies.current;
                    return;
                }
            case 11:
                // Built by the first constructor, which always sets type 11.
                ViewFactory.captureBounds((View) this.target, (Rect) this.argument);
                return;
            case 12:
                {
                    SessionRef sessionRef3 = (SessionRef) this.target;
                    FrameSize frameSize = (FrameSize) this.argument;
                    ((VideoOutputHolder) sessionRef3.secondary).output.onVideoSizeChanged(frameSize);
                    return;
                }
            case 13:
                {
                    PlayerCore player = (PlayerCore) this.target;
                    PlaybackUpdate update = (PlaybackUpdate) this.argument;
                    long startPositionUs = -9223372036854775807L;
                    boolean discontinuity = true;
                    // Update counts are subtracted from the player's pending total, and state is
                    // applied only when that total reaches zero. For example, 3 pending minus an
                    // update of 2 leaves 1, so this update is held back until another update
                    // brings the total to 0.
                    int remaining = player.pendingUpdates -= update.updateCount;
                    // A discontinuity flag set by any update stays on the player until the batch
                    // is applied, so one is not lost when the update that raised it is not the
                    // last.
                    if (update.hasDiscontinuity) {
                        player.discontinuityReason = update.discontinuityReason;
                        player.hasDiscontinuity = true;
                    }
                    if (remaining == 0) {
                        MediaTimeline timeline = ((PlaybackState) update.state).timeline;
                        boolean wasEmpty = player.state.timeline.isEmpty();
                        int index = -1;
                        // When the timeline goes from non-empty to empty, the masked index and
                        // position are reset.
                        if (!wasEmpty && timeline.isEmpty()) {
                            player.maskIndex = -1;
                            player.maskPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            List asList = Arrays.asList(((CompositeTimeline) timeline).parts);
                            // The composite timeline must have exactly one part per source holder;
                            // each holder then takes the part at its own index.
                            Checks.checkState(asList.size() == player.holders.size());
                            for (int k = 0; k < asList.size(); k++) {
                                ((SourceHolder) player.holders.get(k)).timeline = (MediaTimeline) asList.get(k);
                            }
                        }
                        if (player.hasDiscontinuity) {
                            boolean bothEmpty = ((PlaybackState) update.state).timeline.isEmpty() && player.state.timeline.isEmpty();
                            boolean samePeriod = ((PlaybackState) update.state).periodKey.matches(player.state.periodKey);
                            boolean samePosition = ((PlaybackState) update.state).requestedPositionUs == player.state.positionUs;
                            // A discontinuity is dropped when both the old and new timelines are
                            // empty, or when the period is unchanged and the requested position
                            // equals the current one.
                            if (bothEmpty || samePeriod && samePosition) {
                                discontinuity = false;
                            }
                            if (discontinuity) {
                                index = player.currentIndex();
                                if (!timeline.isEmpty() && !((PlaybackState) update.state).periodKey.isAd()) {
                                    PlaybackState newState = (PlaybackState) update.state;
                                    MediaPeriodKey periodKey = newState.periodKey;
                                    long requestedPositionUs = newState.requestedPositionUs;
                                    Object periodUid = periodKey.periodUid;
                                    TimelinePeriod period = player.scratchPeriod;
                                    timeline.getPeriod(periodUid, period);
                                    // For a period that is not an ad, the window position is the
                                    // requested position plus the period's offset. For example,
                                    // 5,000,000 µs requested with a 1,000,000 µs offset gives
                                    // 6,000,000 µs. For an ad, the requested position is used as
                                    // it is.
                                    startPositionUs = requestedPositionUs + period.offsetUs;
                                } else {
                                    startPositionUs = ((PlaybackState) update.state).requestedPositionUs;
                                }
                            }
                        } else {
                            startPositionUs = -9223372036854775807L;
                            index = -1;
                            discontinuity = false;
                        }
                        // The flag is cleared before state is applied, so the next batch starts
                        // without a stale discontinuity.
                        player.hasDiscontinuity = false;
                        player.applyState((PlaybackState) update.state, 1, discontinuity, player.discontinuityReason,
                                startPositionUs, index, false);
                    }
                    return;
                }
            case 14:
                {
                    DisplayModeSwitcher switcher = (DisplayModeSwitcher) this.target;
                    int modeId = ((Display.Mode) this.argument).getModeId();
                    Activity baseActivity = (BaseActivity) switcher.activity;
                    WindowManager.LayoutParams attributes = baseActivity.getWindow().getAttributes();
                    // The change takes effect only once the modified attributes are written back
                    // through setAttributes.
                    attributes.preferredDisplayModeId = modeId;
                    baseActivity.getWindow().setAttributes(attributes);
                    return;
                }
            case 15:
                ((EventDispatcher) this.target).dispatch((DispatchEvent) this.argument);
                return;
            case 16:
                {
                    PendingRequests requests = (PendingRequests) this.target;
                    String str = (String) this.argument;
                    // Removing a key requires the requests to be running; when a listener is
                    // attached, the scheduler runs again with the same value that other branches
                    // use as their default position.
                    Checks.checkState(requests.running);
                    requests.keys.remove(str);
                    if (requests.listener != null) {
                        requests.schedule(-9223372036854775807L);
                    }
                    return;
                }
            case 17:
                {
                    PlaylistListener listener = (PlaylistListener) this.target;
                    PlaylistRef ref = (PlaylistRef) this.argument;
                    LoaderHolder holder = listener.loader;
                    Uri uri2 = ref.uri;
                    // The playlist is refreshed only if the owner already tracks a bundle for this
                    // URI; unknown URIs are ignored.
                    PlaylistBundle bundle = (PlaylistBundle) ((PlaylistMonitor) holder.tracker).owner.bundles.get(uri2);
                    if (bundle != null) {
                        bundle.refresh(uri2, true);
                    }
                    return;
                }
            case 18:
                {
                    GuidedStepBase step = (PlaylistCheckStep) this.target;
                    String str = (String) this.argument;
                    TextView statusText = (TextView) step.getBinding().descriptionView;
                    if (statusText != null) {
                        // The status text view may be null, in which case the text is dropped.
                        statusText.setText(str);
                    }
                    return;
                }
            case 19:
                {
                    ChannelEntry3 channelEntry3 = (ChannelEntry3) this.target;
                    String str = (String) this.argument;
                    int mode = ChannelEntry3.MODE;
                    // Applies the query with false as the second flag.
                    channelEntry3.applyQuery(str, false);
                    return;
                }
            case 20:
                {
                    MetricsReporter reporter = (MetricsReporter) this.target;
                    // Cases 20 to 24 each pass one metrics event type to the matching report
                    // method of the reporter's session.
                    reporter.session.reportTrackChangeEvent((TrackChangeEvent) this.argument);
                    return;
                }
            case 21:
                {
                    MetricsReporter reporter2 = (MetricsReporter) this.target;
                    reporter2.session.reportNetworkEvent((NetworkEvent) this.argument);
                    return;
                }
            case 22:
                {
                    MetricsReporter reporter3 = (MetricsReporter) this.target;
                    reporter3.session.reportPlaybackErrorEvent((PlaybackErrorEvent) this.argument);
                    return;
                }
            case 23:
                {
                    MetricsReporter reporter4 = (MetricsReporter) this.target;
                    reporter4.session.reportPlaybackMetrics((PlaybackMetrics) this.argument);
                    return;
                }
            case 24:
                {
                    MetricsReporter reporter5 = (MetricsReporter) this.target;
                    reporter5.session.reportPlaybackStateEvent((PlaybackStateEvent) this.argument);
                    return;
                }
            case 25:
                ((EventSink) this.target).accept((SinkEvent) this.argument);
                return;
            case 26:
                {
                    // Built through the Context constructor, which stores the context in target
                    // and the owner in argument, the opposite of the general constructor.
                    ExecutorOwner executorOwner = (ExecutorOwner) this.argument;
                    Context context = (Context) this.target;
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    // The connectivity receiver is built as a MultiReceiver with type 4, holding
                    // the executor owner.
                    context.registerReceiver(new MultiReceiver(executorOwner, (byte) 4), filter);
                    return;
                }
            case 27:
                {
                    MultiReceiver receiver = (MultiReceiver) this.argument;
                    Context context2 = (Context) this.target;
                    ExecutorOwner executorOwner = (ExecutorOwner) receiver.target;
                    ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                    // Map the active network to a network type code; 0 when it cannot be determined.
                    int networkType = 2;
                    resolved: {
                        unknown: {
                            if (connectivityManager != null) {
                                NetworkInfo activeNetworkInfo;
                                try {
                                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                } catch (SecurityException e) {
                                    // A SecurityException from the lookup leaves the unknown
                                    // block, so the code is 0.
                                    break unknown;
                                }
                                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                    networkType = 1;
                                    break resolved;
                                }
                                int type = activeNetworkInfo.getType();
                                if (type != 0) {
                                    if (type == 1) {
                                        break resolved;
                                    }
                                    if (type != 4 && type != 5) {
                                        if (type != 6) {
                                            if (type != 9) {
                                                networkType = 8;
                                                break resolved;
                                            }
                                            networkType = 7;
                                            break resolved;
                                        }
                                        networkType = 5;
                                        break resolved;
                                    }
                                }
                                // Subtypes 1 and 2 give 3, the listed range gives 4, 13 gives 5,
                                // and 18 keeps 2. Any unlisted subtype, 0 included, gives 6.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break resolved;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break resolved;
                                    case 13:
                                        networkType = 5;
                                        break resolved;
                                    case 18:
                                        break resolved;
                                    case 20:
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = 9;
                                            break resolved;
                                        }
                                        // On an SDK level below 29, subtype 20 leaves the switch
                                        // through this break, drops out of the unknown block and
                                        // ends at 0.
                                        break;
                                    default:
                                        networkType = 6;
                                        break resolved;
                                }
                            }
                        }
                        networkType = 0;
                    }
                    // On SDK 31 and above, a code of 5 is not stored here. Instead a display-info
                    // callback is registered with the owner's executor and then unregistered, and
                    // that callback handles the code. If registration throws, 5 is stored
                    // directly.
                    if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
                            telephonyManager.getClass();
                            DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(executorOwner);
                            telephonyManager.registerTelephonyCallback(executorOwner.executor, displayInfoCallback);
                            telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
                        } catch (RuntimeException e) {
                            executorOwner.setNetworkType(5);
                        }
                    } else {
                        executorOwner.setNetworkType(networkType);
                    }
                    return;
                }
            case 41:
                ((MainActivity) this.target).focusContent();
                return;
            case 42:
                ((MainActivity) this.target).overlay.hideAll();
                return;
            case 43:
                {
                    MainActivity activity = (MainActivity) this.target;
                    String typed = activity.digitBuffer.toString();
                    activity.digitBuffer.setLength(0);
                    activity.overlay.numberText.setVisibility(View.GONE);
                    List<ChannelItemRow> channels = activity.channelItems;
                    int number = typed.isEmpty() ? 0 : Integer.parseInt(typed);
                    int index = -1;
                    for (int i = 0; i < channels.size(); i++) {
                        Integer channelNumber = channels.get(i).key.number;
                        if (channelNumber != null && channelNumber == number) {
                            index = i;
                            break;
                        }
                    }
                    // Without a channel carrying that number, the number is the position in the list.
                    if (index < 0 && number >= 1 && number <= channels.size()) index = number - 1;
                    if (index >= 0) {
                        activity.runIfUnlocked(channels.get(index), new OverlayClickHandler(activity, channels, index, (byte) 0));
                    }
                    return;
                }
            case 28:
                // A duration value of 1 is Toast.LENGTH_LONG.
                Toast.makeText((FenreVelApp) this.target, (String) this.argument, 1).show();
                return;
            default:
                {
                    ResumeKey key = (ResumeKey) this.argument;
                    ((ResumableTask) this.target).resume(key, EmptyValue.INSTANCE);
                    return;
                }
        }
    }

    /**
     * The EffectInfo parameter is not stored; only the two operations are kept, for case 10.
     */
    public PendingRunnable(EffectOperation operation, EffectOperation other, EffectInfo info) {
        type = 10;
        this.target = operation;
        this.argument = other;
    }

    /**
     * Unlike the general constructor, this one stores the Context in target and the other object
     * in argument; cases 26 and 27 depend on that order.
     */
    public PendingRunnable(Object obj, Context context, byte b) {
        type = b;
        argument = obj;
        target = context;
    }

    public PendingRunnable(Object obj, Object obj2, byte b) {
        type = b;
        target = obj;
        argument = obj2;
    }
}
