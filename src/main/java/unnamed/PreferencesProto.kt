/*
 * Reads and writes the preferences file as protobuf bytes. The top-level field 1 repeats entry
 * messages that hold a name in field 1 and an encoded value in field 2. parseFrom decodes the
 * whole stream through ProtoReader2, building one PreferenceValue per entry. Writing goes the
 * other way: each entry is encoded with ProtoWriter2, then handed to a CodedOutputStream.
 * ProtoBuilder gives each message type copy-on-write building, and PreferenceMap holds decoded
 * keys until it is frozen.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

// The stored form of the preferences file (DataStore's preferences.proto): a map of names to values.

typealias PreferencesSink = java.io.OutputStream

/**
 * DataStore's CorruptionException under a local name.
 */
typealias ProtoException = androidx.datastore.core.CorruptionException

/**
 * Thrown by ProtoReader2 for truncated messages, overlong varints, zero field numbers and
 * unsupported wire types. Being an IOException, it travels through stream-reading callers.
 */
class InvalidProtoException(message: String) : IOException(message)

object EmptyBytes {
    /**
     * Shared zero-length array, the source of the default ProtoBytes that getBytes returns when no
     * bytes are held.
     */
    @JvmField val EMPTY = ByteArray(0)
}

/** The value case of a stored value, by the order of the serializer's when branches, indexed by case - 1. */
object PreferencesSerializer {
    /**
     * Read as valueCases[case - 1]: case 3 gives 4 and case 7 gives 3, so entries do not equal
     * their positions.
     */
    @JvmField val valueCases = intArrayOf(1, 2, 4, 5, 6, 7, 3, 8, 9)
}

/** A preference's name. */
data class PreferenceKey(val name: String)

/** Preferences read from the file; a frozen map takes no more writes. */
class PreferenceMap(private val map: MutableMap<PreferenceKey, Any>, private val frozen: Boolean) {
    /**
     * Starts from an empty insertion-ordered map; pass false to allow writes.
     */
    constructor(startFrozen: Boolean) : this(LinkedHashMap(), startFrozen)

    fun asMap(): Map<PreferenceKey, Any> = map

    /**
     * setUnchecked calls this before every write, so a frozen map rejects writes with
     * IllegalStateException.
     */
    fun checkNotFrozen() {
        check(!frozen) { "Preferences are frozen once returned to DataStore." }
    }

    fun setUnchecked(key: PreferenceKey, value: Any) {
        checkNotFrozen()
        // Sets are copied with toSet, so later changes to the caller's set do not reach the stored
        // value. Other values are kept as given, and an existing key is overwritten.
        map[key] = if (value is Set<*>) value.toSet() else value
    }
}

/** A message being built: writes go to [instance] after copyOnWrite, so a message build returned stays as it was. */
class ProtoBuilder<T : Any>(instance: T, private val copy: (T) -> T) {
    var instance: T = instance
        private set
    /**
     * True once build has handed out instance; the next copyOnWrite then clones it before any
     * write.
     */
    private var built = false

    /**
     * Call this before mutating instance. Example: build returns message A, copyOnWrite makes B =
     * copy(A), and later writes go to B, leaving A unchanged. Without a prior build it does
     * nothing, so writes hit the same object.
     */
    fun copyOnWrite() {
        if (built) {
            instance = copy(instance)
            built = false
        }
    }

    /**
     * Returns the live instance without copying; it stays shared until the next copyOnWrite.
     */
    fun build(): T {
        built = true
        return instance
    }
}

/**
 * copyFrom copies the requested range, so later changes to the source array do not show here.
 */
class ProtoBytes private constructor(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    /** Copies the first [count] bytes into [target]. */
    fun copyTo(count: Int, target: ByteArray) = System.arraycopy(bytes, 0, target, 0, count)

    /**
     * Returns the backing array itself, not a copy; PreferenceValue.encode writes it as field 8.
     */
    internal fun toByteArray(): ByteArray = bytes

    companion object {
        /**
         * Copies source from offset up to offset + size, exclusive. Example: offset 2 and size 3
         * take bytes 2, 3 and 4. An out-of-range span throws from copyOfRange.
         */
        @JvmStatic
        fun copyFrom(source: ByteArray, offset: Int, size: Int) = ProtoBytes(source.copyOfRange(offset, offset + size))
    }
}

