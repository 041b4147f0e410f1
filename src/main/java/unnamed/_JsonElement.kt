package unnamed

/** An immutable run of bytes; [utf8] holds its text once it is known. */
class _JsonElement(@JvmField val data: ByteArray) {
    @JvmField var utf8: String? = null
}
