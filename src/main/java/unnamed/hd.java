/*
 * Runs one task chosen by the kind byte given to the constructor, casting the three Object slots
 * to whatever that branch needs. Kinds 12 and 8 work as a pair. Kind 12 starts a worker for a
 * token and registers a new hd of kind 8 as the completion callback of the worker's future. Kind 8
 * later reads that result, unregisters the worker under the same processor.k lock and notifies
 * listeners. A kind outside 0 to 12 reaches the default branch, which applies a worker outcome to
 * callback.h. The remaining kinds handle audio track release, view layout, list selection,
 * navigation state and settings summaries.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;
import androidx.preference.Preference;
import androidx.work.Data;

import com.fenrevel.player.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import androidx.work.Logger;

public final class hd implements Runnable {


    /**
     * Selects the branch of run(); any value outside 0 to 12, including a negative byte, falls
     * into the default branch.
     */
    public final byte kind;
    /**
     * The meaning and order of the three slots depend on kind; for example, kind 8 expects the
     * processor, the future and the worker, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public hd(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Kind 12 starts the work for the token in second, using the processor held by first. The work
     * is not started when no spec is found, when it is already running, or when the generations
     * differ; in each of those cases iw1 with byte 3 is run on the processor.d.l executor instead.
     */
    private final void startWork() {
        xy2 holder = (xy2) this.first;
        ht2 token = (ht2) this.second;
        u32 processor = (u32) holder.h;
        processor.getClass();
        lh3 id = token.a;
        String workSpecId = id.a;
        ArrayList list = new ArrayList<>();
        zd2 database = processor.e;
        // list is shared with the lookup and later handed to the s13 builder, so whatever the
        // lookup adds to it reaches the worker.
        t32 lookup = new t32(processor, list, workSpecId);
        yh3 spec = (yh3) database.q(new ba(lookup, (byte) 24));
        if (spec == null) {
            Logger.get().warning(u32.l, "Didn't find WorkSpec for id " + id);
            ((pc2) processor.d.l).execute(new iw1(processor, id, (byte) 3));
            return;
        }
        synchronized (processor.k) {
            boolean running;
            synchronized (processor.k) {
                running = processor.c(workSpecId) != null;
            }
            // When work with this id is already running, the token joins the existing set instead
            // of a second worker being started.
            if (running) {
                Set tokens = (Set) processor.h.get(workSpecId);
                // Only a token of the same generation may join the running work
                if (((ht2) tokens.iterator().next()).a.b == id.b) {
                    tokens.add(token);
                    Logger logger = Logger.get();
                    id.toString();
                    logger.getClass();
                } else {
                    ((pc2) processor.d.l).execute(new iw1(processor, id, (byte) 3));
                }
                return;
            }
            // A spec whose generation t differs from the token's id.b is not started; for example,
            // spec.t 2 against id.b 1 takes this path.
            if (spec.t != id.b) {
                ((pc2) processor.d.l).execute(new iw1(processor, id, (byte) 3));
                return;
            }
            s13 builder = new s13(processor.b, processor.c, processor.d, processor, processor.e, spec, list);
            qi3 worker = new qi3(builder);
            fy dispatcher = (fy) worker.d.i;
            v71 job = g61.a();
            dispatcher.getClass();
            // Launches the worker on its own dispatcher with a fresh job; the future's value is
            // what kind 8 later reads as the result.
            qm future = g3.b0(zr0.J(dispatcher, job), new oi3(worker, null, (byte) 1));
            // The kind 8 callback is attached before the worker and token set are stored. Both
            // steps happen while processor.k is held, and kind 8 takes that lock before it touches
            // the maps.
            hd onFinished = new hd(processor, future, worker, (byte) 8);
            pc2 mainExecutor = (pc2) processor.d.l;
            future.i.a(onFinished, mainExecutor);
            processor.g.put(workSpecId, worker);
            HashSet set = new HashSet<>();
            set.add(token);
            processor.h.put(workSpecId, set);
        }
        Logger logger = Logger.get();
        id.toString();
        logger.getClass();
    }

    /**
     * i and succeeded are shared defaults: i serves as a loop index in kind 8, a counter in kind
     * 10 and a flag in the default branch; succeeded is used only by kind 8.
     */
    @Override
    public final void run() {
        byte kind = this.kind;
        int i = 0;
        boolean succeeded = true;
        switch (kind) {
            // Kind 0 flushes and releases the audio track. Even if that throws, it then notifies
            // listener and drops one count from the shared executor bookkeeping.
            case 0: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                od1 listener = (od1) this.third;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The listener is posted only while the handler's looper thread is still
                    // alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new f3(listener, (byte) 4));
                    }
                    // The decrement and the shutdown share the md.r lock, so only the call that
                    // brings md.t from 1 to 0 shuts md.s down and sets it to null.
                    synchronized (md.r) {
                        int i2 = md.t - 1;
                        md.t = i2;
                        if (i2 == 0) {
                            ExecutorService executorService = md.s;
                            executorService.getClass();
                            executorService.shutdown();
                            md.s = null;
                        }
                    }
                }
                return;
            }
            // Kind 1 runs a query keyed by str on the spec store's database and passes each
            // returned string, together with manager, to xf.c.
            case 1: {
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                String str = (String) this.second;
                nh3 manager = (nh3) this.third;
                WorkSpecDao specStore = workDatabase.y();
                specStore.getClass();
                str.getClass();
                for (String s : (List<String>) nj1.I(specStore.a, true, false, new gm2(str, (byte) 20))) {
                    xf.c(manager, s);
                }
                return;
            }
            // Kind 2 first ends the view's pending transition in its parent, then passes operation
            // to c() of the object at operation.c.a.
            case 2: {
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (View) this.second;
                p50 operation = (p50) this.third;
                viewGroup.endViewTransition(view);
                ((cr2) operation.c.a).c(operation);
                return;
            }
            // Kind 3 selects and focuses a channel in the fragment's list. Indexes count every
            // item, rows or not: with items [header, row 5, row 7] and l = 7 the index is 2; with
            // l = 9 or null it falls back to 1, the first row.
            case 3: {
                ArrayList arrayList = (ArrayList) this.first;
                ChannelListFragment fragment = (ChannelListFragment) this.second;
                Long l = (Long) this.third;
                Iterator it2 = arrayList.iterator();
                int i3 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i3 = -1;
                        break;
                    }
                    ChannelListItem item = (ChannelListItem) it2.next();
                    ChannelRow row = item instanceof ChannelRow ? (ChannelRow) item : null;
                    if (row != null) {
                        long j = row.channel.id;
                        // A null l never matches, so the search runs to the end and yields -1.
                        if (l != null && j == l.longValue()) {
                            break;
                        }
                    }
                    i3++;
                }
                Integer valueOf = i3 < 0 ? null : Integer.valueOf(i3);
                if (valueOf == null) {
                    // Fall back to the first channel row, if any
                    Iterator it3 = arrayList.iterator();
                    int i5 = 0;
                    while (true) {
                        if (!it3.hasNext()) {
                            i5 = -1;
                            break;
                        }
                        if (((ChannelListItem) it3.next()) instanceof ChannelRow) {
                            break;
                        }
                        i5++;
                    }
                    valueOf = i5;
                }
                // With no channel rows at all the index stays -1 and the selection is left as it
                // was, but focus is still requested below.
                if (valueOf.intValue() >= 0) {
                    ph listView = fragment.list;
                    if (listView == null) {
                        g61.X("list");
                        throw null;
                    }
                    listView.setSelectedPosition(valueOf.intValue());
                }
                ph listView2 = fragment.list;
                if (listView2 != null) {
                    listView2.requestFocus();
                } else {
                    g61.X("list");
                    throw null;
                }
                return;
            }
            // Kind 4 sets up the font provider with threadPoolExecutor and reports to callback. A
            // missing provider is thrown inside the try, so it takes the same path as any other
            // failure: callback.K receives the throwable and the executor is shut down.
            case 4: {
                StorageHelper config = (StorageHelper) this.first;
                xf callback = (xf) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    fp0 provider = zr0.k(config.context);
                    if (provider != null) {
                        ep0 loader = (ep0) provider.a;
                        // The loader's executor is stored under its own lock j before b() is
                        // called with the callback.
                        synchronized (loader.j) {
                            loader.l = threadPoolExecutor;
                        }
                        provider.a.b(new gf0(callback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    callback.K(th);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            // Kind 5 overlays playerView on the preview view, unless the player is expanded or the
            // activity's preview view is no longer view2.
            case 5: {
                MainActivity mainActivity = (MainActivity) this.first;
                View view2 = (View) this.second;
                PlayerView playerView = (PlayerView) this.third;
                if (!mainActivity.playerExpanded && mainActivity.previewView == view2) {
                    int[] iArr = new int[2];
                    view2.getLocationInWindow(iArr);
                    int[] iArr2 = new int[2];
                    ActivityMainBinding binding = mainActivity.getB();
                    if (binding != null) {
                        ((FrameLayout) binding.b).getLocationInWindow(iArr2);
                        // The player is inset 2 px on each side within the frame. For example, a
                        // 300 by 200 preview at window (100, 200) over a frame at (0, 50) gives a
                        // 296 by 196 view with margins 102 and 152.
                        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(view2.getWidth() - 4, view2.getHeight() - 4);
                        layoutParams.leftMargin = (iArr[0] - iArr2[0]) + 2;
                        layoutParams.topMargin = (iArr[1] - iArr2[1]) + 2;
                        playerView.setLayoutParams(layoutParams);
                        // 0 is View.VISIBLE.
                        playerView.setVisibility(0);
                    } else {
                        g61.X("b");
                        throw null;
                    }
                }
                return;
            }
            // Kind 6 refreshes tracker from the queue's current periods. b gets the converted
            // list; e gets the first period and f the reading period when there is at least one
            // period; d is computed only while still null; finally l receives the player's m().
            case 6: {
                mj1 source = (mj1) this.first;
                c41 queue = (c41) this.second;
                pj1 readingPeriod = (pj1) this.third;
                f30 collector = source.c;
                db2 periods = queue.f();
                h3 tracker = collector.k;
                dy1 player = collector.n;
                player.getClass();
                tracker.b = f41.j(periods);
                if (!periods.isEmpty()) {
                    tracker.e = (pj1) periods.get(0);
                    // getClass() throws on a null readingPeriod before it can be stored.
                    readingPeriod.getClass();
                    tracker.f = readingPeriod;
                }
                if (((pj1) tracker.d) == null) {
                    tracker.d = h3.e(player, (f41) tracker.b, (pj1) tracker.e, (t03) tracker.a);
                }
                tracker.l(((qk0) player).m());
                return;
            }
            // Kind 7 hands the surface view and the f3 to a() of the rz1 in first.
            case 7:
                ((rz1) this.first).a((SurfaceView) this.second, (f3) this.third);
                return;
            // Kind 8 is the completion callback registered by startWork. It reads the worker's
            // result, unregisters the worker and reports the outcome to every listener.
            case 8: {
                u32 processor = (u32) this.first;
                qm future = (qm) this.second;
                qi3 worker = (qi3) this.third;
                processor.getClass();
                try {
                    succeeded = (Boolean) future.i.get();
                } catch (InterruptedException | ExecutionException unused) {
                    // A failed future keeps the default result
                }
                lh3 id;
                ArrayList listeners;
                synchronized (processor.k) {
                    id = nj1.u(worker.a);
                    String str2 = id.a;
                    // The id may already map to a different worker, so removal happens only when
                    // the stored worker is this one.
                    if (processor.c(str2) == worker) {
                        processor.b(str2);
                    }
                    Logger.get().getClass();
                    // Listeners are copied while the lock is held and called after it is released,
                    // so the calls run without processor.k and the loop is unaffected if
                    // processor.j changes meanwhile.
                    listeners = new ArrayList<>(processor.j);
                }
                int size = listeners.size();
                while (i < size) {
                    Object o = listeners.get(i);
                    i++;
                    ((jj0) o).d(id, succeeded);
                }
                return;
            }
            // Kind 9 records str3 as navState.c. When the destination yields saved state, it
            // stores that state in the host's map under destination.h() and sets host.C, all
            // before host.c() runs.
            case 9: {
                we2 entry = (we2) this.first;
                String str3 = (String) this.second;
                ve2 destination = (ve2) this.third;
                of2 navState = (of2) entry.j.i;
                qf2 host = navState.d;
                navState.c = str3;
                t23 saved = destination.C();
                if (saved != null) {
                    host.k.o.j.put(destination.h(), saved);
                    host.C = true;
                }
                host.c();
                return;
            }
            // Kind 10 runs only if the fragment passes w(). It sets the summary to the number of
            // items whose h is not a jd2, out of all items; for example, 3 items with one jd2 give
            // "2 of 3 updated".
            case 10: {
                SettingsFragment settingsFragment = (SettingsFragment) this.first;
                Preference preference = (Preference) this.second;
                List list = (List) this.third;
                if (settingsFragment.w()) {
                    if (list == null || !list.isEmpty()) {
                        Iterator it5 = list.iterator();
                        while (it5.hasNext()) {
                            // The ++i < 0 test catches int overflow of the count, calling dt.c0
                            // and throwing.
                            if (!(((kd2) it5.next()).h instanceof jd2) && ++i < 0) {
                                dt.c0();
                                throw null;
                            }
                        }
                    }
                    preference.setSummary(i + " of " + list.size() + " updated");
                    settingsFragment.refreshSummaries();
                }
                return;
            }
            // Kind 11 runs only if w() holds. It shows either the channel and programme counts,
            // with a skipped suffix only when skipped > 0, or the failure text.
            case 11: {
                SettingsFragment fragment = (SettingsFragment) this.first;
                Preference preference2 = (Preference) this.second;
                Object obj3 = this.third;
                if (fragment.w()) {
                    // A null error means obj3 is the ImportResult; otherwise the summary shows the
                    // failure.
                    Throwable error = kd2.a(obj3);
                    String d;
                    if (error == null) {
                        ImportResult stats = (ImportResult) obj3;
                        String channels = SettingsFragment.formatCount(stats.channels);
                        String programmes = SettingsFragment.formatCount(stats.programmes);
                        int skipped = stats.skipped;
                        d = channels + " channels, " + programmes + " programmes" + (skipped > 0 ? gu1.e(skipped, " (", " skipped)") : "");
                    } else {
                        d = "Failed: ".concat(g61.c0(error));
                    }
                    preference2.setSummary(d);
                }
                return;
            }
            // Kind 12 runs startWork on the current thread.
            case 12:
                startWork();
                return;
            // Any other kind applies a worker outcome and sets callback.h. The flag ends true only
            // on a RETRY result, on a non-running state whose a() is false, or when a worker.d
            // call returns true.
            default: {
                ni3 outcome = (ni3) this.first;
                va2 callback = (va2) this.second;
                qi3 worker = (qi3) this.third;
                if (outcome instanceof ki3) {
                    hd1 result = ((ki3) outcome).a;
                    WorkSpecDao specStore = worker.h;
                    String workSpecId = worker.c;
                    mh3 state = specStore.getState(workSpecId);
                    sh3 progressStore = worker.g.x();
                    progressStore.getClass();
                    // This progress-store query keyed by workSpecId runs for every ki3 outcome,
                    // whatever the state turns out to be.
                    nj1.I(progressStore.a, false, true, new gm2(workSpecId, (byte) 14));
                    if (state != null) {
                        // Results are handled only while the spec is RUNNING; a null state leaves
                        // callback.h false.
                        if (state == mh3.RUNNING) {
                            yh3 spec = worker.a;
                            String workName = worker.k;
                            if (result instanceof gd1) {
                                Logger.get().info(ri3.a, "Worker result SUCCESS for ".concat(workName));
                                // When spec.c() is true, both success and failure go to worker.c()
                                // instead of recording a final state.
                                if (spec.c()) {
                                    worker.c();
                                } else {
                                    specStore.setState(mh3.SUCCEEDED, workSpecId);
                                    Data output = ((gd1) result).a;
                                    output.getClass();
                                    nj1.I(specStore.a, false, true, new ho2(output, workSpecId, (byte) 16));
                                    // One timestamp is taken up front, so every dependent enqueued
                                    // in this pass gets the same last enqueue time.
                                    long currentTimeMillis = System.currentTimeMillis();
                                    j70 dependencies = worker.i;
                                    for (String s : (List<String>) dependencies.a(workSpecId)) {
                                        // A dependent is enqueued only if it is still BLOCKED and
                                        // the aq query for it returns true; each such id is also
                                        // added to worker.m.
                                        if (specStore.getState(s) == mh3.BLOCKED
                                                && (Boolean) nj1.I(dependencies.a, true, false, new aq(s, (byte) 4))) {
                                            Logger.get().info(ri3.a, "Setting status to enqueued for ".concat(s));
                                            specStore.setState(mh3.ENQUEUED, s);
                                            specStore.setLastEnqueueTime(currentTimeMillis, s);
                                            worker.m.add(s);
                                        }
                                    }
                                }
                            } else if (!(result instanceof fd1)) {
                                Logger.get().info(ri3.a, "Worker result FAILURE for ".concat(workName));
                                if (spec.c()) {
                                    worker.c();
                                } else {
                                    worker.f(result);
                                }
                            } else {
                                Logger.get().info(ri3.a, "Worker result RETRY for ".concat(workName));
                                // The retry path calls worker.b(-256) and the not-running path
                                // calls worker.b(-512); both set i, so callback.h becomes true.
                                worker.b(-256);
                                i = 1;
                            }
                        } else if (!state.a()) {
                            worker.b(-512);
                            i = 1;
                        }
                    }
                    // i is still 0 after a success or failure, so those paths leave callback.h
                    // false.
                    callback.h = i != 0;
                } else if (outcome instanceof ji3) {
                    worker.a(new ed1());
                    callback.h = false;
                } else if (outcome instanceof li3) {
                    callback.h = worker.d(((li3) outcome).a);
                } else if (outcome instanceof mi3) {
                    // When mi3.a is set, callback.h takes the result of worker.d(-256); otherwise
                    // worker.a gets a new ed1 and the flag stays false.
                    if (((mi3) outcome).a) {
                        i = worker.d(-256) ? 1 : 0;
                    } else {
                        worker.a(new ed1());
                    }
                    callback.h = i != 0;
                } else {
                    // Any other outcome type goes to rd0.b().
                    rd0.b();
                }
                return;
            }
        }
    }

}