/**
 * A repeated string message: each string is a length-delimited field 1, in list order.
 */
class StringSetValue private constructor(private val strings: MutableList<String>) {
    fun addAllStrings(values: Iterable<String>) {
        strings.addAll(values)
    }

    fun getStringsList(): List<String> = strings

    /**
     * Writes one field-1 entry per string, so an empty list encodes to zero bytes.
     */
    internal fun encode() = ProtoWriter2().apply { strings.forEach { string(1, it) } }.bytes()

    companion object {
        @JvmStatic
        fun newBuilder() = ProtoBuilder(StringSetValue(ArrayList())) { StringSetValue(ArrayList(it.strings)) }

        // Appends every field-1 string in order, keeping duplicates, and skips other fields by
        // their wire type.
        internal fun decode(bytes: ByteArray): StringSetValue {
            val set = StringSetValue(ArrayList())
            ProtoReader2(bytes).forEachField { field, reader ->
                if (field == 1) set.strings.add(reader.string()) else reader.skip()
            }
            return set
        }
    }
}

/** One stored value; the case is the proto field number of the value it holds (0 when none). */
class PreferenceValue private constructor(private var case: Int, private var value: Any?) {
    /**
     * Field numbers in use: 1 boolean, 2 float, 3 integer, 4 long, 5 string, 6 string set, 7
     * double, 8 bytes.
     */
    fun valueCaseNumber(): Int = case

    fun setBoolean(v: Boolean) = set(1, v)
    fun setFloat(v: Float) = set(2, v)
    fun setInteger(v: Int) = set(3, v)
    fun setLong(v: Long) = set(4, v)
    fun setString(v: String) = set(5, v)
    fun setStringSet(v: StringSetValue) = set(6, v)
    fun setDouble(v: Double) = set(7, v)
    fun setBytes(v: ProtoBytes) = set(8, v)

    /**
     * Each getter returns its type's default (false, zero, an empty string, an empty set or empty
     * bytes) rather than throwing when the held value is of another type or absent.
     */
    fun getBoolean(): Boolean = value as? Boolean ?: false
    fun getFloat(): Float = value as? Float ?: 0f
    fun getInteger(): Int = value as? Int ?: 0
    fun getLong(): Long = value as? Long ?: 0L
    fun getString(): String = value as? String ?: ""
    fun getStringSet(): StringSetValue = value as? StringSetValue ?: StringSetValue.newBuilder().build()
    fun getDouble(): Double = value as? Double ?: 0.0
    fun getBytes(): ProtoBytes = value as? ProtoBytes ?: ProtoBytes.copyFrom(EmptyBytes.EMPTY, 0, 0)

    /**
     * Setting a new case replaces the previous value, so only one value is held at a time, as in a
     * protobuf oneof.
     */
    private fun set(case: Int, v: Any) {
        this.case = case
        value = v
    }

    internal fun encode(): ByteArray = ProtoWriter2().apply {
        // Branches on the runtime type, not on case. An unset value (null) matches no branch and
        // encodes to an empty message. Floats and doubles are written as their raw IEEE bits.
        when (val v = value) {
            is Boolean -> varint(1, if (v) 1L else 0L)
            is Float -> fixed32(2, java.lang.Float.floatToRawIntBits(v))
            is Int -> varint(3, v.toLong())
            is Long -> varint(4, v)
            is String -> string(5, v)
            is StringSetValue -> bytes(6, v.encode())
            is Double -> fixed64(7, java.lang.Double.doubleToRawLongBits(v))
            is ProtoBytes -> bytes(8, v.toByteArray())
        }
    }.bytes()

