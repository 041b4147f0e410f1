package unnamed

/** The base a policy is built on; DEFAULT is the empty one. */
open class PolicyConfig {
    companion object {
        @JvmField
        val DEFAULT = PolicyConfig()
    }
}
