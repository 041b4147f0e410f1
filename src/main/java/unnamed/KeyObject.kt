package unnamed

/** A lock object; [kind] tells which structure it guards. */
class KeyObject(@JvmField val kind: Byte)