    companion object {
        @JvmStatic
        fun newBuilder() = ProtoBuilder(PreferenceValue(0, null)) { PreferenceValue(it.case, it.value) }

        // A later value field replaces an earlier one, so the last in the bytes wins, and unknown
        // fields are skipped. Field 1 is true for any nonzero varint, and field 3 keeps only the
        // low 32 bits.
        internal fun decode(bytes: ByteArray): PreferenceValue {
            val result = PreferenceValue(0, null)
            ProtoReader2(bytes).forEachField { field, reader ->
                when (field) {
                    1 -> result.set(1, reader.varint() != 0L)
                    2 -> result.set(2, java.lang.Float.intBitsToFloat(reader.fixed32()))
                    3 -> result.set(3, reader.varint().toInt())
                    4 -> result.set(4, reader.varint())
                    5 -> result.set(5, reader.string())
                    6 -> result.set(6, StringSetValue.decode(reader.lengthDelimited()))
                    7 -> result.set(7, java.lang.Double.longBitsToDouble(reader.fixed64()))
                    8 -> reader.lengthDelimited().let { result.set(8, ProtoBytes.copyFrom(it, 0, it.size)) }
                    else -> reader.skip()
                }
            }
            return result
        }
    }
}

/** The whole file: field 1 holds one (name, value) entry per preference. */
class PreferencesProto private constructor(private val preferences: MutableMap<String, PreferenceValue>) {
    /**
     * Returns the same live map that mutablePreferencesMap returns, not a snapshot.
     */
    fun preferencesMap(): Map<String, PreferenceValue> = preferences

    /**
     * Writes go straight into this message, so a message already built should be copied through
     * copyOnWrite first.
     */
    fun mutablePreferencesMap(): MutableMap<String, PreferenceValue> = preferences

    /**
     * Encodes each preference as an entry message (name in field 1, encoded value in field 2), in
     * map order.
     */
    private fun entries(): List<ByteString> = preferences.map { (name, value) ->
        ByteString(ProtoWriter2().apply { string(1, name); bytes(2, value.encode()) }.bytes())
    }

    /**
     * Encodes every entry afresh to sum their sizes, so calling this and then writeTo encodes each
     * entry twice.
     */
    @Suppress("UNUSED_PARAMETER")
    fun serializedSize(unused: Any?): Int = entries().sumOf { CodedOutputStream.f(1, it) }

    /**
     * Writes each entry as field 1 in map order, the layout parseFrom reads back.
     */
    fun writeTo(out: CodedOutputStream) {
        for (entry in entries()) out.p(1, entry)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = ProtoBuilder(PreferencesProto(LinkedHashMap())) { PreferencesProto(LinkedHashMap(it.preferences)) }

        /**
         * Reads the entire stream into memory, then walks its top-level fields, skipping any field
         * other than 1.
         */
        @JvmStatic
        fun parseFrom(stream: InputStream): PreferencesProto {
            val result = PreferencesProto(LinkedHashMap())
            ProtoReader2(stream.readBytes()).forEachField { field, reader ->
                if (field != 1) {
                    reader.skip()
                    return@forEachField
                }
                // An entry without a value field stores an unset value (case 0).
                var name = ""
                var value = PreferenceValue.newBuilder().build()
                ProtoReader2(reader.lengthDelimited()).forEachField { entryField, entry ->
                    when (entryField) {
                        1 -> name = entry.string()
                        2 -> value = PreferenceValue.decode(entry.lengthDelimited())
                        else -> entry.skip()
                    }
                }
                // A name repeated later in the file replaces the earlier value but keeps the first
                // position in the LinkedHashMap.
                result.preferences[name] = value
            }
            return result
        }
    }
}

/** Writes protobuf fields into a byte array. */
internal class ProtoWriter2 {
    private val out = ByteArrayOutputStream()

    /**
     * Base-128 varint: writes 7 bits per byte, low group first, with the high bit set on every
     * byte but the last. Example: 300 becomes 0xAC 0x02. Negative values use all 64 bits and so
     * take ten bytes.
     */
    private fun raw(value: Long) {
        var v = value
        while (v and 0x7FL.inv() != 0L) {
            out.write(((v and 0x7F) or 0x80).toInt())
            v = v ushr 7
        }
        out.write(v.toInt())
    }

