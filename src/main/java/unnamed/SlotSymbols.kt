/*
 * Two distinct marker objects, told apart by identity as Slot state values.
 */
package unnamed

object SlotSymbols {
    @JvmField val NONE = Any()
    @JvmField val PENDING = Any()
}
