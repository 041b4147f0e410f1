package unnamed

/** A slot shared between threads; [kind] tells what it holds (a scheduler's Handler, an actor's state). */
class SharedHolder(@JvmField val kind: Byte) {
    @Volatile
    @JvmField
    var target: Any? = null
}
