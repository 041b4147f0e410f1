package unnamed

import java.util.UUID

/** A fragment as its manager's store keeps it: identity, whether added, and its child manager. */
open class FragmentNode {
    /** The unique id the store keys the fragment by. */
    @JvmField var who: String = UUID.randomUUID().toString()
    @JvmField var added = false
    @JvmField var retainInstance = false
    lateinit var childManager: FragmentRegistry
    /** The manager the fragment is added to. */
    lateinit var parentManager: FragmentRegistry
}
