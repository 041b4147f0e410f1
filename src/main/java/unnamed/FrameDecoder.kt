package unnamed

/** Decodes one sample of bitmap subtitles into cues, handed to [emitter]. */
interface FrameDecoder {
    fun decodeFrames(gates: ByteArray, offset: Int, length: Int, deduplicator: ParseOptions, emitter: CueConsumer)
}
