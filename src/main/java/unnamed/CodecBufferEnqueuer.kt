/*
 * Declares the operations of a component that queues input buffers to a MediaCodec, covering clear
 * and secure input, flushing, codec parameters, start, shutdown and waiting for queued work.
 */
package unnamed

import android.os.Bundle

/** Queues input buffers to a MediaCodec. */
interface CodecBufferEnqueuer {
    fun start()

    fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int)

    fun queueSecureInputBuffer(index: Int, cryptoInfo: CodecCryptoInfo, presentationTimeUs: Long, flags: Int)

    fun flush()

    fun shutdown()

    fun waitUntilQueueingComplete()

    fun setParameters(params: Bundle)
}
