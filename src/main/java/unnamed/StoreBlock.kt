package unnamed

/** The read block the store runs in its connection's read scope: reads the stored value. */
class StoreBlock(private val kind: Int) : suspend (StoreBlock.Scope, Boolean) -> Any? {
    /** What a connection's read scope offers the block. */
    interface Scope {
        suspend fun readData(): Any?
    }

    override suspend fun invoke(scope: Scope, locked: Boolean): Any? = scope.readData()
}
