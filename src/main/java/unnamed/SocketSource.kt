package unnamed

import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import okio.Buffer
import okio.source

/** Reads the socket of [owner] (an AppComponents of kind 6). */
class SocketSource(private val owner: AppComponents) : StreamSource {
    private val input = (owner.context as Socket).source()

    override fun read(sink: Buffer, byteCount: Long): Long = input.read(sink, byteCount)

    override fun timeout() = input.timeout()

    override fun close() = closeEnd(owner, 1)

    companion object {
        /** Marks one end closed (1 source, 2 sink); the socket closes once both are. */
        fun closeEnd(owner: AppComponents, bit: Int) {
            val closed = owner.database as AtomicInteger
            if (closed.getAndUpdate { it or bit } or bit == 3) (owner.context as Socket).close()
        }
    }
}
