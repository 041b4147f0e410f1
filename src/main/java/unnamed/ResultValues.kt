package unnamed

/** Boxes a value the way a suspend function returning Result hands it back. */
object ResultValues {
    @JvmStatic
    fun box(value: Any?): Any = Result.success(value)
}
