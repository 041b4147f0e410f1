/*
 * Gathers static helpers that build an exception message and throw it, alongside small callbacks
 * whose behavior depends on the mode byte. accept shuts down an executor in every mode. apply
 * returns header text, filtered track lists or pattern entry fields, and getCodecExtractors
 * returns extractor arrays. getDecoderInfos passes codec lookups through, and getCodecPriority
 * ranks codecs by name.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;

/** Shared throw helpers, plus mode-dispatched callbacks: 0 = "name: value" text; 3 and default = filtered track lists; 14, 15 = entry fields; codec lookup, scoring and extractor sets. */
public final class ThrowHelpers implements ValueConsumer, ValueFunction, DecoderSelector, DecoderScorer, ExtractorSetFactory {
    public final byte mode;
    public ThrowHelpers(byte mode) { this.mode = mode; }

    public static void throwNoSuchElement() { throw new NoSuchElementException(); }
    public static void throwPositionOutOfBounds(int pos, int limit) { throw new IndexOutOfBoundsException("position=" + pos + ", limit=" + limit); }
    /**
     * Appends the index to the caller's builder before throwing, so that builder is changed as a
     * side effect.
     */
    public static void throwIndexOutOfBounds(int index, StringBuilder message) { message.append(index); throw new IndexOutOfBoundsException(message.toString()); }
    /**
     * The empty-string prefix forces string concatenation, and null parts print as 'null'.
     */
    public static void throwIllegalState(Object first, Object second, Object third, Throwable cause) { throw new IllegalStateException("" + first + second + third, cause); }
    public static void throwIOException(Object value, String prefix) throws IOException { throw new IOException(new StringBuilder(prefix).append(value).toString()); }
    /**
     * Throws a checked IOException without declaring it, by rethrowing it through sneakyThrow.
     */
    public static void throwIOException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    public static void throwStateError(String prefix, int value) { throw new IllegalStateException(new StringBuilder(prefix).append(value).toString()); }
    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third) { throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString()); }
    public static void throwIllegalState(String prefix, Object first, Object second, Object third, Object fourth) { throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString()); }
    public static void throwRuntime(Throwable cause) { throw new RuntimeException(cause); }
    public static void throwClassCast() { throw new ClassCastException(); }
    public static void throwIllegalState(Object value, String prefix) { throw new IllegalStateException(new StringBuilder(prefix).append(value).toString()); }
    public static void throwIllegalState(String prefix, int value) { throw new IllegalStateException(new StringBuilder(prefix).append(value).toString()); }
    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third, Object fourth) { throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString()); }
    public static void throwIllegalArgument(Object value, String prefix) { throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString()); }
    public static void throwStateError(Object value, String prefix) { throw new IllegalStateException(new StringBuilder(prefix).append(value).toString()); }

    /**
     * Ignores the mode; the argument must be an ExecutorService, or the cast throws.
     */
    @Override public void accept(Object exec) { ((ExecutorService) exec).shutdown(); }
    @Override public Object apply(Object object) {
        switch (mode) {
            // For example, name 'Host' and value 'example' give 'Host: example'.
            case 0: { Header header = (Header) object; return header.name + ": " + header.value; }
            case 3: {
                PlaybackEngine engine = (PlaybackEngine) object;
                engine.ensureState();
                // Keeps only the groups that FilterPredicate mode 7 accepts and returns a copy;
                // the default case does the same for any TrackSource.
                return ListCopies.copyOf(CollectionFilters.filter(engine.tracks.groups, new FilterPredicate((byte) 7)));
            }
            case 14: return ((PatternEntry) object).first;
            case 15: return ((PatternEntry) object).second;
            default: return ListCopies.copyOf(CollectionFilters.filter(((TrackSource) object).getTracks().groups, new FilterPredicate((byte) 7)));
        }
    }
    @Override public List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws CodecQueryException {
        // Passes the query through unchanged in every mode.
        return CodecLookup.getDecoderInfos(mimeType, secure, tunneling);
    }
    @Override public ContainerExtractor[] getCodecExtractors() {
        switch (mode) {
            case 18: return new ContainerExtractor[]{new FlaggedExtractor(ExtractorDefaults.DEFAULT, 16)};
            case 20: return new ContainerExtractor[]{new PlainExtractor()};
            // Modes 18 and 20 each pick their own extractor, and every other mode gets
            // DefaultModeExtractor.
            default: return new ContainerExtractor[]{new DefaultModeExtractor()};
        }
    }
    @Override public int getCodecPriority(Object info) {
        String name = ((CodecInfo) info).name;
        // Names starting 'OMX.google' or 'c2.android' rank 1; below API 26 the raw MTK audio
        // decoder ranks -1, and all other codecs rank 0.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) return 1;
        if (Build.VERSION.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) return -1;
        return 0;
    }

    /** Throws t as it is, checked or not, without declaring it. */
    public static void rethrow(Throwable t) { throw sneakyThrow(t); }

    /**
     * An unchecked cast to the erased T lets any throwable escape without a throws clause; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
