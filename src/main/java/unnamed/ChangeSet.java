/*
 * Bundles many unrelated helpers into one type: a byte tag `kind` plus two untyped slots,
 * `primary` and `secondary`, whose contents depend on which constructor ran. Each method casts the
 * slots to the types it needs, so it only works on an instance built by the matching constructor;
 * otherwise a ClassCastException or NullPointerException follows. The roles include id/name lookup
 * tables, an int position map with full-span items, saved-state registration, save and restore, a
 * program-stream timestamp search, RTSP track setup, string splitting, list diff checks, codec
 * loudness tracking, fragment lifecycle forwarding and temporary file cleanup. clear() is the one
 * method that branches on `kind` to decide what to release.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

/**
 * The four interfaces are satisfied by different roles of the same slots, so which interface call
 * is valid depends on the constructor used.
 */
public class ChangeSet implements PreferenceClickCallback, TimestampSearcher, ExtractorSink, SqlTaggedQuery {

    /**
     * Fixed by the constructor and never changed afterwards; clear() reads it to choose between
     * nulling both slots (0), deleting temporary files (11) and resetting an int position array
     * (any other value).
     */
    public final byte kind;
    /**
     * Holds the main object of the current role, for example the id-to-name map, the
     * StateRegistry, the int position array or the ClockAdjuster.
     */
    public Object primary;
    /**
     * Holds the companion object of the current role, for example the name-to-lowest-id map, the
     * full-span item list, the read buffer or the cached unmodifiable snapshot.
     */
    public Object secondary;

