package unnamed

/** A TLS cipher suite by its Java name; [byName] holds every suite registered so far. */
class CipherSuite(val javaName: String) {
    override fun toString(): String = javaName

    companion object {
        @JvmField val byName: MutableMap<String, CipherSuite> = LinkedHashMap()
    }
}
