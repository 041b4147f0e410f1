package unnamed

/** A query with its SQL and the binding of its arguments to a program. */
interface RoomQuery {
    fun getSql(): String

    fun bindTo(program: SqlProgram)
}

/** Where a query's arguments are bound, by 1-based index. */
interface SqlProgram {
    fun bindLong(index: Int, value: Long)

    fun bindDouble(index: Int, value: Double)

    fun bindString(value: String, index: Int)

    fun bindBlob(index: Int, value: ByteArray)

    fun bindNull(index: Int)
}

/**
 * A query's SQL and its arguments, kept by 1-based index: the type code (1 long, 2 double, 3 string,
 * 4 blob, 5 null) and the value in the array of that type.
 */
class PooledQuery(@JvmField val sql: String, argCount: Int) {
    @JvmField val bindingTypes = IntArray(argCount + 1)
    @JvmField val longBindings = LongArray(argCount + 1)
    @JvmField val doubleBindings = DoubleArray(argCount + 1)
    @JvmField val stringBindings = arrayOfNulls<String>(argCount + 1)
    @JvmField val blobBindings = arrayOfNulls<ByteArray>(argCount + 1)
}