    /**
     * The tag is the field number shifted left by 3, with the wire type in the low bits; field 5
     * with wire type 2 gives 42.
     */
    private fun tag(field: Int, wireType: Int) = raw(((field shl 3) or wireType).toLong())

    fun varint(field: Int, value: Long) {
        tag(field, 0)
        raw(value)
    }

    fun fixed32(field: Int, value: Int) {
        tag(field, 5)
        // Writes the low byte first (little-endian); ByteArrayOutputStream.write keeps only the
        // low 8 bits of each int.
        for (i in 0 until 4) out.write(value ushr (8 * i))
    }

    fun fixed64(field: Int, value: Long) {
        tag(field, 1)
        for (i in 0 until 8) out.write((value ushr (8 * i)).toInt())
    }

    /**
     * Wire type 2 is a varint length followed by the raw bytes; strings and nested messages both
     * use it.
     */
    fun bytes(field: Int, value: ByteArray) {
        tag(field, 2)
        raw(value.size.toLong())
        out.write(value)
    }

    fun string(field: Int, value: String) = bytes(field, value.toByteArray(Charsets.UTF_8))

    fun bytes(): ByteArray = out.toByteArray()
}

/** Reads the fields of one protobuf message; malformed input throws InvalidProtoException. */
internal class ProtoReader2(private val data: ByteArray) {
    /**
     * Cursor into data; forEachField loops until it reaches the end.
     */
    private var pos = 0
    /**
     * Wire type of the field being visited; skip depends on it, so it is meaningful only inside a
     * forEachField callback.
     */
    private var wireType = 0

    private fun byte(): Int {
        if (pos >= data.size) throw InvalidProtoException("Truncated message.")
        return data[pos++].toInt() and 0xFF
    }

    /**
     * Accepts up to ten 7-bit groups (shifts 0 through 63); a continuation bit past that throws.
     * Example: 0xAC 0x02 yields 44 + (2 shl 7) = 300.
     */
    private fun raw(): Long {
        var result = 0L
        var shift = 0
        while (shift < 64) {
            val b = byte()
            result = result or ((b and 0x7F).toLong() shl shift)
            if (b and 0x80 == 0) return result
            shift += 7
        }
        throw InvalidProtoException("Malformed varint.")
    }

    /**
     * The callback must consume the field's payload by reading or skipping it, or the next tag
     * would be read from payload bytes.
     */
    fun forEachField(block: (field: Int, reader: ProtoReader2) -> Unit) {
        while (pos < data.size) {
            val tag = raw().toInt()
            wireType = tag and 7
            val field = tag ushr 3
            // Field number 0 is not valid in protobuf, so a zero field marks corrupt input.
            if (field == 0) throw InvalidProtoException("Invalid tag.")
            block(field, this)
        }
    }

    fun varint(): Long = raw()

    fun fixed32(): Int {
        var v = 0
        // Assembles the bytes little-endian, mirroring ProtoWriter2.fixed32.
        for (i in 0 until 4) v = v or (byte() shl (8 * i))
        return v
    }

    fun fixed64(): Long {
        var v = 0L
        for (i in 0 until 8) v = v or (byte().toLong() shl (8 * i))
        return v
    }

    /**
     * Checks the declared length against the remaining bytes before copying; a negative length
     * from an oversized varint also throws. Returns a copy and moves pos past the payload.
     */
    fun lengthDelimited(): ByteArray {
        val length = raw().toInt()
        if (length < 0 || pos + length > data.size) throw InvalidProtoException("Truncated message.")
        return data.copyOfRange(pos, pos + length).also { pos += length }
    }

    fun string(): String = String(lengthDelimited(), Charsets.UTF_8)

    /**
     * Skips by the last tag's wire type; any type other than 0, 1, 2 or 5 throws.
     */
    fun skip() {
        when (wireType) {
            0 -> raw()
            1 -> fixed64()
            2 -> lengthDelimited()
            5 -> fixed32()
            else -> throw InvalidProtoException("Unsupported wire type $wireType.")
        }
    }
}
