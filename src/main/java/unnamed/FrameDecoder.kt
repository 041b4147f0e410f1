package unnamed

/** Decodes one sample of bitmap subtitles into cues, handed to [emitter]. */
interface FrameDecoder {
    /** How new cues relate to earlier ones (media3's cue replacement behaviour; 2 replaces them). */
    fun getKind(): Int

    fun decodeFrames(gates: ByteArray, offset: Int, length: Int, deduplicator: ParseOptions, emitter: CueConsumer)
}
