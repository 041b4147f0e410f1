/*
 * Bundles many small callbacks behind the single lt0 method b(), which casts target and payload to
 * whatever the chosen body expects. Most bodies perform side effects and return Unit.INSTANCE,
 * while cases 3, 4 and 9 return a built value. Two bodies share HTTP/2 connection state:
 * applySettings (case 7) merges settings under the connection locks and queues a case-8 task on
 * the connection's queue. That task hands the merged settings, carried in a ya2 holder, to the
 * connection listener. Several bodies take shared locks (the session store's c, the connection and
 * its D, ao2.b) so that check-then-act steps stay atomic.
 */
package unnamed;

import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModelKt;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.reminder.ReminderActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import kotlin.Unit;
import androidx.work.Logger;
import kotlin.collections.CollectionsKt;

// Runs one of several merged lambda bodies, selected by kind.
public final class DispatchTask2 implements lt0 {
    /**
     * Values 0 to 16 have their own branches, and any other value falls through to the
     * network-callback teardown in default.
     */
    public final byte kind;
    /**
     * Its type depends on kind, so building a task with a mismatched target or payload fails with
     * ClassCastException when b() runs.
     */
    public final Object target;
    public final Object payload;

    public DispatchTask2(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final Object b() {
        // Used only as the element index in case 9.
        int i = 0;
        switch (this.kind) {
            case 0:
                qw sessionStore = ((ah) this.target).a;
                Object obj = this.payload;
                synchronized (sessionStore.c) {
                    // Removal and the emptiness check share one lock, so d() runs only when this
                    // call removed the last entry; removing an absent object does nothing.
                    if (sessionStore.d.remove(obj) && sessionStore.d.isEmpty()) {
                        sessionStore.d();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                nh3 workManagerProvider = (nh3) this.target;
                UUID uuid = (UUID) this.payload;
                zd2 connectionManagerHolder = workManagerProvider.c;
                connectionManagerHolder.getClass();
                ec pendingRunnable = new ec(workManagerProvider, uuid, (byte) 6);
                // The runnable is queued through q before the scheduler is run with the same
                // provider's fields.
                connectionManagerHolder.q(new ba(pendingRunnable, (byte) 25));
                Schedulers.schedule(workManagerProvider.b, workManagerProvider.c, workManagerProvider.e);
                return Unit.INSTANCE;
            case 2:
                String str = (String) this.target;
                nh3 workManagerProvider2 = (nh3) this.payload;
                WorkDatabase workDatabase = workManagerProvider2.c;
                workDatabase.getClass();
                hd dispatchRunnable = new hd(workDatabase, str, workManagerProvider2, (byte) 1);
                workDatabase.q(new ba(dispatchRunnable, (byte) 25));
                Schedulers.schedule(workManagerProvider2.b, workDatabase, workManagerProvider2.e);
                return Unit.INSTANCE;
            case 3:
                SampleRendererFactory sampleRendererFactory = (SampleRendererFactory) this.target;
                Provider provider = (Provider) this.payload;
                // Case 2 follows the same order as case 1: queue the runnable through q, then call
                // Schedulers.schedule.
                return CollectionsKt.listOf(new yu1(sampleRendererFactory, provider));
            case 4:
                zg0 enumSource = (zg0) this.target;
                String str2 = (String) this.payload;
                // The builder is sized to the enum's constant count, and each constant's name() is
                // then added in declaration order.
                y02 valueBuilderImpl = new wg0(str2, enumSource.a.length);
                for (Enum<?> value : enumSource.a) {
                    valueBuilderImpl.l(value.name(), false);
                }
                return valueBuilderImpl;
            case 5:
                GuideFragment guideFragment = (GuideFragment) this.target;
                ChannelGroup groupChoice = (ChannelGroup) this.payload;
                PageListViewModel viewModel = guideFragment.getViewModel();
                Object obj2 = groupChoice;
                obj2.getClass();
                lt2 stateFlowImpl = viewModel.categoryState;
                // The state is written and the coroutine launched only when g61.c reports the new
                // group differs from the current one, but the info panel is hidden either way.
                if (!g61.c(stateFlowImpl.getValue(), obj2)) {
                    stateFlowImpl.d(null, obj2);
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SuspendCallCoroutine(viewModel, (byte) 1), 3);
                }
                guideFragment.hideInfoPanel();
                return Unit.INSTANCE;
            case 6:
                o11 connection = (o11) this.target;
                v11 stream = (v11) this.payload;
                try {
                    connection.h.b(stream);
                } catch (IOException e) {
                    // A listener failure is logged with the connection's name, then the stream is
                    // closed with PROTOCOL_ERROR; a second IOException from that close is
                    // swallowed.
                    cx1.a.j("Http2Connection.Listener failure for " + connection.j, 4, e);
                    try {
                        stream.c(pi0.PROTOCOL_ERROR, e);
                    } catch (IOException unused) {
                    }
                }
                return Unit.INSTANCE;
            case 7:
                return applySettings();
            case 8:
                ((o11) this.target).h.a((o11) this.target, (ml2) ((ya2) this.payload).h);
                return Unit.INSTANCE;
            case 9:
                qk2 enumDescriptor = (qk2) this.target;
                e81 validationContext = (e81) this.payload;
                // Maps each suggested name to the index of the element that declares it.
                Map mapBuilder = new LinkedHashMap();
                c91.c(validationContext, enumDescriptor);
                int count = enumDescriptor.d();
                while (i < count) {
                    Iterable annotations = enumDescriptor.i(i);
                    ArrayList arrayList = new ArrayList();
                    Iterator it = annotations.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (next instanceof b91) {
                            arrayList.add(next);
                        }
                    }
                    // A b91 annotation is used only when an element carries exactly one; with zero
                    // or several, that element adds no names.
                    b91 nameAnnotation = (b91) (arrayList.size() == 1 ? arrayList.get(0) : null);
                    if (nameAnnotation != null) {
                        String[] strArr = nameAnnotation.names();
                        if (strArr != null) {
                            for (String str4 : strArr) {
                                String str5 = "property";
                                // The error message calls the element an "enum value" when the
                                // descriptor's kind equals vk2.i, and a "property" otherwise.
                                if (g61.c(enumDescriptor.c(), vk2.i)) {
                                    str5 = "enum value";
                                }
                                // A name claimed twice throws o81 naming both elements; for
                                // example, "x" on element 0 and again on element 2 fails while
                                // element 2 is handled.
                                if (mapBuilder.containsKey(str4)) {
                                    String str6 = "The suggested name '" + str4 + "' for " + str5 + ' ' + enumDescriptor.e(i) + " is already one of the names for " + str5 + ' ' + enumDescriptor.e(((Number) MapUtils.getValue(mapBuilder, str4)).intValue()) + " in " + enumDescriptor;
                                    throw new o81(be2.t(-1, str6, null, null, null));
                                }
                                mapBuilder.put(str4, Integer.valueOf(i));
                            }
                        }
                    }
                    i++;
                }
                // With no names at all, EmptyMap.INSTANCE is returned instead of the empty builder.
                return mapBuilder.isEmpty() ? EmptyMap.INSTANCE : mapBuilder;
            case 10:
                MainActivity mainActivity = (MainActivity) this.target;
                PlayerItem channelChoice2 = (PlayerItem) this.payload;
                Iterator it2 = mainActivity.channelItems.iterator();
                int i4 = 0;
                // Linear search for the row whose id equals the chosen card's entry id; i4 counts
                // rows passed, so a match on the third row leaves i4 at 2, and no match sets it to
                // -1.
                while (true) {
                    if (!it2.hasNext()) {
                        i4 = -1;
                        break;
                    } else if (((ChannelItemRow) it2.next()).id().equals(((ChannelCard) channelChoice2).entry.id())) {
                        break;
                    } else {
                        i4++;
                    }
                }
                if (i4 >= 0) {
                    // A found channel plays from its position in the full list; otherwise a
                    // one-item list holding only the chosen entry plays from index 0.
                    mainActivity.getPlayerViewModel().update(i4, mainActivity.channelItems);
                } else {
                    mainActivity.getPlayerViewModel().update(0, CollectionsKt.listOf(((ChannelCard) channelChoice2).entry));
                }
                OverlayView overlayView = mainActivity.overlay;
                if (overlayView != null) {
                    overlayView.setVisible(false);
                } else {
                    // The overlay must have been assigned before this runs; if it is null, g61.X
                    // is called with its name and the branch throws.
                    g61.X("overlay");
                    throw null;
                }
                return Unit.INSTANCE;
            case 11:
                ChannelItem2 channelItem2 = (ChannelItem2) this.target;
                channelItem2.bind((ChannelItemRow) this.payload);
                // Focus is requested only after bind has applied the payload row.
                channelItem2.root.requestFocus();
                return Unit.INSTANCE;
            case 12:
                BaseActivity baseActivity = (BaseActivity) this.target;
                NavigationAction navigationAction = (NavigationAction) this.payload;
                ComponentReference findComponent = ViewUtils.findComponent(baseActivity);
                AppComponent appComponent = findComponent.get();
                String string = baseActivity.getString(R.string.pin_new);
                string.getClass();
                // Shows the pin pad titled with the pin_new string; NewPinSave gets the app
                // component, the activity and the pending navigation action.
                Brand.showPinPad(baseActivity, string, new StreamProbeTask(baseActivity, new NewPinSave(appComponent, baseActivity, navigationAction, null), null));
                return Unit.INSTANCE;
            case 13:
                ReminderActivity reminderActivity = (ReminderActivity) this.target;
                String str7 = (String) this.payload;
                int i5 = ReminderActivity.DEFAULT_ID;
                // The notification is cancelled before MainActivity starts, with play_ref carrying
                // the payload string; finish() then closes the reminder.
                reminderActivity.cancelNotification();
                ReminderActivity reminderActivity2 = (ReminderActivity) this.target;
                reminderActivity2.startActivity(new Intent(reminderActivity2, MainActivity.class).addFlags(335544320).putExtra("play_ref", (String) this.payload));
                ((ReminderActivity) this.target).finish();
                return Unit.INSTANCE;
            case 14:
                // Cases 14 to 16 differ only in the screen key and the id taken from the payload.
                SettingsFragment.openScreen$default((SettingsFragment) this.target, "profile", ((Profile) this.payload).id, null, 4);
                return Unit.INSTANCE;
            case 15:
                SettingsFragment.openScreen$default((SettingsFragment) this.target, "epg_source", ((EpgSource) this.payload).sourceId, null, 4);
                return Unit.INSTANCE;
            case 16:
                SettingsFragment.openScreen$default((SettingsFragment) this.target, "playlist", ((PlaylistInfo) this.payload).id, null, 4);
                return Unit.INSTANCE;
            default:
                ro switchContinuation = (ro) this.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) this.payload;
                Object obj3 = ao2.b;
                // ao2's shared fields are only touched under ao2.b, so removal and teardown cannot
                // interleave with other users of that lock.
                synchronized (obj3) {
                    Map map2 = ao2.c;
                    map2.remove(switchContinuation);
                    // The callback ao2.a is unregistered and ao2.f, ao2.d and ao2.e are reset only
                    // after the last entry in ao2.c is gone.
                    if (map2.isEmpty()) {
                        Logger logger = Logger.get();
                        String tag = eh3.a;
                        logger.getClass();
                        connectivityManager.unregisterNetworkCallback(ao2.a);
                        ao2.f = null;
                        ao2.d = null;
                        ao2.e = false;
                    }
                }
                return Unit.INSTANCE;
        }
    }

