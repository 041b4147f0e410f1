/*
 * Packs many unrelated roles into one class: the constructor that runs picks a role and records it
 * in kind, and payload, extra and context hold different objects for each role. Methods cast those
 * fields to whatever their role stored, without checking, so a method only works on an instance
 * built by the constructor for that role. The roles shown include choosing a version for a chain
 * of encoded segments (kind 22) and publishing home-screen channels and syncing their programs
 * through the TV provider (kind 19). They also include dependency-ordered startup of components
 * listed in metadata (kind 1, the role getInstance builds), emoji scanning (kind 12), a one-task
 * loader, extractor sniffing and line reading. Most interface overrides simply forward to the
 * object held in payload.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.DocumentsContract;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrevel.player.FenreVelApp;
import com.fenrevel.player.R;
import com.fenrevel.player.ui.MainActivity;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import androidx.media3.common.util.Util;

public final class TvChannelManager implements ce1, vp2, y00, pz2, m51, dd, zi2 {
    /**
     * Shared instance returned by getInstance; it is volatile so the double-checked lock publishes
     * a fully built object to other threads.
     */
    public static volatile TvChannelManager instance;
    /**
     * Monitor that guards the creation of instance.
     */
    public static final Object LOCK = new Object();
    /**
     * Shared constants built with codes 0, 2 and 3; their second argument is Long.MIN_VALUE + 1,
     * the same value e() treats as an unset time.
     */
    public static final ke RETRY = new ke(0, -9223372036854775807L);
    public static final ke DONT_RETRY = new ke(2, -9223372036854775807L);
    public static final ke DONT_RETRY_FATAL = new ke(3, -9223372036854775807L);
    /**
     * Role tag set by the constructor; toString, G, deleteFileOrDocument and openOutput branch on
     * it.
     */
    public byte kind;
    /**
     * Role-specific slots: see each constructor for what it stores here, since the methods cast
     * these fields blindly.
     */
    public Object payload;
    public Object extra;
    public Object context;

    /**
     * Kind 22: builds the segment list from a chain of edges, may add GS1 markers, then settles on
     * a version. Edges are linked from the end back to the start, so each segment is inserted at
     * index 0 to keep the list in forward order.
     */
    public TvChannelManager(ak hints, m83 version, cm1 solution) {
        kind = 22;
        this.context = hints;
        this.payload = new ArrayList<>();
        hm1 eci = hm1.ECI;
        cm1 edge = solution;
        // Collects edge.d over the edges of the current run until a segment is emitted, then
        // starts again from zero.
        int characterLength = 0;
        boolean containsEci = false;
        // Walk the edges back to the start, collapsing runs of the same mode into one segment
        while (edge != null) {
            int charsetIndex = edge.c;
            characterLength += edge.d;
            cm1 previous = edge.e;
            hm1 mode = edge.a;
            // An ECI marker is needed when the first edge is BYTE mode with a nonzero charset
            // index, or when the charset index differs from the edge before it.
            boolean needEci = mode == hm1.BYTE && previous == null && charsetIndex != 0
                    || previous != null && charsetIndex != previous.c;
            if (needEci) {
                containsEci = true;
            }
            // A segment closes when the mode changes, the chain starts, or a charset switch
            // occurs. For example, BYTE edges of lengths 2, 1 and 3 with charset 0 are walked from
            // the 3 back to the 2, summing to one BYTE segment of length 6.
            if (previous == null || previous.a != mode || needEci) {
                ((ArrayList) payload).add(0, new dm1(this, mode, edge.b, charsetIndex, characterLength));
                characterLength = 0;
            }
            // This is inserted after the segment just added, so in forward order the ECI marker
            // comes right before the run that uses the new charset.
            if (needEci) {
                ((ArrayList) payload).add(0, new dm1(this, eci, edge.b, edge.c, 0));
            }
            edge = previous;
        }
        boolean gs1Format = hints.a;
        int errorCorrection = hints.b;
        // With GS1 on, an ECI segment is put first when any ECI was used and none already leads.
        // FNC1_FIRST_POSITION then goes right after a leading ECI, or at the very front.
        if (gs1Format) {
            dm1 first = (dm1) ((ArrayList) payload).get(0);
            if (first != null && first.a != eci && containsEci) {
                ((ArrayList) payload).add(0, new dm1(this, eci, 0, 0, 0));
            }
            dm1 head = (dm1) ((ArrayList) payload).get(0);
            ((ArrayList) payload).add(head.a == eci ? 1 : 0, new dm1(this, hm1.FNC1_FIRST_POSITION, 0, 0, 0));
        }
        int versionNumber = version.a;
        int lowerLimit = 1;
        int upperLimit = 26;
        // The class (1 for versions up to 9, 2 up to 26, 3 above) goes through gu1.C. The branches
        // on its result bound the search below: 0 gives 1..9, 1 gives 10..26, and anything else
        // gives 27..40.
        int sizeIndex = gu1.C(versionNumber <= 9 ? 1 : versionNumber <= 26 ? 2 : 3);
        if (sizeIndex != 0) {
            if (sizeIndex != 1) {
                lowerLimit = 27;
                upperLimit = 40;
            } else {
                lowerLimit = 10;
            }
        } else {
            upperLimit = 9;
        }
        // Measured once, with the given version; the limits above keep the version search within
        // the range chosen from it.
        int encodedLength = computeEncodedLength(version);
        // Grow to the first version that fits, then shrink while a smaller one still fits
        for (; versionNumber < upperLimit && !kg0.c(encodedLength, m83.a(versionNumber), errorCorrection); versionNumber++) {}
        // For example, if version 5 is given and only 7 fits, the first loop stops at 7. The
        // second loop then tests 6, which does not fit, so 7 is kept.
        for (; versionNumber > lowerLimit && kg0.c(encodedLength, m83.a(versionNumber - 1), errorCorrection); versionNumber--) {}
        // Afterwards payload holds the segments, extra the chosen version and context the hints.
        extra = m83.a(versionNumber);
    }

    /**
     * Deletes a whole c53 span in one step when no modifier key is held and the cursor is
     * collapsed. The first span that matches is removed: one that starts at the cursor
     * (spanStartCursor true), ends at the cursor (false), or strictly contains it. Returns true
     * only when text was deleted.
     */
    public static boolean deleteSpanAtCursor(Editable text, KeyEvent event, boolean spanStartCursor) {
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        
        // A range selection or a missing selection falls through with false.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        
        c53[] spans = text.getSpans(selectionStart, selectionEnd, c53.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        
        for (c53 span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            
            // For example, with a span over 3..7 and the cursor at 7, only spanStartCursor false
            // matches; with the cursor at 5, either value matches.
            if (spanStartCursor && start == selectionStart || !spanStartCursor && end == selectionStart
                    || selectionStart > start && selectionStart < end) {
                text.delete(start, end);
                return true;
            }
        }
        
        return false;
    }

    /**
     * Double-checked locking: the unlocked read skips the monitor once the instance exists, and
     * the locked re-check stops two threads from each building one. The Context constructor makes
     * a kind 1 instance.
     */
    public static TvChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TvChannelManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Deletes beforeLength units before a collapsed cursor and afterLength after it, widened to
     * cover every c53 span the range touches, inside one batch edit on view. If no span lies in
     * the range, it returns false and leaves the text untouched. Negative lengths, null text or a
     * range selection also return false.
     */
    public static boolean deleteTextAroundSelection(jf0 view, Editable text, int beforeLength, int afterLength, boolean inCodePoints) {
        if (text == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        
        int newBegin, newEnd;
        
        // In code-point mode, surrogate pairs count as one unit; a broken pair on either side
        // aborts the whole deletion.
        if (inCodePoints) {
            int[] indices = findCodePointIndices(text, selectionStart, beforeLength, afterLength);
            newBegin = indices[0];
            newEnd = indices[1];
            
            if (newBegin == -1 || newEnd == -1) {
                return false;
            }
        } else {
            // Char counts are clamped to the text; for example, a cursor at 2 with before 5 and
            // after 1 in a 4-char text gives 0..3.
            newBegin = Math.max(selectionStart - beforeLength, 0);
            newEnd = Math.min(selectionEnd + afterLength, text.length());
        }
        
        c53[] callbackSpans = text.getSpans(newBegin, newEnd, c53.class);
        if (callbackSpans == null || callbackSpans.length <= 0) {
            return false;
        }
        
        for (c53 span : callbackSpans) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            
            // Each touched span is pulled fully into the range so none is left cut in half; for
            // example, range 4..6 with a span over 2..5 becomes 2..6.
            newBegin = Math.min(spanStart, newBegin);
            newEnd = Math.max(spanEnd, newEnd);
        }
        
        // Clamped again because the span bounds come from the text, not from the requested
        // lengths.
        newBegin = Math.max(newBegin, 0);
        newEnd = Math.min(newEnd, text.length());
        
        // The batch edit groups the deletion into a single change for the view.
        view.beginBatchEdit();
        text.delete(newBegin, newEnd);
        view.endBatchEdit();
        
        return true;
    }

    // Returns the indices lying the given number of code points before and after the cursor,
    // or -1 where the text holds an unpaired surrogate or the cursor is out of range.
    private static int[] findCodePointIndices(Editable text, int cursor, int beforeCodePoints, int afterCodePoints) {
        int length = text.length();
        
        int newBegin = -1;
        // Negative counts act as zero, so the cursor index itself is returned for that side.
        int remaining = Math.max(beforeCodePoints, 0);
        if (cursor >= 0 && length >= cursor) {
            int index = cursor;
            // Walking left, a low surrogate sets the flag and the next char must be a high
            // surrogate. A high surrogate met without a pending low one stops the walk with -1.
            // For example, in "a", high, low, "b" with the cursor at 4 and a count of 2, "b" and
            // the pair are consumed, giving 1.
            boolean waitingHighSurrogate = false;
            while (true) {
                if (remaining == 0) {
                    newBegin = index;
                    break;
                }
                index--;
                if (index < 0) {
                    // Reaching the start of the text yields 0, unless half of a pair is still
                    // pending.
                    newBegin = waitingHighSurrogate ? -1 : 0;
                    break;
                }
                char cur = text.charAt(index);
                if (waitingHighSurrogate) {
                    if (!Character.isHighSurrogate(cur)) {
                        break;
                    }
                    waitingHighSurrogate = false;
                    remaining--;
                } else if (!Character.isSurrogate(cur)) {
                    remaining--;
                } else if (Character.isHighSurrogate(cur)) {
                    break;
                } else {
                    waitingHighSurrogate = true;
                }
            }
        }
        
        // The forward walk mirrors the backward one: a high surrogate must be followed by a low
        // one. For example, with the cursor at 0 and a count of 2 on the same text, "a" and the
        // pair are consumed, giving 3.
        int newEnd = -1;
        remaining = Math.max(afterCodePoints, 0);
        if (cursor >= 0 && length >= cursor) {
            int index = cursor;
            boolean waitingLowSurrogate = false;
            while (true) {
                if (remaining == 0) {
                    newEnd = index;
                    break;
                }
                if (index >= length) {
                    // Reaching the end with a pair half done yields -1; otherwise the end of the
                    // text is used.
                    newEnd = waitingLowSurrogate ? -1 : length;
                    break;
                }
                char cur = text.charAt(index);
                if (waitingLowSurrogate) {
                    if (!Character.isLowSurrogate(cur)) {
                        break;
                    }
                    waitingLowSurrogate = false;
                    remaining--;
                    index++;
                } else if (!Character.isSurrogate(cur)) {
                    remaining--;
                    index++;
                } else if (Character.isLowSurrogate(cur)) {
                    break;
                } else {
                    index++;
                    waitingLowSurrogate = true;
                }
            }
        }
        
        return new int[]{newBegin, newEnd};
    }

    /**
     * Builds a program row from an m01: its fields go under TV provider program column names, with
     * the channel id, the given weight for ordering and a hash for change detection. Optional
     * fields are written only when set. Duration and playback position are written only when
     * positive, capped at Integer.MAX_VALUE because they are stored as Integer.
     */
    public static f32 buildChannelValues(m01 channel, long channelId, int weight) {
        vh builder = new e32();
        Long boxedChannelId = channelId;
        ContentValues channelMap = builder.a;
        channelMap.put("channel_id", boxedChannelId);
        channelMap.put("type", Integer.valueOf(channel.f));
        channelMap.put("title", channel.b);
        Uri intentUri = Uri.parse(channel.e);
        channelMap.put("intent_uri", intentUri == null ? null : intentUri.toString());
        channelMap.put("internal_provider_id", channel.a);
        // 64-bit FNV-1a hash of the program key, used to detect changed programs
        String key = channel.a();
        int keyLength = key.length();
        // syncPreviewChannels runs the same loop and compares its result with the value stored
        // here, so both loops must change together.
        long hash = -3750763034362895579L;
        for (int index = 0; index < keyLength; index++) {
            hash = (hash ^ key.charAt(index)) * 1099511628211L;
        }
        channelMap.put("internal_provider_flag1", Long.valueOf(hash));
        channelMap.put("poster_art_aspect_ratio", Integer.valueOf(channel.g));
        channelMap.put("weight", Integer.valueOf(weight));

        String shortDescription = channel.c;
        if (shortDescription != null) {
            channelMap.put("short_description", shortDescription);
        }

        String posterArt = channel.d;
        if (posterArt != null) {
            Uri posterUri = Uri.parse(posterArt);
            channelMap.put("poster_art_uri", posterUri != null ? posterUri.toString() : null);
        }

        long duration = channel.h;
        if (duration > 0L) {
            // For example, a duration of 3,000,000,000 ms is stored as 2147483647.
            channelMap.put("duration_millis", Integer.valueOf((int) (duration > 2147483647L ? 2147483647L : duration)));
        }

        long playbackPosition = channel.i;
        if (playbackPosition > 0L) {
            channelMap.put("last_playback_position_millis",
                    Integer.valueOf((int) (playbackPosition <= 2147483647L ? playbackPosition : 2147483647L)));
        }

        Number season = channel.k;
        if (season != null) {
            // Season and episode are stored as the decimal string of their int value.
            channelMap.put("season_display_number", String.valueOf(season.intValue()));
        }

        Number episode = channel.l;
        if (episode != null) {
            channelMap.put("episode_display_number", String.valueOf(episode.intValue()));
        }

        String episodeTitle = channel.m;
        if (episodeTitle != null) {
            channelMap.put("episode_title", episodeTitle);
        }

        f32 program = new f32();
        program.a = channelMap;
        return program;
    }

    @Override
    public void A() {
    }

    /**
     * Like the other one-line overrides that cast payload, this forwards the call unchanged to the
     * object held there.
     */
    @Override
    public gc B(up0 format) {
        return ((l30) payload).B(format);
    }

    @Override
    public void C(int value) {
        ((l30) payload).C(value);
    }

    @Override
    public void D() {
        ((l30) payload).D();
    }

    /**
     * Subtracts the offset read from context from the position given by payload, and clamps the
     * result at zero. Long.MIN_VALUE is returned as is, so that marker survives instead of
     * overflowing in the subtraction. For example, 5000 with an offset of 2000 gives 3000, and
     * 1000 gives 0.
     */
    @Override
    public long E(boolean z) {
        long position = ((l30) payload).E(z);
        if (position == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return Math.max(0L, position - ((Number) ((fx1) context).b()).longValue());
    }

    @Override
    public void F() {
        ((l30) payload).F();
    }

    /**
     * Builds a new object on every call. Kind 8 uses a file and two byte arrays. Kind 10 uses the
     * application context with a fresh upstream from extra, attaching the listener in context only
     * when one is set. Every other kind uses the call factory in extra, context as a String, and
     * payload.
     */
    @Override
    public a10 G() {
        int ordinal = kind;
        if (ordinal != 8) {
            if (ordinal != 10) {
                return new it1((Call.Factory) extra, (String) context, (vp0) payload);
            } else {
                s30 dataSource = new s30((Context) payload, ((y00) extra).G());
                ix1 transferListener = (ix1) context;
                if (transferListener != null) {
                    dataSource.o(transferListener);
                }
                return dataSource;
            }
        } else {
            return new x20((File) payload, (byte[]) extra, (byte[]) context);
        }
    }

    /**
     * Only meaningful for a role that stored a Uri in context.
     */
    @Override
    public Uri H() {
        return (Uri) context;
    }

    @Override
    public void I(ob obVar) {
        ((l30) payload).I(obVar);
    }

    /**
     * Stores into a field of the payload object instead of calling a method on it; L, N, O and Q
     * do the same.
     */
    @Override
    public void J(ad adVar) {
        ((l30) payload).u = adVar;
    }

    /**
     * The kind 5 constructor puts a p72 in context and a q72 in extra; K and h hand them out.
     */
    @Override
    public gp2 K() {
        return (p72) context;
    }

    @Override
    public void L(long value) {
        ((l30) payload).Q = value;
    }

    @Override
    public void M(boolean z) {
        ((l30) payload).M(z);
    }

    @Override
    public void N(zy2 listener) {
        ((l30) payload).y.f = listener;
    }

    @Override
    public void O() {
        ((l30) payload).N = true;
    }

    @Override
    public void P(float f) {
        ((l30) payload).P(f);
    }

    @Override
    public void Q(az1 az1Var) {
        ((l30) payload).t = az1Var;
    }

    /**
     * Kind 3: prepends all items to the list in context and only then reports the range 0..size to
     * payload, so observers already see the new items. An empty list returns early, so no empty
     * range is reported.
     */
    public void insertItems(ArrayList itemsArrayList) {
        int size = itemsArrayList.size();
        if (size == 0) return;
        ((ArrayList) context).addAll(0, itemsArrayList);
        ((ss1) payload).e(0, size);
    }

    /**
     * Kind 7: counts a holder in payload only while the flag in extra is false. It synchronizes on
     * this, like unblock, so the check and the increment cannot interleave with a decrement.
     */
    public boolean tryIncrementIfOpen() {
        synchronized (this) {
            if (!((AtomicBoolean) extra).get()) {
                ((AtomicInteger) payload).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    /**
     * Passes false to the running task in extra, where releaseHolder passes true; extra must hold
     * a task when this is called.
     */
    public void cancelPending() {
        yd1 loadTask = (yd1) extra;
        loadTask.a(false);
    }

    /**
     * Kind 28 removes the document through DocumentsContract, using the context and uri held in
     * the reference; every other kind deletes the File in extra. Errors from the document call are
     * caught here, and File.delete's result is not returned.
     */
    public void deleteFileOrDocument() {
        int ordinal = kind;
        if (ordinal != 28) {
            ((File) extra).delete();
            return;
        }
        xy2 fileReference = (xy2) extra;
        try {
            DocumentsContract.deleteDocument(((Context) fileReference.h).getContentResolver(), (Uri) fileReference.i);
        } catch (Exception e) {}
    }

    /**
     * Kind 1: every metadata key whose string value equals the androidx_startup resource is loaded
     * as a class and, if it is a g51, added to extra. Each class found is then initialized,
     * dependencies first. Null metadata does nothing; a class that cannot be loaded is rethrown
     * wrapped in ku.
     */
    public void initializeFromMetadata(Bundle metadata) {
        HashSet discovered = (HashSet) extra;

        String startupMetadata = ((Context) context).getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet pending = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startupMetadata.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (g51.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }

                // One path set is shared by all roots; initializeComponent removes each class once
                // it finishes, so between roots the set is back to empty.
                for (Object component : discovered) {
                    initializeComponent((Class) component, pending);
                }
            } catch (ClassNotFoundException e) {
                throw new ku(e);
            }
        }
    }

    /**
     * Depth-first initialization with memoization: results live in the payload map, so each class
     * is built at most once, and the set holds the classes on the current path. For example, if A
     * depends on B and B on A, then A and B enter the set and B's request for A hits the cycle
     * check. The IllegalStateException reaches the caller wrapped in ku by B's catch.
     */
    public Object initializeComponent(Class component, HashSet currentlyResolvingWrapper) {
        HashMap initializedComponents = (HashMap) payload;
        Object initialized;
        try {
            if (yj3.w()) {
                String simpleName = component.getSimpleName();
                // Trace section names are limited to 127 characters, so longer simple names are
                // cut before beginSection.
                if (simpleName.length() > 127) {
                    simpleName = simpleName.substring(0, 127);
                }

                Trace.beginSection(simpleName);
            }

            if (currentlyResolvingWrapper.contains(component)) {
                String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }

            if (!initializedComponents.containsKey(component)) {
                currentlyResolvingWrapper.add(component);
                try {
                    g51 initializer = (g51) component.getDeclaredConstructor().newInstance();
                    List deps = initializer.a();
                    if (!deps.isEmpty()) {
                        for (Object dependency : deps) {
                            // Dependencies that are already built are skipped; all others recurse
                            // with the same path set.
                            if (!initializedComponents.containsKey(dependency)) {
                                initializeComponent((Class) dependency, currentlyResolvingWrapper);
                            }
                        }
                    }
                    // Runs only after every dependency is in the map, using the context stored in
                    // the kind 1 constructor.
                    initialized = initializer.b((Context) context);
                    currentlyResolvingWrapper.remove(component);
                    initializedComponents.put(component, initialized);
                } catch (Throwable th) {
                    throw new ku(th);
                }
            } else {
                initialized = initializedComponents.get(component);
            }
        } finally {
            Trace.endSection();
        }

        return initialized;
    }

    /**
     * Kind 19: returns the id of an existing provider channel with the same internal_provider_id.
     * Otherwise it creates a preview channel with a display name, a description, an app link to
     * MainActivity and a 256x256 logo drawn from the launcher icon. It returns null when the logo
     * cannot be made, a required field is empty, or the insert fails.
     */
    public Long publishChannel(n01 catChannel) {
        c32 existing = findChannel(catChannel);
        if (existing != null) {
            return existing.b();
        }
        FenreVelApp app = (FenreVelApp) payload;
        String homeChannelTitle = app.getString(R.string.app_name);
        ContentValues channelEntry = new ContentValues();
        channelEntry.put("display_name", app.getString(catChannel.i, homeChannelTitle));
        String homeChannelDescription = app.getString(R.string.home_row_description, homeChannelTitle);
        if (homeChannelDescription == null) {
            channelEntry.remove("description");
        } else {
            channelEntry.put("description", homeChannelDescription);
        }
        Intent intent = new Intent(app, MainActivity.class);
        Uri appLinkUri = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
        channelEntry.put("app_link_intent_uri", appLinkUri == null ? null : appLinkUri.toString());
        channelEntry.put("internal_provider_id", catChannel.h);

        Bitmap bitmap;
        try {
            Drawable drawable = app.getDrawable(R.mipmap.ic_launcher);
            if (drawable == null) {
                bitmap = null;
            } else {
                // The launcher drawable is drawn at a fixed 256x256 into a new ARGB_8888 bitmap.
                bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, 256, 256);
                drawable.draw(new Canvas(bitmap));
            }
        } catch (Throwable e) {
            bitmap = null;
        }
        // Without a logo, no channel is created and the provider is never touched.
        if (bitmap == null) {
            return null;
        }

        channelEntry.put("type", "TYPE_PREVIEW");
        // Display name and app link are both required; the message goes to rd0.m and null is
        // returned.
        if (TextUtils.isEmpty(channelEntry.getAsString("display_name"))) {
            rd0.m("Need channel name. Use method setDisplayName(String) to set it.");
            return null;
        }
        if (TextUtils.isEmpty(channelEntry.getAsString("app_link_intent_uri"))) {
            rd0.m("Need app link intent uri for channel. Use method setAppLinkIntent or setAppLinkIntentUri to set it.");
            return null;
        }

        c32 channelHolder = new c32();
        channelHolder.a = channelEntry;
        channelHolder.b = bitmap;
        // Always true at this point, because a null bitmap already returned above.
        channelHolder.c = channelHolder.b != null;

        Long channelId;
        try {
            channelId = getChannelsProvider().c(channelHolder);
        } catch (Throwable e) {
            Log.w("HomeChannels", "creating channel " + catChannel.h + " failed", e);
            channelId = null;
        }
        if (channelId == null) {
            return null;
        }

        long id = channelId;
        try {
            // Making the channel browsable is requested only on API 26 and up, and a failure there
            // does not undo the created channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TvContract.requestChannelBrowsable(app, id);
            }
        } catch (Throwable e) {
        }
        HashSet publishedChannels = (HashSet) context;
        // The set of published channels is locked on its own monitor while catChannel is added.
        synchronized (publishedChannels) {
            publishedChannels.add(catChannel);
        }
        Log.i("HomeChannels", "created channel " + catChannel.h + " id=" + id);
        return channelId;
    }

    /**
     * Linear scan of all provider channels, comparing each internal_provider_id with catChannel.h
     * through g61.c. A failing query falls back to ag0.h.
     */
    public c32 findChannel(n01 catChannel) {
        Object result;
        try {
            result = getChannelsProvider().b();
        } catch (Throwable e) {
            result = ag0.h;
        }
        
        for (Object item : (List) result) {
            c32 channel = (c32) item;
            if (g61.c(channel.a.getAsString("internal_provider_id"), catChannel.h)) {
                return channel;
            }
        }
        return null;
    }

    @Override
    public void a() {
        ((l30) payload).a();
    }

    /**
     * Returns field k of the input created by init, or -1 before init has run.
     */
    public long getContentDuration() {
        a40 progressiveMediaExtractor = (a40) context;
        return progressiveMediaExtractor != null ? progressiveMediaExtractor.k : -1L;
    }

    @Override
    public boolean b() {
        return ((l30) payload).b();
    }

    /**
     * The kind 19 constructor built this wrapper in extra around a ba; each call asks it for its
     * current value.
     */
    public d32 getChannelsProvider() {
        return (d32) ((wy2) extra).getValue();
    }

    /**
     * Throws any fatal error stored in context first. Otherwise it rethrows the running task's
     * last error l once its count m is greater than its threshold h. Checked IOExceptions leave
     * through rethrow even though c declares none.
     */
    @Override
    public void c() {
        try {
            IOException fatalError = (IOException) context;
            if (fatalError != null) {
                throw fatalError;
            }
            yd1 loader = (yd1) extra;
            if (loader != null) {
                int minRetryCount = loader.h;
                IOException ioe = loader.l;
                if (ioe != null && loader.m > minRetryCount) {
                    throw ioe;
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Calling getClass makes a null format fail right away; a format is accepted exactly when z
     * gives a nonzero result.
     */
    @Override
    public boolean d(up0 format) {
        format.getClass();
        return z(format) != 0;
    }

    /**
     * Kind 22: adds up the bits of all segments using the count widths of the given version. Data
     * bits depend on the mode ordinal: 1 packs 3 chars in 10 bits plus 4 or 7 for a remainder of 1
     * or 2; 2 packs 2 in 11 plus 6 for an odd one; 4 takes 8 per unit of segment.a(); 5 adds 8; 6
     * takes 13 per char.
     */
    public int computeEncodedLength(m83 versionSymbols) {
        ArrayList segments = (ArrayList) payload;
        int size = segments.size();
        int result = 0;

        for (int index = 0; index < size; index++) {
            dm1 segment = (dm1) segments.get(index);
            int segmentLength = segment.d;
            hm1 encoding = segment.a;
            int countBits = encoding.a(versionSymbols);
            // 4 bits of mode indicator plus the character count
            int length = countBits + 4;

            switch (encoding.ordinal()) {
                // For example, 8 chars in ordinal 1 give 2 * 10 + 7 = 27 data bits on top of the
                // header.
                case 1:
                    length += (segmentLength / 3) * 10;
                    int remainder = segmentLength % 3;

                    if (remainder == 1) {
                        length += 4;
                    } else if (remainder == 2) {
                        length += 7;
                    }
                    break;
                case 2:
                    length += (segmentLength / 2) * 11;
                    length += segmentLength % 2 == 1 ? 6 : 0;
                    break;
                case 4:
                    length += segment.a() * 8;
                    break;
                case 5:
                    length += 8;
                    break;
                case 6:
                    length += segmentLength * 13;
                    break;
                default:
                    break;
            }

            result += length;
        }

        return result;
    }

    /**
     * Writes one sample per call, timed at the adjuster's stored c plus its offset b, or at d()
     * when no c is stored. Nothing is written while either time is still Long.MIN_VALUE + 1. When
     * the offset differs from the format's u, a rebuilt format carrying it goes to the track
     * before the data.
     */
    @Override
    public void e(iv1 data) {
        c13 adjuster = (c13) extra;
        long position;
        synchronized (adjuster) {
            long lastTimestamp = adjuster.c;
            position = lastTimestamp != -9223372036854775807L ? lastTimestamp + adjuster.b : adjuster.d();
        }
        long timeUs;
        synchronized (adjuster) {
            timeUs = adjuster.b;
        }
        if (position != -9223372036854775807L && timeUs != -9223372036854775807L) {
            up0 format = (up0) payload;
            if (timeUs != format.u) {
                tp0 builder = format.a();
                builder.t = timeUs;
                up0 updated = new up0(builder);
                payload = updated;
                ((e23) context).d(updated);
            }
            int sampleSize = data.a();
            ((e23) context).f(sampleSize, data);
            ((e23) context).a(position, 1, sampleSize, 0, null);
        }
    }

    /**
     * Must run before e, which reads extra and context: it keeps the c13, asks the output for
     * track type 5 under the generator's id, and sends it the format from the kind 27 constructor.
     */
    @Override
    public void f(c13 mp3Binary, kl0 output, z33 idGenerator) {
        this.extra = mp3Binary;
        // a and b run on the generator before its field d is read.
        idGenerator.a();
        idGenerator.b();
        e23 track = output.u(idGenerator.d, 5);
        this.context = track;
        track.d((up0) payload);
    }

    /**
     * Meaningful only for the loader role, where c() throws this stored error first.
     */
    public boolean hasFatalError() {
        return (IOException) context != null;
    }

    @Override
    public void flush() {
        ((l30) payload).flush();
    }

    @Override
    public ox1 g() {
        return ((l30) payload).E;
    }

    /**
     * The low two bits of detectSpec.c cache the answer: 0 not checked yet, 1 no glyph, 2 has
     * glyph; bit 4 is kept. On the first call, the range is copied into a per-thread builder and
     * tested with hasGlyph on context's field a. The answer is stored so later calls skip the
     * check.
     */
    public boolean hasGlyphCached(CharSequence charSequence, int start, int end, b53 detectSpec) {
        if ((detectSpec.c & 3) == 0) {
            c40 emojiCompat = (c40) context;
            rg1 metadata = detectSpec.b();
            int offset = metadata.a(8);
            if (offset != 0) {
                ((ByteBuffer) metadata.k).getShort(offset + metadata.h);
            }
            ThreadLocal builderCache = c40.b;
            if (builderCache.get() == null) {
                builderCache.set(new StringBuilder());
            }
            // The builder is reused for each call on a thread, so it is cleared before the chars
            // are copied.
            StringBuilder builder = (StringBuilder) builderCache.get();
            builder.setLength(0);
            for (; start < end; start++) {
                builder.append(charSequence.charAt(start));
            }
            boolean hasGlyph = emojiCompat.a.hasGlyph(builder.toString());
            int newState = detectSpec.c & 4;
            detectSpec.c = hasGlyph ? newState | 2 : newState | 1;
        }

        return (detectSpec.c & 3) == 2;
    }

    @Override
    public dq2 h() {
        return (q72) extra;
    }

    /**
     * Kind 16: fills context with the next line, first from the queue in extra and then from the
     * reader, trimming and skipping blank lines. A line already waiting in context is kept, so
     * repeated calls do not consume more. Queued lines are taken as they are, without trimming. At
     * end of input it returns false and leaves context null.
     */
    public boolean hasNextLine() throws IOException {
        ArrayDeque remainingLines = (ArrayDeque) extra;
        if ((String) context == null) {
            if (!remainingLines.isEmpty()) {
                context = (String) remainingLines.poll();
                return true;
            }
            String line;
            do {
                String rawLine = ((BufferedReader) payload).readLine();
                context = rawLine;
                if (rawLine == null) {
                    return false;
                }
                line = rawLine.trim();
                context = line;
            } while (line.isEmpty());
        }
        return true;
    }

    @Override
    public void i(ox1 ox) {
        ((l30) payload).i(ox);
    }

    /**
     * Wraps the source in a new input on each call. An extractor already chosen is kept without
     * sniffing again. Otherwise a single candidate is taken directly, and with several candidates
     * each one sniffs the input in turn until the first one accepts.
     */
    public void init(a10 io, Uri uri, Map responseHeaders, long position, long length, x52 output) throws IOException {
        a40 input = new a40(io, position, length);
        context = input;

        if ((il0) extra != null) {
            return;
        }

        il0[] availableExtractors = ((ll0) payload).f(uri, responseHeaders);
        xf.f("expectedSize", availableExtractors.length);
        c41 sniffFailures = new c41(availableExtractors.length);

        il0 selected;
        if (availableExtractors.length != 1) {
            for (il0 extractor : availableExtractors) {
                try {
                    if (extractor.c(input)) {
                        extra = extractor;
                        break;
                    }
                    // An extractor that rejects the input adds its d() to the list of sniff
                    // failures.
                    sniffFailures.c(extractor.d());
                } catch (EOFException ignored) {
                    // Running out of data only means this extractor does not match
                } finally {
                    // After each attempt the input must still be at the start unless an extractor
                    // matched; m is reset to 0 so the next extractor sniffs from the beginning.
                    g3.A((il0) extra != null || input.k == position);
                    input.m = 0;
                }
            }

            selected = (il0) extra;
            // If none matched, t63 is thrown with the joined extractor names and the collected
            // sniff failures.
            if (selected == null) {
                String message = "None of the available extractors ("
                        + new ia0(", ").d(xf.X(f41.k(availableExtractors), new rd0((byte) 15)))
                        + ") could read the stream.";
                db2 failures = sniffFailures.f();
                throw new t63(message, failures);
            }
        } else {
            selected = availableExtractors[0];
            extra = selected;
        }

        // The chosen extractor is given the output once per call.
        selected.f(output);
    }

    @Override
    public void j(qd qdVar) {
        ((l30) payload).j(qdVar);
    }

    /**
     * True while a task is stored in extra, that is, from startLoading until extra is cleared
     * elsewhere.
     */
    public boolean isLoading() {
        return (yd1) extra != null;
    }

    @Override
    public void k(xc config) throws yc {
        ((l30) payload).k(config);
    }

    /**
     * Consumes the line found by hasNextLine by clearing context. At end of input sp0.a() is
     * called, and null is returned only if that call returns.
     */
    public String readLineOrThrow() throws IOException {
        if (hasNextLine()) {
            String line = (String) context;
            context = null;
            return line;
        }
        sp0.a();
        return null;
    }

    @Override
    public void l() {
        ((l30) payload).l();
    }

    /**
     * The error argument is ignored; the view in payload is always set to GONE.
     */
    public void hideView(Throwable error) {
        ((View) payload).setVisibility(View.GONE);
    }

    @Override
    public void m() {
        ((l30) payload).m();
    }

    /**
     * Opens a stream that appends: kind 28 opens the document uri in mode "wa" through the
     * resolver in context, and every other kind opens the File in extra with append set. A null
     * stream from the resolver is passed to rd0.m and null is returned.
     */
    public OutputStream openOutput() throws FileNotFoundException {
        int ordinal = kind;
        if (ordinal != 28) {
            return new FileOutputStream((File) extra, true);
        }
        xy2 fileReference = (xy2) extra;
        ContentResolver contentResolver = (ContentResolver) context;
        OutputStream inOutStream = contentResolver.openOutputStream((Uri) fileReference.i, "wa");
        if (inOutStream == null) {
            rd0.m("Cannot open output");
            return null;
        } else {
            return inOutStream;
        }
    }

    @Override
    public boolean n() {
        return ((l30) payload).n();
    }

    /**
     * Kind 12: walks the range one code point at a time through a trie from the metadata in extra.
     * Each emoji found is reported to callback until maxEmojiCount are reported or the callback
     * returns false, and the result is callback.a(). In the match state, field a is 2 while inside
     * a match, c is the current node and f the number of code points matched.
     */
    public Object processEmojiSequence(CharSequence charSequence, int start, int end, int maxEmojiCount, boolean replaceAll, nf0 callback) {
        of0 emojiSequence = new of0((xl1) ((pu2) extra).k);
        int charIndex = start;
        int codePoint = Character.codePointAt(charSequence, charIndex);
        int emojiCount = 0;
        boolean canContinue = true;
        int sequenceStart = charIndex;
        while (charIndex < end && emojiCount < maxEmojiCount && canContinue) {
            // A null child means the current code point cannot extend the sequence from this node.
            xl1 currentNode = (xl1) emojiSequence.c.a.get(codePoint);
            // 1: reset and move past the sequence start, 2: advance one code point, 3: emoji found
            int action;
            if (emojiSequence.a != 2) {
                if (currentNode == null) {
                    emojiSequence.a();
                    action = 1;
                } else {
                    emojiSequence.a = 2;
                    emojiSequence.c = currentNode;
                    emojiSequence.f = 1;
                    action = 2;
                }
            } else if (currentNode != null) {
                emojiSequence.c = currentNode;
                emojiSequence.f++;
                action = 2;
            } else if (codePoint == 65038) {
                // text presentation selector ends the emoji
                emojiSequence.a();
                action = 1;
            } else if (codePoint != 65039) {
                xl1 baseNode = emojiSequence.c;
                if (baseNode.b != null) {
                    // A one-code-point match counts only if b() accepts it; longer matches count
                    // whenever the node has data.
                    if (emojiSequence.f == 1) {
                        if (!emojiSequence.b()) {
                            emojiSequence.a();
                            action = 1;
                        } else {
                            emojiSequence.d = emojiSequence.c;
                            emojiSequence.a();
                            action = 3;
                        }
                    } else {
                        emojiSequence.d = baseNode;
                        emojiSequence.a();
                        action = 3;
                    }
                } else {
                    emojiSequence.a();
                    action = 1;
                }
            } else {
                // Reached only for code point 65039, which advances without moving in the trie, so
                // the node and the count f stay as they are.
                action = 2;
            }

            emojiSequence.e = codePoint;
            if (action == 1) {
                // Restarts one code point after sequenceStart, so a failed match is retried from
                // the very next position rather than from where it failed.
                charIndex = Character.charCount(Character.codePointAt(charSequence, sequenceStart)) + sequenceStart;
                if (charIndex < end) {
                    codePoint = Character.codePointAt(charSequence, charIndex);
                }
                sequenceStart = charIndex;
            } else if (action == 2) {
                charIndex = Character.charCount(codePoint) + charIndex;
                if (charIndex < end) {
                    codePoint = Character.codePointAt(charSequence, charIndex);
                }
            } else if (action == 3) {
                // Unless replaceAll is set, emoji the font can already draw are skipped; only
                // reported ones count toward maxEmojiCount.
                if (replaceAll || !hasGlyphCached(charSequence, sequenceStart, charIndex, emojiSequence.d.b)) {
                    canContinue = callback.b(charSequence, sequenceStart, charIndex, emojiSequence.d.b);
                    emojiCount++;
                }
                // Whether reported or skipped, the next search starts right after this emoji.
                sequenceStart = charIndex;
            }
        }

        // A match still open when the range ends is finished here under the same rules, but the
        // callback's result is not used.
        if (emojiSequence.a == 2 && emojiSequence.c.b != null && (emojiSequence.f > 1 || emojiSequence.b())
                && emojiCount < maxEmojiCount && canContinue
                && (replaceAll || !hasGlyphCached(charSequence, sequenceStart, charIndex, emojiSequence.c.b))) {
            callback.b(charSequence, sequenceStart, charIndex, emojiSequence.c.b);
        }

        return callback.a();
    }

    @Override
    public boolean o(int i, long bytes, ByteBuffer byteBuffer) throws zc {
        return ((l30) payload).o(i, bytes, byteBuffer);
    }

    /**
     * Cancels any running task with true. If a drm session manager is given, it is handed to the
     * executor in a ud. Finally, the executor's h is passed to its own i.
     */
    public void releaseHolder(ae1 drmSessionManager) {
        mb2 executor = (mb2) payload;
        yd1 loadTask = (yd1) extra;
        if (loadTask != null) {
            loadTask.a(true);
        }
        if (drmSessionManager != null) {
            executor.execute(new ud(drmSessionManager, (byte) 13));
        }
        executor.i.accept(executor.h);
    }

    /**
     * The load failed, so its key in extra is dropped from o and nothing is cached.
     */
    @Override
    public void onError(e31 request) {
        PageListViewModel imageLoader = (PageListViewModel) payload;
        imageLoader.o.remove((String) extra);
    }

    @Override
    public void onStart(e31 request) {
    }

    /**
     * Caches a bitmap for the result under the key in context. A bitmap image already of width
     * d(), height b() and the chosen config is stored as is; anything else is drawn into a new
     * bitmap of that size. The key is then removed from o, and the counter in j goes up by one.
     */
    @Override
    public void onSuccess(e31 request) {
        PageListViewModel imageLoader = (PageListViewModel) payload;
        LruCache memoryCache = imageLoader.n;
        String cacheKey = (String) context;
        int width = request.d();
        int height = request.b();
        boolean isBitmapImage = request instanceof jj;

        Bitmap.Config config = null;
        if (isBitmapImage) {
            config = ((jj) request).a.getConfig();
        }
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap bitmap;
        if (!isBitmapImage
                || (bitmap = ((jj) request).a).getWidth() != width
                || bitmap.getHeight() != height
                || bitmap.getConfig() != config) {
            bitmap = Bitmap.createBitmap(width, height, config);
            request.c(new Canvas(bitmap));
        }

        memoryCache.put(cacheKey, bitmap);
        imageLoader.o.remove(cacheKey);
        lt2 mutableState = imageLoader.j;
        mutableState.d(null, ((Number) mutableState.getValue()).intValue() + 1);
    }

    @Override
    public tb p() {
        return ((l30) payload).p();
    }

    /**
     * Removes the az1 stored for the id from the payload map; getClass makes a missing entry fail
     * here. If the owner's map holds a wrapper for that timeline, its d is decremented under the
     * wrapper's own lock.
     */
    public void removeCallbackEntry(h6 adaptationSetId) {
        az1 timeline = (az1) ((HashMap) payload).remove(adaptationSetId);
        timeline.getClass();
        x40 timelineWrapper = (x40) ((y40) context).p.get(timeline);
        if (timelineWrapper != null) {
            synchronized (timelineWrapper) {
                timelineWrapper.d--;
            }
        }
    }

    @Override
    public void q(xd flags) {
        ((l30) payload).q(flags);
    }

    /**
     * Must run on a thread with a Looper. It clears any fatal error kept from an earlier load, and
     * g3.A requires that no task is already stored. The new task is put in extra before b() starts
     * it.
     */
    public void startLoading(zd1 loadable, xd1 callback, int defaultMinRetryCount) {
        Looper looper = Looper.myLooper();
        looper.getClass();

        context = null;
        long startTimeMs = SystemClock.elapsedRealtime();
        yd1 loader = new yd1(this, looper, loadable, callback, defaultMinRetryCount, startTimeMs);

        g3.A((yd1) extra == null);
        extra = loader;
        loader.b();
    }

    @Override
    public void r(int i) {
        ((l30) payload).r(i);
    }

    /**
     * Kind 19: reconciles the programs of one provider channel with the list. Rows whose
     * internal_provider_id is not in the list are deleted, missing items are inserted, and rows
     * whose hash or weight changed are updated. Weights count down from the list size, so three
     * items get 3, 2 and 1.
     */
    public void syncPreviewChannels(long channelId, List channels) {
        ArrayList existingEntries = new ArrayList<>();
        // A failing query is swallowed, and the sync continues with whatever rows were read.
        try {
            Uri uri = i43.a.buildUpon()
                    .appendQueryParameter("channel", String.valueOf(channelId))
                    .build();
            Cursor cursor = ((FenreVelApp) payload).getContentResolver().query(uri, f32.d, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        existingEntries.add(f32.d(cursor));
                    }
                } catch (Throwable e) {
                    // The cursor is handed to g3.C together with the error before it is rethrown
                    // to the outer catch.
                    g3.C(cursor, e);
                    throw e;
                }
                cursor.close();
            }
        } catch (Throwable e) {
            // Continue with whatever programs were read
        }

        // The map is sized from the number of existing rows, never below 16.
        int mapCapacity = MapUtils.mapCapacity(ListUtils.collectionSizeOrDefault(existingEntries, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap byExternalId = new LinkedHashMap<>(mapCapacity);
        for (Object item : existingEntries) {
            String key = ((f32) item).a.getAsString("internal_provider_id");
            // Rows without an id are keyed by the empty string; when ids repeat, the later row
            // replaces the earlier one in the map.
            if (key == null) {
                key = "";
            }
            byExternalId.put(key, item);
        }

        HashSet desiredIds = new HashSet<>();
        for (Object item : channels) {
            desiredIds.add(((m01) item).a);
        }

        ArrayList toDismiss = new ArrayList<>();

        for (Object item : existingEntries) {
            String externalId = ((f32) item).a.getAsString("internal_provider_id");
            if (externalId == null) {
                externalId = "";
            }
            // Rows keyed by the empty string are deleted too, unless some item has an empty id.
            if (!desiredIds.contains(externalId)) {
                toDismiss.add(item);
            }
        }

        for (Object item : toDismiss) {
            f32 entry = (f32) item;
            try {
                d32 provider = getChannelsProvider();
                long programId = entry.a();
                // Below API 26 nothing is deleted, but the row still counts in toDismiss.size()
                // for the log.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    continue;
                }
                provider.a.getContentResolver().delete(ContentUris.withAppendedId(i43.a, programId), null, null);
            } catch (Throwable e) {
            }
        }

        int adds = 0;
        int updates = 0;
        int dismissed = 0;

        int index = 0;
        for (Object item : channels) {
            m01 channel = (m01) item;
            // First item gets the list size, the last gets 1.
            int rank = channels.size() - index;
            index++;
            f32 existing = (f32) byExternalId.get(channel.a);

            if (existing == null) {
                try {
                    d32 provider = getChannelsProvider();
                    f32 program = buildChannelValues(channel, channelId, rank);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            ContentUris.parseId(provider.a.getContentResolver().insert(i43.a, program.e()));
                        } catch (SecurityException e) {
                            Log.e("PreviewChannelHelper", "Your app's ability to insert data into the TvProvider may have been revoked.", e);
                        }
                    }
                } catch (Throwable e) {
                }
                // Counted even when the insert fails or is skipped below API 26.
                adds++;
                continue;
            }

            // Programs the user removed from the row are left alone
            ContentValues values = existing.a;
            // A row whose browsable value is missing or not exactly 1 is counted in dismissed and
            // left unchanged.
            Integer browsable = values.getAsInteger("browsable");
            if (browsable == null || browsable.intValue() != 1) {
                dismissed++;
                continue;
            }

            Long storedFlag = values.getAsLong("internal_provider_flag1");
            String id = channel.a();
            int idLength = id.length();
            long hash = -3750763034362895579L;
            for (int i = 0; i < idLength; i++) {
                hash = 1099511628211L * (hash ^ id.charAt(i));
            }

            // A row is skipped only when its stored hash and weight both match. A changed hash or
            // a new position writes the whole row again; for example, an unchanged item moving
            // from weight 3 to 2 is still updated.
            boolean flagsMatch = storedFlag != null && storedFlag.longValue() == hash;
            if (flagsMatch) {
                Integer storedWeight = values.getAsInteger("weight");
                int weight = storedWeight != null ? storedWeight.intValue() : -1;
                if (weight == rank) {
                    continue;
                }
            }

            try {
                getChannelsProvider().d(existing.a(), buildChannelValues(channel, channelId, rank));
            } catch (Throwable e) {
            }
            updates++;
        }

        // The log shows inserts, updates and deleted rows; dismissed counts rows skipped for not
        // being browsable.
        Log.i("HomeChannels",
                "channel " + channelId + ": +" + adds + " ~" + updates + " -" + toDismiss.size() + " dismissed=" + dismissed
                + " of " + channels.size());
    }

    @Override
    public void reset() {
        ((l30) payload).reset();
    }

    @Override
    public ClipDescription s() {
        return (ClipDescription) extra;
    }

    @Override
    public void setPreferredDevice(AudioDeviceInfo deviceInfo) {
        ((l30) payload).setPreferredDevice(deviceInfo);
    }

    @Override
    public void t(int i) {
        ((l30) payload).t(i);
    }

    /**
     * Counterpart of tryIncrementIfOpen, on the same lock. Calling it more often than the
     * increment takes the counter below zero, which throws.
     */
    public void unblock() {
        synchronized (this) {
            ((AtomicInteger) payload).decrementAndGet();
            if (((AtomicInteger) payload).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    /**
     * Kind 22 joins the segments with commas. Kind 24 prints the name from payload, then the
     * values of the linked entries starting at extra's j, inside braces. Every other kind uses
     * Object's format.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 22: {
                StringBuilder builder = new StringBuilder();
                ArrayList segments = (ArrayList) payload;
                int size = segments.size();
                dm1 previous = null;
                for (int index = 0; index < size; index++) {
                    dm1 segment = (dm1) segments.get(index);
                    if (previous != null) {
                        builder.append(",");
                    }
                    builder.append(segment.toString());
                    previous = segment;
                }
                return builder.toString();
            }
            case 24: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) payload);
                builder.append('{');
                vp0 entry = (vp0) ((vp0) extra).j;
                String separator = "";
                while (entry != null) {
                    TvChannelManager value = (TvChannelManager) entry.i;
                    builder.append(separator);
                    if (value != null && TvChannelManager.class.isArray()) {
                        String arrayString = Arrays.deepToString(new Object[]{value});
                        builder.append(arrayString, 1, arrayString.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    entry = (vp0) entry.j;
                    separator = ", ";
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public long u() {
        return ((l30) payload).u();
    }

    @Override
    public void v() {
        ((l30) payload).v();
    }

    @Override
    public Object w() {
        return null;
    }

    @Override
    public void x(int i, int i1) {
        ((l30) payload).x(i, i1);
    }

    @Override
    public Uri y() {
        return (Uri) payload;
    }

    /**
     * When the flag from extra is true, every format except audio/raw is refused with 0, which
     * also makes d false; otherwise payload decides.
     */
    @Override
    public int z(up0 format) {
        format.getClass();

        if ((Boolean) ((fx1) extra).b() && !g61.c(format.p, "audio/raw")) {
            return 0;
        }
        return ((l30) payload).z(format);
    }

    /**
     * Generic constructor: the caller chooses the kind and all three slots, so they must match
     * what that kind's methods cast to.
     */
    public TvChannelManager(Object payload, Object extra, Object context, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.context = context;
    }

    /**
     * Kind 19: payload keeps the app, extra a wrapper built from a ba that yields the channels
     * provider, and context the set of published channels.
     */
    public TvChannelManager(FenreVelApp app) {
        kind = 19;
        this.payload = app;
        ba providerFactory = new ba(this, (byte) 14);
        extra = new wy2(providerFactory);
        context = new HashSet<>();
    }

    /**
     * Kind 5: the q72 and p72 are built from the repo's fields k and l and later returned by h and
     * K.
     */
    public TvChannelManager(pu2 metadataRepo) {
        kind = 5;
        this.payload = metadataRepo;
        m50 dataSource = (m50) metadataRepo.k;
        extra = new q72(dataSource);
        l50 connection = (l50) metadataRepo.l;
        this.context = new p72(connection);
    }

    /**
     * Kind 7: the owner is not kept. payload holds the counter used by tryIncrementIfOpen and
     * unblock, and extra the flag that closes it.
     */
    public TvChannelManager(st1 owner) {
        kind = 7;
        payload = new AtomicInteger(0);
        extra = new AtomicBoolean(false);
        context = new AtomicBoolean(false);
    }

    /**
     * Kind 18 gets one y61 in payload and another y61 shared by extra and context; any other kind
     * only gets a pn1 in payload.
     */
    public TvChannelManager(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                payload = new y61(1);
                context = extra = new y61(0);
                return;
            default:
                payload = new pn1();
                return;
        }
    }

    /**
     * Kind 21: the action sits in payload, with an empty copy-on-write list in extra and an empty
     * map in context.
     */
    public TvChannelManager(Runnable action) {
        kind = 21;
        extra = new CopyOnWriteArrayList<>();
        context = new HashMap<>();
        this.payload = action;
    }

    /**
     * Keeps the application context rather than the one passed in, so the shared instance does not
     * hold on to a shorter-lived context.
     */
    public TvChannelManager(Context context) {
        kind = 1;
        this.context = context.getApplicationContext();
        extra = new HashSet<>();
        payload = new HashMap<>();
    }

    /**
     * Kind 10: context stays null, so G attaches no listener to the sources it builds.
     */
    public TvChannelManager(Context context, y00 upstreamFactory) {
        kind = 10;
        payload = context.getApplicationContext();
        this.extra = upstreamFactory;
    }

    /**
     * Kind 26: G's default branch uses this factory from extra, with the vp0 in payload.
     */
    public TvChannelManager(Call.Factory callFactory) {
        kind = 26;
        this.extra = callFactory;
        payload = new vp0((byte) 7);
    }

    /**
     * Kind 12: the fields are set first because processEmojiSequence reads extra. Each excluded
     * sequence is then scanned with a limit of 1 and replaceAll set, so its match goes to the ia0
     * callback without a glyph check.
     */
    public TvChannelManager(pu2 metadataRepo, y50 spanFactory, c40 glyphChecker, Set emojiExclusions) {
        kind = 12;
        this.payload = spanFactory;
        this.extra = metadataRepo;
        this.context = glyphChecker;
        if (!emojiExclusions.isEmpty()) {
            for (Object item : emojiExclusions) {
                int[] codePoints = (int[]) item;
                String sequence = new String(codePoints, 0, codePoints.length);
                ia0 exclusionCallback = new ia0(sequence, (byte) 1);
                processEmojiSequence(sequence, 0, sequence.length(), 1, true, exclusionCallback);
            }
        }
    }

    /**
     * Kind 28: the document uri's string is kept in payload; openOutput and deleteFileOrDocument
     * work through the reference and the resolver.
     */
    public TvChannelManager(xy2 fileReference, ContentResolver contentResolver) {
        kind = 28;
        this.extra = fileReference;
        this.context = contentResolver;
        payload = ((Uri) fileReference.i).toString();
    }

    /**
     * Kind 29: the File in extra is what openOutput appends to and deleteFileOrDocument deletes;
     * payload keeps its file uri string.
     */
    public TvChannelManager(File file, File target) {
        kind = 29;
        this.extra = file;
        this.context = target;
        payload = Uri.fromFile(file).toString();
    }

    /**
     * Kind 3: payload holds the observable told about insertions, extra the adapter, and context
     * the list insertItems prepends to.
     */
    public TvChannelManager(b32 callback) {
        kind = 3;
        ss1 observable = new ss1((byte) 0);
        this.payload = observable;
        he2 adapter = new he2(callback, false);
        boolean hadAdapter = (he2) extra != null;
        extra = adapter;
        if (hadAdapter) {
            observable.b();
        }
        context = new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Kind 9: the given processors are copied in order and the jo2 and cq2 are appended after
     * them. Both are also kept in extra and context for direct access. The cq2 starts with both
     * factors at 1.0.
     */
    public TvChannelManager(tc[] processors) {
        kind = 9;
        jo2 silenceProcessor = new jo2();
        silenceProcessor.m = 0;
        silenceProcessor.o = 0;
        silenceProcessor.p = 0;
        silenceProcessor.q = silenceProcessor.n = Util.EMPTY_BYTE_ARRAY;
        cq2 speedProcessor = new cq2();
        speedProcessor.b = 1.0F;
        speedProcessor.c = 1.0F;
        pc notSet = pc.e;
        speedProcessor.d = notSet;
        speedProcessor.e = notSet;
        speedProcessor.f = notSet;
        speedProcessor.g = notSet;
        speedProcessor.k = speedProcessor.j = tc.a;
        tc[] allProcessors = new tc[processors.length + 2];
        payload = allProcessors;
        System.arraycopy(processors, 0, allProcessors, 0, processors.length);
        extra = silenceProcessor;
        context = speedProcessor;
        allProcessors[processors.length] = silenceProcessor;
        allProcessors[processors.length + 1] = speedProcessor;
    }

    /**
     * Kind 24 keeps the name with one vp0 shared by extra and context. Kind 27 builds a format
     * with container "video/mp2t" and the name as sample type. Any other kind becomes kind 2, with
     * a single-thread executor named "ExoPlayer:Loader:" plus the name.
     */
    public TvChannelManager(String name, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 24:
                context = extra = new vp0((byte) 10, false);
                this.payload = name;
                return;
            case 27: {
                tp0 formatBuilder = new tp0();
                formatBuilder.n = am1.p("video/mp2t");
                formatBuilder.o = am1.p(name);
                this.payload = new up0(formatBuilder);
                return;
            }
            default: {
                String threadName = "ExoPlayer:Loader:".concat(name);
                ExecutorService service = Executors.newSingleThreadExecutor(new jv(threadName, (byte) 1));
                sp0 releaseCallback = new sp0((byte) 10);
                this.kind = 2;
                this.payload = new mb2(service, releaseCallback);
                return;
            }
        }
    }

    /**
     * Only kind and payload are set; extra and context stay null.
     */
    public TvChannelManager(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 4: payload gets a handler on the current or main looper, and the ld callback in extra
     * is registered on the track's field a so that it runs through that handler.
     */
    public TvChannelManager(md audioTrack) {
        kind = 4;
        this.context = audioTrack;
        Handler handler = (Handler) (payload = Util.createHandlerForCurrentOrMainLooper(null));
        ld streamEventCallback = new ld(this);
        extra = streamEventCallback;
        audioTrack.a.registerStreamEventCallback(new kd(handler, (byte) 0), streamEventCallback);
    }

    /**
     * Kind 11: the map in payload is filled elsewhere and emptied by removeCallbackEntry, which
     * adjusts counts in the owner held in context.
     */
    public TvChannelManager(y40 owner, az1 timeline) {
        kind = 11;
        this.context = owner;
        payload = new HashMap<>();
        this.extra = timeline;
    }

    /**
     * Kind 0: hideView works on the view kept in payload.
     */
    public TvChannelManager(qy1 owner, View view, ViewGroup parent) {
        kind = 0;
        this.context = owner;
        this.payload = view;
        this.extra = parent;
    }

    /**
     * Kind 16: hasNextLine drains the queue in extra before reading from the reader in payload.
     */
    public TvChannelManager(ArrayDeque remainingLines, BufferedReader reader) {
        kind = 16;
        this.extra = remainingLines;
        this.payload = reader;
    }

    /**
     * Kind 13: the context is held through a WeakReference. The pk0 in extra listens for device id
     * changes and runs on an executor obtained from the owner.
     */
    public TvChannelManager(qk0 owner, Context context) {
        kind = 13;
        this.context = owner;
        payload = new WeakReference<>(context);
        pk0 deviceIdListener = new pk0(this);
        extra = deviceIdListener;
        cz2 executor = owner.v.a(owner.t, null);
        context.registerDeviceIdChangeListener(new kd(executor, (byte) 2), deviceIdListener);
    }

    // Lets a checked exception pass through a method that does not declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable is thrown without being declared. Callers
        // write "throw rethrow(e)" so the compiler sees the statement end there.
        throw (T) thrown;
    }
}
