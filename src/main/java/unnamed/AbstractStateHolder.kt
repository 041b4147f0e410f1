package unnamed

/** The collector slots of a state holder: the array, how many are taken and where to look next. */
abstract class AbstractStateHolder {
    @JvmField var slots: Array<Slot?>? = null
    @JvmField var slotCount: Int = 0
    @JvmField var nextIndex: Int = 0
}