    // Merges the new settings into the connection's settings and adjusts every stream's window by the change.
    private final Object applySettings() {
        it0 ownerHolder = (it0) this.target;
        ml2 settings = (ml2) this.payload;
        // Carries the merged settings out of the locked block, both to the queued case-8 task and
        // to the write on connection.D.
        ya2 actionHolder = new ya2();
        o11 connection = (o11) ownerHolder.j;
        long size;
        v11[] streamArr = null;
        // Both locks are held, connection.D outside connection, so the merge, the stream snapshot
        // and the write happen as one step.
        synchronized (connection.D) {
            synchronized (connection) {
                ml2 settings2 = connection.y;
                ml2 settings3 = new ml2();
                settings2.getClass();
                // Each of the ten slots counts as present when its bit is set in a. Old values are
                // copied first and new ones second, so the new settings win; for example, old slot
                // 4 = 65535 and new slot 4 = 131072 give 131072.
                for (int i = 0; i < 10; i++) {
                    if (((1 << i) & settings2.a) != 0) {
                        settings3.b(i, settings2.b[i]);
                    }
                }
                for (int i2 = 0; i2 < 10; i2++) {
                    if (((1 << i2) & settings.a) != 0) {
                        settings3.b(i2, settings.b[i2]);
                    }
                }
                actionHolder.h = settings3;
                // The change in a() between merged and old settings; streams are copied out only
                // when this is nonzero and the map of streams is not empty.
                size = (long) settings3.a() - settings2.a();
                if (size != 0 && !connection.i.isEmpty()) {
                    streamArr = (v11[]) connection.i.values().toArray(new v11[0]);
                }
                ml2 newValue = (ml2) actionHolder.h;
                newValue.getClass();
                connection.y = newValue;
                String str = connection.j;
                // Queues a case-8 task named by the connection's name plus " onSettings" on the
                // connection's queue q.
                tz2.b(connection.q, str + " onSettings", new DispatchTask2(connection, actionHolder, (byte) 8));
            }
            try {
                connection.D.c((ml2) actionHolder.h);
            } catch (IOException e) {
                pi0 errorCode = pi0.PROTOCOL_ERROR;
                connection.c(errorCode, errorCode, e);
            }
        }
        // Stream updates run after both connection locks are released. Each stream is locked on
        // its own, and only a positive change wakes its waiters; for example, a() going from 65535
        // to 131071 adds 65536 to every snapshotted stream's l.
        if (streamArr != null) {
            long j = size;
            for (v11 stream : streamArr) {
                synchronized (stream) {
                    stream.l += j;
                    if (j > 0) {
                        stream.notifyAll();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