    /**
     * Builds the lookup tables id -> name and name -> lowest id.
     */
    public ChangeSet(List entries) {
        this.kind = 29;
        // Sizes the first map from the list size, or from 10 if the size is unavailable, with a
        // floor of 16 so small inputs still get a default-sized table.
        int expected = Maps.mapCapacity(CollectionsHelper.collectionSizeOrDefault(entries, 10));
        int capacity = expected < 16 ? 16 : expected;
        Map namesById = new LinkedHashMap<>(capacity);
        // If two entries share an id, the later entry's name overwrites the earlier one, while the
        // key keeps its first insertion position.
        for (NamedId entry : (List<NamedId>) entries) {
            namesById.put(entry.id, entry.name);
        }
        this.primary = namesById;
        // Groups entries by name in first-seen order so the following pass can pick one id per
        // name.
        LinkedHashMap entriesByName = new LinkedHashMap<>();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            String name = ((NamedId) entry).name;
            // A new group list is created only when a name is seen for the first time, so every
            // stored group holds at least one entry.
            Object group = entriesByName.get(name);
            if (group == null) {
                group = new ArrayList<>();
                entriesByName.put(name, group);
            }
            ((List) group).add(entry);
        }
        Map lowestIdByName = new LinkedHashMap<>(Maps.mapCapacity(entriesByName.size()));
        for (Map.Entry group : (Set<Map.Entry>) entriesByName.entrySet()) {
            Object name = group.getKey();
            Iterator groupIterator = ((List) group.getValue()).iterator();
            if (!groupIterator.hasNext()) {
                Errors.throwNoSuchElement();
                throw null;
            }
            // Takes the smallest id in each group: names "a" with ids 5, 2 and 9 end up as "a" ->
            // 2.
            long lowest = ((NamedId) groupIterator.next()).id;
            while (groupIterator.hasNext()) {
                long id = ((NamedId) groupIterator.next()).id;
                if (lowest > id) {
                    lowest = id;
                }
            }
            lowestIdByName.put(name, lowest);
        }
        this.secondary = lowestIdByName;
    }

    /**
     * The first parameter is stored in `secondary` and the second in `primary`, the reverse of
     * their order in the parameter list.
     */
    public ChangeSet(Object secondValue, Object firstValue, byte kind){
        this.kind = kind;
        this.secondary = secondValue;
        this.primary = firstValue;
    }

    /**
     * Same as the previous constructor but stores the values in parameter order; the boolean only
     * gives this overload a distinct signature.
     */
    public ChangeSet(Object firstValue, Object secondValue, byte kind, boolean unused){
        this.kind = kind;
        this.primary = firstValue;
        this.secondary = secondValue;
    }

    /**
     * Leaves both slots null; methods that cast them need them to be set some other way first.
     */
    public ChangeSet(byte  kind, boolean unused){
        this.kind = kind;
    }

    /**
     * Each case chooses the containers that later methods expect: two SparseIntArrays for the
     * default case, a HashMap for 7 (read by asUnmodifiableMap), a HashSet of codecs for 9, and a
     * temporary directory with a file list for 11.
     */
    public ChangeSet(byte kind){
        this.kind = kind;

        switch(kind){
            default:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                break;
            case 7:
                this.primary = new HashMap<>();
                break;
            case 9:
                this.primary = new HashSet<>();
                break;
            case 11:
                // Uses the JVM temporary directory and creates it if missing; the result of mkdirs
                // is not checked.
                File tmpDir = new File(System.getProperty("java.io.tmpdir"));
                this.primary = tmpDir;
                if(!tmpDir.exists()){
                    tmpDir.mkdirs();
                }
                // Collects the temporary file entries that clear() later closes and deletes.
                this.secondary = new ArrayList<>();
                break;
        }
    }

    /**
     * Constructor.
     *
     * @param fm The fragment manager whose fragment lifecycle events are dispatched.
     */
    public ChangeSet(FragmentRegistry fm) {
        this.kind = 2;
        primary = fm;
        // A CopyOnWriteArrayList lets the dispatch methods iterate over a snapshot while callbacks
        // are added or removed concurrently.
        secondary = new CopyOnWriteArrayList<>();
    }

    public ChangeSet(StateRegistry  registry, byte  kind) {
        this.kind  = kind;
        switch (kind){
            default:
                this.primary = registry;
                break;
            case 20:
                this.primary = registry;
                // For kind 20 a second instance of kind 19 over the same registry is nested in
                // `secondary`; every other kind keeps only the registry.
                this.secondary = new ChangeSet(registry, (byte)19);
                break;
        }
    }

    public ChangeSet(BoundsProvider provider) {
        this.kind = 5;
        this.secondary = provider;
        // The provider goes into `secondary` and a fresh, empty Rect into `primary`.
        this.primary = new Rect();
    }

    public ChangeSet(Locale locale) {
        this.kind = 13;
        this.primary = locale;
        // Stores the locale's abbreviated month names next to the locale.
        this.secondary = DateFormatSymbols.getInstance(locale).getShortMonths();
        Calendar calendar = Calendar.getInstance(locale);
        // Calendar field 5 is DAY_OF_MONTH; for a Gregorian calendar the minimum 1 and maximum 31
        // give 31 zero-padded strings, "01" to "31".
        int minimum = calendar.getMinimum(5);
        int maximum = calendar.getMaximum(5);
        String[] days = new String[maximum - minimum + 1];

        for(int day = minimum; day <= maximum; ++day) {
            days[day - minimum] = String.format("%02d", Integer.valueOf(day));
        }

    }

    public ChangeSet(ClockAdjuster adjuster) {
        this.kind = 15;
        this.primary = adjuster;
        // The buffer is reused by every findSyncPosition call and emptied by resetBuffer.
        this.secondary = new ParsableBytes();
    }

    public ChangeSet(RangeDecoder decoder) {
        this.kind = 8;
        this.secondary = decoder;
        // Allocates a 768-entry short table next to the decoder.
        this.primary = new short[768];
    }

    public ChangeSet(SplitStrategy strategy){
        this.kind = 26;
        this.secondary = strategy;
        // Pairs the split strategy with the default trimmer; splitToList hands this whole instance
        // to the strategy.
        this.primary = DefaultTrimmer.INSTANCE;
    }

    public ChangeSet(Animation animation) {
        this.kind = 1;
        this.primary = animation;
        // Kind 1 holds either a view Animation in `primary` or an AnimatorSet in `secondary`,
        // never both.
        this.secondary = null;
    }

    public ChangeSet(ResourceProvider holdableResourceProvider, ClientErrorHandler clientErrorHandler){
        this.kind = 21;
        ResourcePolicy resourcePolicy = ResourcePolicy.INSTANCE;
        ErrorPolicy errorPolicy = ErrorPolicy.INSTANCE;
        // Only the provider and the error handler are kept; the two policy singletons are read
        // into locals and not stored.
        this.primary = holdableResourceProvider;
        this.secondary = clientErrorHandler;
    }

    public ChangeSet(Animator animator) {
        this.kind = 1;
        this.primary = null;
        AnimatorSet set = new AnimatorSet();
        this.secondary = set;
        // Wraps the single animator in a set so both kind-1 variants can be driven the same way.
        set.play(animator);
    }

    public ChangeSet(RtspSession session) {
        this.kind = 16;
        this.secondary = session;
        // Creates a handler bound to the calling thread's looper, so this constructor must run on
        // a thread that has one.
        this.primary = MediaUtil.createHandlerForCurrentLooper(null);
    }

    public static ChangeSet ofChar(char separator) {
        SingleCharMatcher matcher = new SingleCharMatcher(separator);
        // The false flag is passed on to MatcherSplitStrategy unchanged.
        return new ChangeSet(new MatcherSplitStrategy(matcher, false));
    }

    public static ChangeSet ofString(String separator) {
        // An empty separator fails the argument check; a one-character separator such as "," takes
        // the character-matcher path, and a longer one such as "::" uses StringSplitStrategy.
        Checks.checkArgument("The separator may not be the empty string.", separator.length() != 0);
        return separator.length() == 1 ? ofChar(separator.charAt(0)) : new ChangeSet(new StringSplitStrategy(separator, (byte)5));
    }

    /**
     * Counts the chunks needed for the given number of items when each chunk holds at most chunkSize items.
     */
    public static int countChunks(int itemCount, int chunkSize) {
        int chunks = 0;
        int inChunk = 0;

        // Counts full chunks as they close and keeps the remainder in inChunk: 7 items with
        // chunkSize 3 close chunks after items 3 and 6, leaving 1 item that adds a third chunk.
        for(int item = 0; item < itemCount; ++item) {
            ++inChunk;
            if (inChunk == chunkSize) {
                ++chunks;
                inChunk = 0;
            } else if (inChunk > chunkSize) {
                ++chunks;
                inChunk = 1;
            }
        }

        // A partly filled last chunk still counts; a non-positive itemCount never enters the loop
        // and returns 0.
        if (inChunk > 0) {
            ++chunks;
        }

        return chunks;
    }

    public void saveState(Bundle outBundle){
        StateRegistry registry = (StateRegistry) this.primary;
        // Starts from an empty bundle so the outer key below is written only when there is
        // something to save.
        Bundle state = Util.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
        Bundle restored = registry.restoredState;
        // Carries over restored entries that no component has consumed yet, so they survive
        // another save cycle.
        if (restored != null) {
            state.putAll(restored);
        }

        // Holds the registry lock shared with registerProvider and getSavedStateHandlesProvider,
        // so providers cannot be added while their states are being collected.
        synchronized(registry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
                String key = (String) entry.getKey();
                Bundle providerState = ((StateProvider) entry.getValue()).saveState();
                // Provider output is written after the restored entries, so a provider's fresh
                // state replaces any unconsumed restored bundle under the same key.
                state.putBundle(key, providerState);
            }
        }

        // Leaves outBundle untouched when neither restored nor provider state exists.
        if (!state.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    public StateProvider getSavedStateHandlesProvider() {
        StateRegistry registry = (StateRegistry) this.primary;
        synchronized (registry.lock) {
            // Scans the providers linearly under the lock and returns null when no provider is
            // registered under that key.
            Iterator iterator = registry.providers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                StateProvider provider = (StateProvider) entry.getValue();
                if (Equality.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider") && provider != null) {
                    return provider;
                }
            }
            return null;
        }
    }

    public synchronized Map asUnmodifiableMap() {
        // Caches the snapshot in `secondary`: the first call copies the HashMap in `primary`, and
        // later calls return the same snapshot even if the map has changed since.
        Map snapshot = (Map) this.secondary;
        if (snapshot == null) {
            snapshot = Collections.unmodifiableMap(new HashMap<>((HashMap) this.primary));
            this.secondary = snapshot;
        }
        return snapshot;
    }

    /**
     * Closes a gap in the int position map (`primary`, with -1 for empty) and in the full-span
     * item list (`secondary`). With length 10, start 2 and count 3, elements 5..9 move to 2..6,
     * the last three slots become -1, items at positions 2..4 are dropped and items at 5 or above
     * move down by 3.
     */
    public void removeSpace(int start, int count){
        int[] data = (int[]) this.primary;
        // Does nothing when the map was never allocated or start is already past its end.
        if(data != null && start < data.length){
            int end = start + count;
            this.ensureCapacity(end);
            // ensureCapacity may have replaced the array, so `primary` is read again instead of
            // reusing `data`.
            int[] grown = (int[]) this.primary;
            System.arraycopy(grown, end, grown, start, grown.length - start - count);
            int[] filled = (int[]) this.primary;
            Arrays.fill(filled, filled.length - count, filled.length, -1);
            List items = (ArrayList) this.secondary;
            if(items != null) {
                // Walks the list backwards so removing an item by index does not skip the item
                // that follows it.
                for (int index = items.size() - 1; index >= 0; --index) {
                    FullSpanItem item = (FullSpanItem) ((ArrayList) this.secondary).get(index);
                    int position = item.position;
                    if (position >= start) {
                        if (position < end) {
                            ((ArrayList) this.secondary).remove(index);
                        } else {
                            item.position = position - count;
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a gap of count slots at start. With length 10, start 2 and count 3, elements 2..6 move
     * to 5..9, slots 2..4 become -1 and the old elements 7..9 drop off the end; items at or after
     * start move up by 3.
     */
    public void insertSpace(int start, int count){
        int[] data = (int[]) this.primary;
        if(data != null && start < data.length) {
            int end = start + count;
            this.ensureCapacity(end);
            int[] grown = (int[]) this.primary;
            System.arraycopy(grown, start, grown, end, grown.length - start - count);
            Arrays.fill((int[]) this.primary, start, end, -1);
            List items = (ArrayList) this.secondary;
            if(items != null) {
                for (int index = items.size() - 1; index >= 0; --index) {
                    FullSpanItem item = (FullSpanItem) ((ArrayList) this.secondary).get(index);
                    int position = item.position;
                    if (position >= start) {
                        item.position = position + count;
                    }
                }
            }
        }
    }

    public String getNameById(String value){
        // Takes the numeric prefix before the first ':' as an id; a non-numeric prefix or an
        // unknown id returns null.
        Long id = Numbers.toLongOrNull(Substrings.substringBefore(value, ':', ""));
        if (id != null) {
            String name = (String)((LinkedHashMap) this.primary).get(id);
            if (name != null) {
                // Replaces the id with its name and keeps the rest: with 42 -> "bar", "42:foo"
                // becomes "bar:foo".
                return Concat.concat(name, ":", Substrings.substringAfter(value, ':', value));
            }
        }
        return null;
    }

    /**
     * Each key can be consumed once: its bundle is returned and removed, so a second call for the
     * same key returns null.
     */
    public Bundle consumeRestoredState(String key){
        StateRegistry registry = (StateRegistry)this.primary;
        if (registry.restored) {
            Bundle restored = registry.restoredState;
            if (restored == null) {
                return null;
            } else {
                Bundle state = restored.containsKey(key) ? Bundles.requireBundle(key, restored) : null;
                restored.remove(key);
                // Drops the restored bundle once it is empty, so saveState no longer merges it.
                if (restored.isEmpty()) {
                    registry.restoredState = null;
                }

                return state;
            }
        } else {
            // Reading restored state before restoreState has run is rejected through an
            // illegal-state failure.
            Failures.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
            return null;
        }
    }

    @Override
    public SearchResult findSyncPosition(InputSource input, long targetTimestamp){
        long startPosition = input.getPosition();
        // Peeking does not advance the input, so the caller's read position stays at
        // startPosition.
        int bytesToSearch = (int)Math.min(20000L, input.getLength() - startPosition);
        ParsableBytes buffer = (ParsableBytes)this.secondary;
        buffer.reset(bytesToSearch);
        input.peekFully(buffer.data, 0, bytesToSearch);
        int lastPackEnd = -1;
        int lastScrPosition = -1;
        // The sentinel -9223372036854775807 marks that no reference has been seen yet; it also
        // marks an invalid value from readScrValue.
        long lastScrTimestamp = -9223372036854775807L;

        while(buffer.bytesLeft() >= 4) {
            // Any four bytes other than the pack start code 442 advance the scan by one byte, so
            // the search resynchronizes on arbitrary data.
            if (ByteArrays.readInt(buffer.position, buffer.data) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scrValue = PsScrReader.readScrValue(buffer);
            if (scrValue != -9223372036854775807L) {
                long timestamp = ((ClockAdjuster)this.primary).adjustTimestamp(scrValue);
                // A first reference already past the target means the target lies before this
                // range (-1 result); otherwise the position of the previous reference is returned.
                if (timestamp > targetTimestamp) {
                    if (lastScrTimestamp == -9223372036854775807L) {
                        return new SearchResult(-1, timestamp, startPosition);
                    }

                    return new SearchResult(0, -9223372036854775807L, startPosition + lastScrPosition);
                }

                lastScrTimestamp = timestamp;
                lastScrPosition = buffer.position;
                // Stops early when the last reference is within 100000 of the target: with a
                // target of 5000000, a timestamp of 4950000 returns the position just after that
                // reference.
                if (100000L + lastScrTimestamp > targetTimestamp) {
                    return new SearchResult(0, -9223372036854775807L, startPosition + lastScrPosition);
                }
            }

            // Skip the rest of the pack: header stuffing, system header and PES packets.
            int limit = buffer.limit;
            skipPack: {
                // Whenever the remaining bytes are too short for the next field, the position
                // jumps to the limit, which also ends the outer loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // Only the low three bits are the stuffing length, so it ranges from 0 to 7.
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffingLength);
                        if (buffer.bytesLeft() >= 4) {
                            // An optional system header, start code 443, is skipped using its
                            // 16-bit length.
                            if (ByteArrays.readInt(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipPack;
                                }
                                buffer.skipBytes(headerLength);
                            }

                            while(buffer.bytesLeft() >= 4) {
                                int startCode = ByteArrays.readInt(buffer.position, buffer.data);
                                // Stops at the next pack start, at start code 441, or at any four
                                // bytes not beginning with the 00 00 01 prefix (startCode >>> 8 ==
                                // 1); other packets are skipped by their 16-bit length.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }

                                int packetLength = buffer.readUnsignedShort();
                                // The skip is clamped to the limit so a length that overruns the
                                // peeked data cannot move past it.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }

            // Remembers where this pack ended so the -2 result below can point past the last
            // complete pack.
            lastPackEnd = buffer.position;
        }

        // Every reference seen was before the target, so the result is the latest timestamp and
        // where to continue; with no reference at all, NO_TIMESTAMP_IN_RANGE is returned.
        if (lastScrTimestamp != -9223372036854775807L) {
            return new SearchResult(-2, lastScrTimestamp, startPosition + lastPackEnd);
        }

        return SearchResult.NO_TIMESTAMP_IN_RANGE;
    }

    @Override
    public void resetBuffer(){
        ParsableBytes buffer = (ParsableBytes) this.secondary;
        byte[] empty = MediaUtil.EMPTY_BYTE_ARRAY;
        // Points the shared buffer at the shared empty array so the last peeked data is no longer
        // held.
        buffer.reset(empty.length, empty);
    }

    public String getValueByName(String value){
        // The reverse of getNameById: with "bar" -> 2, "bar:foo" becomes "2:foo", using the lowest
        // id built in the list constructor.
        String name = Substrings.substringBefore(value, ':', "");
        Number id = (Long)((LinkedHashMap) this.secondary).get(name);
        if (id != null) {
            return Concat.concat(id.longValue(), ":", Substrings.substringAfter(value, ':', value));
        } else {
            return null;
        }
    }

    public boolean areItemsSame(int oldPosition, int newPosition){
        // `primary` holds the old item list and the adapter holds the new one; the positions index
        // those two lists.
        ItemAdapter adapter = (ItemAdapter)this.secondary;
        ItemCallback callback = adapter.itemCallback;
        Item oldItem = (Item)((ArrayList) this.primary).get(oldPosition);
        Item newItem = (Item)adapter.items.get(newPosition);
        // getClass() on the callback is used only as a null check and throws NullPointerException
        // when the adapter has none.
        callback.getClass();
        // Two null items count as the same; otherwise the items are the same only when both are
        // non-null with equal ids.
        return oldItem == null ? newItem == null : newItem != null && oldItem.id == newItem.id;
    }

    @Override
    public void setCallback(SeekMapping seekMapping){
    }

    public void addTracksFromSdp(ChangeSet response){
        RtspSession session = (RtspSession)this.secondary;
        SessionTiming timing = SessionTiming.DEFAULT;
        // Without a range attribute the default timing is kept; a range that fails to parse
        // reports the failure to the listener and creates no tracks.
        String range = (String)((SdpDescription)response.secondary).attributes.get("range");
        if (range != null) {
            try {
                timing = SessionTiming.parse(range);
            } catch (MediaParserException e) {
                session.sessionInfoListener.onSessionTimelineRequestFailed("SDP format error.", e);
                return;
            }
        }

        Uri uri = session.uri;
        // Starts the track array at 4 slots and grows it through expandedCapacity as tracks are
        // added.
        Args.checkNonNegative("initialCapacity", 4);
        Object[] tracks = new Object[4];
        int trackCount = 0;

        for(int index = 0; index < ((SdpDescription)response.secondary).mediaDescriptions.size; ++index) {
            MediaTrackDescription description = (MediaTrackDescription)((SdpDescription)response.secondary).mediaDescriptions.get(index);
            int supported = 0;
            // Each listed encoding leaves supported at 0; any other encoding sets -1, which
            // matches no case below, so that track is skipped.
            switch(Util.toUpperCase(description.rtpMap.encoding)) {
                case "H265":
                    break;
                case "H264":
                    break;
                case "VP9":
                    break;
                case "OPUS":
                    break;
                case "AC3":
                    break;
                case "L8":
                    break;
                case "VP8":
                    break;
                case "AMR":
                    break;
                case "H263-1998":
                    break;
                case "H263-2000":
                    break;
                case "MPEG4-GENERIC":
                    break;
                case "L16":
                    break;
                case "MP4V-ES":
                    break;
                case "PCMA":
                    break;
                case "AMR-WB":
                    break;
                case "MP4A-LATM":
                    break;
                case "PCMU":
                    break;
                default:
                    supported = -1;
            }

            switch(supported) {
                case 0:
                case 1:
                case 2:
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
                case 13:
                case 14:
                case 15:
                case 16:
                    MediaTrack track = new MediaTrack((ResponseHeaders)response.primary, description, uri);
                    int newCount = trackCount + 1;
                    int capacity = Capacity.expandedCapacity(tracks.length, newCount);
                    if (capacity > tracks.length) {
                        tracks = Arrays.copyOf(tracks, capacity);
                    }
                    tracks[trackCount] = track;
                    trackCount = newCount;
                    break;
            }
        }

        // Only the first trackCount slots become the list; spare capacity is ignored.
        ImmutableArrayList trackList = ImmutableLists.fromArray(trackCount, tracks);
        SessionInfoListener listener = session.sessionInfoListener;
        // Fails the timeline request when no media description used a listed encoding.
        if (trackList.isEmpty()) {
            listener.onSessionTimelineRequestFailed("No playable track.", (Throwable)null);
            return;
        }

        long stopTimeMs = timing.stopTimeMs;
        RtspPeriod period = (RtspPeriod)listener.mediaPeriod;

        // A loader is created and started for each track, using the track's index in the filtered
        // list rather than in the SDP.
        for (int trackIndex = 0; trackIndex < trackList.size; trackIndex++) {
            MediaTrack track = (MediaTrack)trackList.get(trackIndex);
            TrackLoader trackLoader = new TrackLoader(period, track, trackIndex, period.rtpDataChannelFactory);
            period.trackLoaders.add(trackLoader);
            trackLoader.loader.startLoading(trackLoader.loadInfo.loadable, period.loaderCallback, 0);
        }

        RtspSource source = (RtspSource)period.timelineListener.source;
        // Duration is stop minus start converted to microseconds: a range of 0 to 10000 ms gives
        // 10000000.
        source.durationUs = MediaUtil.msToUs(stopTimeMs - timing.startTimeMs);
        // A stop time equal to the unset sentinel marks the session as live and not seekable,
        // otherwise as seekable and not live.
        source.seekable = !(stopTimeMs == -9223372036854775807L);
        source.live = stopTimeMs == -9223372036854775807L;
        source.placeholder = false;
        source.refreshTimeline();
        session.timelineUpdated = true;
    }

    public List splitToList(CharSequence sequence){
        // The strategy receives this instance together with the input, so the iterator can read
        // this instance's slots.
        Iterator iterator = ((SplitStrategy) this.secondary).iterator(this, sequence);
        ArrayList result = new ArrayList<>();

        while (((SplittingIterator) iterator).hasNext()) {
            result.add((String) ((SplittingIterator) iterator).next());
        }

        // The result is wrapped as unmodifiable, so callers cannot change the split parts.
        return Collections.unmodifiableList(result);
    }

    public void restoreState(Bundle savedState){
        StateRegistry registry = (StateRegistry) this.primary;
        StateOwner owner = registry.owner;
        // Attaches the registry before restoring if that has not happened yet.
        if (!registry.attached) {
            registry.attach();
        }

        // Restoring is allowed only while the owner's lifecycle is below STARTED, and only once.
        if (owner.getLifecycle().state.compareTo(LifecycleState.STARTED) < 0) {
            if (!registry.restored) {
                // Keeps only the nested bundle under the registry key, or null when savedState is
                // null or lacks that key; consumeRestoredState then hands it out per key.
                registry.restoredState = savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") ?
                        Bundles.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState) : null;
                registry.restored = true;
            } else {
                Failures.illegalState("SavedStateRegistry was already restored.");
            }

        } else {
            Errors.throwIllegalState(owner.getLifecycle().state, "performRestore cannot be called when owner is ");
        }
    }

    public void ensureCapacity(int position){
        int[] data = (int[]) this.primary;
        if (data == null) {
            // Creates the map on first use with max(position, 10) + 1 slots, all -1: position 4
            // gives 11 slots.
            int[] created = new int[Math.max(position, 10) + 1];
            this.primary = created;
            Arrays.fill(created, -1);
        } else if (position >= data.length) {
            int length;
            // Doubles the length until it exceeds position: length 11 and position 30 grow to 22
            // and then 44.
            for(length = data.length; length <= position; length *= 2) {
            }

            int[] grown = new int[length];
            this.primary = grown;
            System.arraycopy(data, 0, grown, 0, data.length);
            // New slots start at -1, the empty marker that insertSpace, removeSpace and clear also
            // use.
            Arrays.fill(grown, data.length, grown.length, -1);
        }

    }

    /**
     * Registers the recreation handler to run when the owner is recreated.
     */
    public void consumeRestoredState(){
        // Only allowed while the registry still permits saving state; otherwise an illegal-state
        // failure is raised.
        if (((StateRegistry) this.primary).allowingSavingState) {
            RecreatorProvider provider = (RecreatorProvider) this.secondary;
            // Creates the recreator provider lazily and keeps it in `secondary` for later calls.
            this.secondary = provider == null ? new RecreatorProvider(this) : provider;

            try {
                // Fails fast with IllegalArgumentException when the handler class has no
                // no-argument constructor.
                RecreationHandler.class.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + RecreationHandler.class.getSimpleName()
                        + " must have default constructor in order to be automatically recreated", e);
            }

            RecreatorProvider current = (RecreatorProvider) this.secondary;
            if (current != null) {
                String className = RecreationHandler.class.getName();
                // Registers the class by name, so the handler is later built through that
                // constructor.
                current.classes.add(className);
            }
            return;
        }

        Failures.illegalState("Can not perform this action after onSaveInstanceState");
    }

    public void removeCodec(MediaCodec codec){
        // The controller is updated only when the codec was actually tracked.
        if (((HashSet) this.primary).remove(codec)) {
            LoudnessCodecController controller = (LoudnessCodecController)this.secondary;
            if (controller != null) {
                controller.removeMediaCodec(codec);
            }
        }

    }

    public int size(){
        // Reports the size of the adapter's new item list, the one indexed by newPosition.
        return ((ItemAdapter) this.secondary).items.size();
    }

    public void resumePlayback(){
        boolean ready = true;
        RtspSession session = (RtspSession)this.secondary;
        // Playback can resume only from state 2; any other state fails the state check.
        if (session.state != 2) {
            ready = false;
        }

        Checks.checkState(ready);
        session.state = 1;
        session.pendingPause = false;
        long pendingSeekPositionUs = session.pendingSeekPositionUs;
        // Restarts from a pending seek, converted from microseconds to milliseconds, when one is
        // set.
        if (pendingSeekPositionUs != -9223372036854775807L) {
            session.startPlayback(MediaUtil.usToMs(pendingSeekPositionUs));
        }

    }

    public void clear2() {
        ((SparseIntArray) this.primary).clear();
    }

    public void notifyMoved(int oldPosition, int newPosition){
        ItemAdapter adapter = (ItemAdapter)this.secondary;
        ItemCallback callback = adapter.itemCallback;
        Item oldItem = (Item)((ArrayList) this.primary).get(oldPosition);
        Item newItem = (Item)adapter.items.get(newPosition);
        callback.getClass();
    }

    @Override
    public String getTag(){
        // `primary` must have been set to a String, for example through one of the two-value
        // constructors.
        return (String) this.primary;
    }

    public void registerProvider(String key, StateProvider provider){
        StateRegistry registry = (StateRegistry)this.primary;
        synchronized(registry.lock) {
            // Duplicate keys are rejected under the registry lock, so the first registration
            // stays.
            if (registry.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            } else {
                registry.providers.put(key, provider);
            }
        }
    }

    public void setLoudnessCodecController(int sessionId){
        LoudnessCodecController previous = (LoudnessCodecController)this.secondary;
        // Closes the previous controller before replacing it, so two controllers never exist for
        // this instance at once.
        if (previous != null) {
            previous.close();
            this.secondary = null;
        }

        LoudnessCodecController loudnessCodecController = LoudnessApi.createController(sessionId, new ControllerListener());
        this.secondary = loudnessCodecController;
        Iterator it = ((HashSet) this.primary).iterator();
        while (it.hasNext()) {
            // Codecs the new controller refuses are dropped from the set, so removeCodec no longer
            // forwards them.
            if (!loudnessCodecController.addMediaCodec((MediaCodec) it.next())) {
                it.remove();
            }
        }
    }

    public boolean areContentsSame(int oldPosition, int newPosition){
        ItemAdapter adapter = (ItemAdapter)this.secondary;
        ItemCallback callback = adapter.itemCallback;
        Item oldItem = (Item)((ArrayList) this.primary).get(oldPosition);
        Item newItem = (Item)adapter.items.get(newPosition);
        callback.getClass();
        // Two null items count as equal; otherwise every listed field must match, and
        // TextUtils.equals treats two null strings as equal.
        return oldItem == null ? newItem == null : newItem != null && oldItem.type == newItem.type && oldItem.flags == newItem.flags
                && TextUtils.equals(oldItem.title, newItem.title) && TextUtils.equals(oldItem.subtitle, newItem.subtitle)
                && oldItem.selected == newItem.selected && TextUtils.equals(oldItem.iconUrl, newItem.iconUrl)
                && TextUtils.equals(oldItem.description, newItem.description) && oldItem.position == newItem.position
                && oldItem.count == newItem.count;
    }

    @Override
    public void onPreferenceClick(Preference preference) {
        ((PreferenceGroup) this.primary).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        PreferenceListAdapter adapter = (PreferenceListAdapter) this.secondary;
        Handler handler = adapter.handler;
        TaskRunnable syncRunnable = adapter.syncRunnable;
        // Removing the pending runnable before posting it leaves exactly one sync run queued,
        // however often the click fires.
        handler.removeCallbacks(syncRunnable);
        handler.post(syncRunnable);
    }

    @Override
    public void endTracks() {
        RtspPeriod period = (RtspPeriod) this.secondary;
        // Posts the task to the period's handler so that work runs on the handler's thread, not
        // the caller's.
        period.handler.post(new PeriodTask(period, (byte) 0));
    }

    public void clear() {
        switch (this.kind) {
            case 0:
                // Kind 0 drops both references.
                this.primary = null;
                this.secondary = null;
                return;
            case 11:
                {
                    ArrayList tempFiles = (ArrayList) this.secondary;
                    // Each entry's stream is closed before its file is deleted; a failed delete is
                    // logged and the loop moves on, so one bad file does not stop the cleanup.
                    int count = tempFiles.size();
                    int index = 0;
                    while (index < count) {
                        TempFileEntry entry = (TempFileEntry) tempFiles.get(index);
                        index++;
                        try {
                            IoUtils.closeQuietly(entry.stream);
                            File file = entry.file;
                            if (!file.delete()) {
                                throw new Exception("could not delete temporary file: " + file.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            IoUtils.LOGGER.log(Level.WARNING, "could not delete file ", e);
                        }
                    }
                    // The list is emptied even for files that could not be deleted.
                    tempFiles.clear();
                    return;
                }
            default:
                {
                    int[] data = (int[]) this.primary;
                    if (data != null) {
                        // Other kinds reset every slot of the int position map to -1 and drop the
                        // full-span item list.
                        Arrays.fill(data, -1);
                    }
                    this.secondary = null;
                    return;
                }
        }
    }

    @Override
    public void bindTo(SqlStatement statement) {
        // `secondary` must hold the Object[] of bind arguments.
        QueryBinder.bindArgs(statement, (Object[]) this.secondary);
    }

    @Override
    public TrackSink track(int id, int type) {
        // Returns the same buffer for every id and type, so all tracks write into one sink.
        return (TrackBuffer) this.primary;
    }

    // Each dispatch first forwards to the parent fragment's manager, then to the registered callbacks.

    public void dispatchOnFragmentPreAttached(FragmentNode fragment, boolean onlyRecursive) {
        // Forwarding to the parent first, with true, means the outermost ancestor's dispatcher
        // runs before the nearer ones.
        FragmentRegistry manager = (FragmentRegistry) this.primary;
        Context context = manager.host.context;
        FragmentNode parent = manager.parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentPreAttached(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    /**
     * Uses the same parent-first forwarding as dispatchOnFragmentPreAttached.
     */
    public void dispatchOnFragmentAttached(FragmentNode fragment, boolean onlyRecursive) {
        FragmentRegistry manager = (FragmentRegistry) this.primary;
        Context context = manager.host.context;
        FragmentNode parent = manager.parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentAttached(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    /**
     * Only the parent link is read from the registry here; the host context is not fetched.
     */
    public void dispatchOnFragmentPreCreated(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentPreCreated(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    public void dispatchOnFragmentCreated(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentCreated(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    public void dispatchOnFragmentActivityCreated(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentActivityCreated(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    /**
     * The view is passed up the chain unchanged, so every ancestor sees the same view.
     */
    public void dispatchOnFragmentViewCreated(FragmentNode fragment, View view, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentViewCreated(fragment, view, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    public void dispatchOnFragmentStarted(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentStarted(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    public void dispatchOnFragmentResumed(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentResumed(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    public void dispatchOnFragmentPaused(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentPaused(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    public void dispatchOnFragmentStopped(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentStopped(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    /**
     * Ancestors receive the same outState bundle, so whatever they put into it is visible to the
     * callers further down the chain.
     */
    public void dispatchOnFragmentSaveInstanceState(FragmentNode fragment, Bundle outState, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentSaveInstanceState(fragment, outState, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    public void dispatchOnFragmentViewDestroyed(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentViewDestroyed(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    /**
     * Destroy events follow the same parent-first order as creation events.
     */
    public void dispatchOnFragmentDestroyed(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentDestroyed(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }

    /**
     * Detach is forwarded to the parent manager's dispatcher before this manager's callbacks are
     * checked.
     */
    public void dispatchOnFragmentDetached(FragmentNode fragment, boolean onlyRecursive) {
        FragmentNode parent = ((FragmentRegistry) this.primary).parent;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnFragmentDetached(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw null;
                }
                throw null;
            }
            Errors.failUnexpected();
        }
    }
}
