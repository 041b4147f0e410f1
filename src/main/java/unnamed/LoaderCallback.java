/*
 * Serves as load callback and listener for one of three targets, chosen by the tag: tag 0 reports
 * to an i00, tag 1 drives a qf2, and any other tag forwards to an e00. The j, v and y callbacks
 * switch on the tag, and y also returns the ke decision for a failed load. c, d, e and a cast the
 * target to qf2 whatever the tag, so they need an instance built with a qf2 target. The value
 * -9223372036854775807 (Long.MIN_VALUE + 1) marks unset times: fields are reset to it and compared
 * against it before use.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class LoaderCallback implements xd1, tg2 {
    public final byte tag;
    public final Object target;

    public LoaderCallback(Object target, byte tag) {
        this.tag = tag;
        this.target = target;
    }

    private final void updateLoadStatus(zd1 loadable, long start, long elapsed, boolean error) {
    }

    @Override
    public final void j(zd1 loadable, long start, long elapsed, boolean error) {
        // Only tag 0 acts here, forwarding to the i00 target's z. Tag 1 only casts the loadable,
        // and other tags do nothing.
        switch (this.tag) {
            case 0:
                mv1 data = (mv1) loadable;
                i00 i00 = (i00) this.target;
                i00.z(data, start, elapsed);
                break;
            case 1:
                we2 chunk = (we2) loadable;
                break;
        }
    }

    @Override
    public final void v(zd1 loadable, long start, long elapsed) {
        switch (this.tag) {
            case 0:
                mv1 data = (mv1) loadable;
                i00 i00 = (i00) this.target;
                // Builds a vd1 from the loadable's h and i and the start time, and fills it with
                // three stats values plus the elapsed time. It is then wrapped in a wd1 and
                // reported through the target's y.e together with data.j.
                vd1 eventData = new vd1(data.h, data.i, start);
                tt2 stats = data.k;
                eventData.d = stats.j;
                eventData.e = stats.k;
                eventData.f = elapsed;
                eventData.g = stats.i;
                wd1 loadEventInfo = new wd1(eventData);
                i00.u.getClass();
                i00.y.e(loadEventInfo, data.j);
                // U gets data.m minus the start time, taken before B(true) is called.
                i00.U = (Long) data.m - start;
                i00.B(true);
                break;
            case 1:
                we2 chunk = (we2) loadable;
                qf2 qf2 = (qf2) this.target;
                // When r() is 0 the chunk search is skipped: f() runs unless C is set, and the
                // method returns without touching k.u.
                if (qf2.r() == 0L) {
                    if (!qf2.C) {
                        qf2.f();
                    }
                    return;
                }
                // Looks for the first pf2 whose a.b is this very chunk, compared by identity, and
                // calls its a(). If nothing matches, no item is called, but k.u is still set to 1.
                List<pf2> list = qf2.l;
                int i = 0;
                while (i < list.size()) {
                    pf2 item = list.get(i);
                    if (item.a.b != chunk) {
                        i++;
                    } else {
                        item.a();
                        break;
                    }
                }
                qf2.k.u = 1;
                break;
            default:
                e00 callback = (e00) this.target;
                boolean initialized;
                // g20.h is read while holding the g20.g lock. If it is false, the e00 target's h.A
                // receives an IOException wrapping a ConcurrentModificationException; otherwise
                // the target's a() runs.
                synchronized (g20.g) {
                    initialized = g20.h;
                }
                if (!initialized) {
                    IOException e = new IOException(new ConcurrentModificationException());
                    callback.h.A(e);
                } else {
                    callback.a();
                }
                break;
        }
    }

    @Override
    public final ke y(zd1 loadable, long start, long elapsed, IOException error, int errorCount) {
        byte t = this.tag;

        switch (t) {
            case 0:
                mv1 data = (mv1) loadable;
                i00 i00 = (i00) this.target;
                od0 dispatcher = i00.y;
                vd1 eventData = new vd1(data.h, data.i, start);
                tt2 stats = data.k;
                eventData.d = stats.j;
                eventData.e = stats.k;
                eventData.f = elapsed;
                eventData.g = stats.i;
                // The same event info as in v is built, then reported with the error through h
                // before the target's A is given the error. The final ey1.o is returned.
                dispatcher.h(new wd1(eventData), data.j, error, true);
                i00.u.getClass();
                i00.A(error);
                return ey1.o;
            case 1:
                we2 chunk = (we2) loadable;
                qf2 qf2 = (qf2) this.target;
                boolean isBool = error.getCause() instanceof BindException;
                ke ke = ey1.o;

                // A failure caused by a BindException returns ey1.n while B, read before its
                // increment, is below 3. That allows three such results (B = 0, 1, 2); from the
                // fourth on, ey1.o is returned. B only grows when the cause is a BindException.
                if (isBool && qf2.B++ < 3) {
                    ke = ey1.n;
                } else {
                    // When z is false the error goes to r, whatever its cause. When z is true only
                    // a non-bind error is kept, wrapped in a ys with the chunk's URI text. A bind
                    // failure past the limit with z set stores nothing.
                    if (!qf2.z) {
                        qf2.r = error;
                    } else if (!isBool) {
                        qf2.s = new ys(chunk.i.b.toString(), error);
                    }
                }
                return ke;
            default:
                ((e00) this.target).h.A(error);
                return ey1.o;
        }
    }

    public void c(ys error) {
        // An rf2 error calls f() unless C is already set. Any other error, and an rf2 error when C
        // is set, is stored in s.
        if (error instanceof rf2 && !((qf2) this.target).C) {
            ((qf2) this.target).f();
        } else {
            ((qf2) this.target).s = error;
        }
    }

    /**
     * Works in three passes and then settles the pending times. First it collects the paths of the
     * new requests. Then, for every current m entry whose path is missing from them, it calls w()
     * on n.h with t cleared. Next it matches each request to an l wrapper by URI and copies its
     * time and byte values.
     */
    public void d(long playbackPositionUs, f41 newRequests) {
        List<String> trackPaths = new ArrayList<>(newRequests.size());
        for (int i = 0; i < newRequests.size(); i++) {
            var request = (bg2) newRequests.get(i);
            String path = request.c.getPath();
            // getClass() makes a request without a path fail here, before its path is added to the
            // list.
            path.getClass();
            trackPaths.add(path);
        }

        for (int i = 0; i < ((qf2) this.target).m.size(); i++) {
            var handle = (of2) ((qf2) this.target).m.get(i);
            String currentPath = handle.b.i.b.getPath();

            // Paths are compared as strings here, while the matching pass below compares whole Uri
            // objects with equals.
            if (!trackPaths.contains(currentPath)) {
                var gr = (sf2) ((qf2) this.target).n.h;
                gr.t = false;
                gr.w();
                // When a() holds, a missing path sets x and resets u, t and v to the unset marker.
                // This runs again for each missing entry, with the same outcome.
                if (((qf2) this.target).a()) {
                    qf2 outer = (qf2) this.target;
                    outer.x = true;
                    outer.u = -9223372036854775807L;
                    outer.t = -9223372036854775807L;
                    outer.v = -9223372036854775807L;
                }
            }
        }

        for (int i = 0; i < newRequests.size(); i++) {
            var req = (bg2) newRequests.get(i);
            Uri uri = req.c;
            we2 trackEntry = null;

            for (int j = 0; j < ((qf2) this.target).l.size(); j++) {
                pf2 wrapper = (pf2) ((qf2) this.target).l.get(j);
                // Wrappers with d set are skipped, and the first wrapper whose URI equals the
                // request's is taken. A request with no match changes nothing.
                if (!wrapper.d) {
                    of2 handle = wrapper.a;
                    if (handle.b.i.b.equals(uri)) {
                        trackEntry = handle.b;
                        break;
                    }
                }
            }

            if (trackEntry != null) {
                long timeUs = req.a;
                // The request time is copied into o.i only when it is set and o.h is false. Bytes
                // go into o.j under the same o.h guard, with no unset check.
                if (timeUs != -9223372036854775807L) {
                    xe2 data = trackEntry.o;
                    data.getClass();
                    if (!data.h) {
                        trackEntry.o.i = timeUs;
                    }
                }
                int bytes = req.b;
                xe2 data2 = trackEntry.o;
                data2.getClass();
                if (!data2.h) {
                    trackEntry.o.j = bytes;
                }
                // While a() holds and u equals t, the entry also records the playback position in
                // r and the request time in s.
                if (((qf2) this.target).a() && ((qf2) this.target).u == ((qf2) this.target).t) {
                    long timeUsCopy = req.a;
                    trackEntry.r = playbackPositionUs;
                    trackEntry.s = timeUsCopy;
                }
            }
        }

        boolean isDvr = ((qf2) this.target).a();
        qf2 target = ((qf2) this.target);

        // With a() true: if u equals t, both are cleared; otherwise u is cleared and t(currentUs)
        // is called with the old t. Example: u = 5, t = 8 leaves u unset and calls t(8).
        if (isDvr) {
            long lastUs = target.u,
                    currentUs = target.t;
            if (lastUs == currentUs) {
                target.u = -9223372036854775807L;
                target.t = -9223372036854775807L;
            } else {
                target.u = -9223372036854775807L;
                target.t(currentUs);
            }
        } else if (target.v != -9223372036854775807L && target.C) {
            target.t(target.v);
            ((qf2) this.target).v = -9223372036854775807L;
        }
    }

    public void e(String message, IOException error) {
        // The message always becomes the text of a new IOException, with the given error as its
        // cause when there is one. The result is stored in the target's r.
        if (error == null) {
            error = new IOException(message);
        } else {
            error = new IOException(message, error);
        }
        ((qf2) this.target).r = error;
    }

    @Override
    public void a() {
        qf2 qf2 = (qf2) this.target;
        // Hands an nf2 built on the target with tag 1 to the target's i.post instead of acting
        // inside this call.
        qf2.i.post(new nf2(qf2, (byte) 1));
    }
}
