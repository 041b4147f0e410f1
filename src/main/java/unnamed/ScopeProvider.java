/*
 * Gathers static helpers that each forward to one library call: lifecycle coroutine scopes, a
 * supervisor job, thread-context entry and exit, null-safe equality, UTF-8 file text,
 * WorkManager's stored-code converters, JSON-only serializer checks and parsing of a stored
 * network request. Most pairs of differently named methods run the same code. The only state is
 * the value enterScope returns, which must be handed back to exitScope.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.work.BackoffPolicy;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkTypeConverters;

import android.net.NetworkRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.LinkedHashSet;

import kotlin.coroutines.CoroutineContext;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.coroutines.internal.ThreadContextKt;

public class ScopeProvider {
    /**
     * Protected, so the class cannot be created from outside its package but can still be
     * extended. Every member is static.
     */
    protected ScopeProvider() {
    }

    /**
     * Returns the owner's lifecycle-bound scope, which is cancelled when the owner is destroyed.
     * lifecycleScope, scopeFor and of make the same call.
     */
    public static LifecycleCoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope scopeFor(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope of(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** A supervisor job, so one failing child does not cancel the others. */
    public static CoroutineContext getDefaultContext() {
        // The null argument leaves the job without a parent, and each call makes a new job.
        return SupervisorKt.SupervisorJob(null);
    }

    /**
     * Sets the context's thread-local values on the current thread and returns the values it
     * replaced. Pass that result to exitScope, with the same context and on the same thread, once
     * the work ends.
     */
    public static Object enterScope(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void exitScope(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }

    /**
     * Two nulls count as equal, and a null never equals a non-null. Otherwise first's equals
     * decides, so areEqual("a", "a") is true.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Reads the whole file as UTF-8 whatever the platform default is. writeText below replaces the
     * file's contents with text in the same charset.
     */
    public static String readText(File file) throws IOException {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void writeText(File file, String text) throws IOException {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static WorkInfo.State intToState(int value) {
        return WorkTypeConverters.intToState(value);
    }

    public static WorkInfo.State toState(int value) {
        return WorkTypeConverters.intToState(value);
    }

    public static BackoffPolicy intToBackoffPolicy(int value) {
        return WorkTypeConverters.intToBackoffPolicy(value);
    }

    public static BackoffPolicy toBackoffPolicy(int value) {
        return WorkTypeConverters.intToBackoffPolicy(value);
    }

    /** The decoder as a JSON decoder; these serializers work with Json only. */
    public static kotlinx.serialization.json.JsonDecoder checkDecoder(kotlinx.serialization.encoding.Decoder decoder) {
        if (!(decoder instanceof kotlinx.serialization.json.JsonDecoder)) {
            throw new IllegalStateException("This serializer can be used only with Json format. Expected Decoder to be JsonDecoder, got " + decoder.getClass());
        }
        return (kotlinx.serialization.json.JsonDecoder) decoder;
    }

    public static kotlinx.serialization.json.JsonEncoder checkEncoder(kotlinx.serialization.encoding.Encoder encoder) {
        if (!(encoder instanceof kotlinx.serialization.json.JsonEncoder)) {
            throw new IllegalStateException("This serializer can be used only with Json format. Expected Encoder to be JsonEncoder, got " + encoder.getClass());
        }
        return (kotlinx.serialization.json.JsonEncoder) encoder;
    }

    // The stored code as the work database's own constant (declared in WorkManager's order).
    public static NetworkType2 intToNetworkType(int value) {
        // Maps by ordinal, not by name: the library constant at position 2 becomes
        // NetworkType2.values()[2].
        return NetworkType2.values()[WorkTypeConverters.intToNetworkType(value).ordinal()];
    }

    public static NetworkType2 toNetworkType(int value) {
        return intToNetworkType(value);
    }

    /**
     * The required_network_request blob: the transport count and types, then the capability
     * count and capabilities, as ints. An empty blob means no request.
     */
    public static ContentUriTriggers toRequiredNetworkRequest(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new ContentUriTriggers(null);
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // ObjectInputStream first reads a serialization stream header, so the blob must come from
        // an ObjectOutputStream. Each readInt then takes four big-endian bytes: the ints 1, 0, 2,
        // 12, 16 mean one transport (0) and two capabilities (12 and 16). A short blob ends in
        // EOFException, which is rethrown below as IllegalStateException.
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            int transports = input.readInt();
            for (int i = 0; i < transports; i++) {
                builder.addTransportType(input.readInt());
            }
            int capabilities = input.readInt();
            for (int i = 0; i < capabilities; i++) {
                builder.addCapability(input.readInt());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable network request", e);
        }
        return new ContentUriTriggers(builder.build());
    }

    public static ContentUriTriggers toContentUriTriggers(byte[] bytes) {
        return toRequiredNetworkRequest(bytes);
    }

    /**
     * Copies into a LinkedHashSet so the triggers keep the order the converter returns.
     * toUriTriggers makes the same call.
     */
    public static LinkedHashSet toContentUriTriggerSet(byte[] bytes) {
        return new LinkedHashSet(WorkTypeConverters.byteArrayToSetOfTriggers(bytes));
    }

    public static LinkedHashSet toUriTriggers(byte[] bytes) {
        return toContentUriTriggerSet(bytes);
    }

    public static void throwMissingFieldException(int seenMask, int goldenMask, SerialDescriptor descriptor) {
        SerializationErrors.throwMissingFieldException(seenMask, goldenMask, descriptor);
    }

    public static OutOfQuotaPolicy intToOutOfQuotaPolicy(int value) {
        return WorkTypeConverters.intToOutOfQuotaPolicy(value);
    }

    public static OutOfQuotaPolicy toOutOfQuotaPolicy(int value) {
        return WorkTypeConverters.intToOutOfQuotaPolicy(value);
    }
}
