package unnamed

import java.net.Socket
import okio.Buffer
import okio.sink

/** Writes to the socket of [owner] (an AppComponents of kind 6). */
class SocketSink(private val owner: AppComponents) : StreamSink {
    private val output = (owner.context as Socket).sink()

    override fun write(source: Buffer, byteCount: Long) = output.write(source, byteCount)

    override fun flush() = output.flush()

    override fun timeout() = output.timeout()

    override fun close() {
        output.flush()
        SocketSource.closeEnd(owner, 2)
    }
}
