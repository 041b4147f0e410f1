package unnamed

import android.os.Handler
import android.os.Looper
import java.util.zip.DataFormatException
import java.util.zip.Inflater

object MediaUtil {
    @JvmField
    val EMPTY_BYTE_ARRAY = ByteArray(0)

    /** A handler on the current thread's looper (the main one when it has none), with [callback]. */
    @JvmStatic
    fun createHandlerForCurrentLooper(callback: Handler.Callback?): Handler =
        Handler(Looper.myLooper() ?: Looper.getMainLooper(), callback)

    /** Microseconds to milliseconds; the unset time (Long.MIN_VALUE + 1) and end of source stay as they are. */
    @JvmStatic
    fun usToMs(timeUs: Long): Long = androidx.media3.common.util.Util.usToMs(timeUs)

    @JvmStatic
    fun msToUs(timeMs: Long): Long = androidx.media3.common.util.Util.msToUs(timeMs)

    /** A handler on [looper], or on the current thread's looper (the main one when it has none). */
    @JvmStatic
    fun createHandler(looper: Looper?): Handler = Handler(looper ?: Looper.myLooper() ?: Looper.getMainLooper())

    @JvmStatic
    fun constrain(value: Int, min: Int, max: Int): Int = maxOf(min, minOf(value, max))

    /**
     * Inflates the bytes left in [input] into [output] (from position 0, limit = inflated size).
     * False when the data is not a complete zlib stream.
     */
    @JvmStatic
    fun inflate(input: ByteReader, output: ByteReader, inflater: Inflater): Boolean {
        if (input.bytesLeft() <= 0) return false
        if (output.data.size < input.bytesLeft()) output.data = ByteArray(input.bytesLeft() * 2)
        inflater.setInput(input.data, input.position, input.bytesLeft())
        try {
            var size = 0
            while (true) {
                size += inflater.inflate(output.data, size, output.data.size - size)
                if (inflater.finished()) {
                    output.reset(size, output.data)
                    return true
                }
                if (inflater.needsDictionary() || inflater.needsInput()) return false
                if (size == output.data.size) output.data = output.data.copyOf(output.data.size * 2)
            }
        } catch (e: DataFormatException) {
            return false
        } finally {
            inflater.reset()
        }
    }
}
