package unnamed

import java.io.OutputStream

/** Passes writes through to [out] but leaves it open on close, so the caller can sync it first. */
class NonClosingOutputStream(private val out: OutputStream) : OutputStream() {
    override fun write(b: Int) = out.write(b)

    override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

    override fun flush() = out.flush()

    override fun close() {
        // The owner closes the underlying stream.
    }
}
