package unnamed

/**
 * Runs a store's initializers (those AppComponents of kind 5 holds) under the store's lock: each
 * turns the stored value into a new one, written back when it differs. Returns the state after.
 */
class MigrationStep(
    private val store: StoreCore,
    private val owner: AppComponents,
    private val previous: Any?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        for (initializer in owner.state as List<*>) {
            @Suppress("UNCHECKED_CAST")
            val migrate = initializer as suspend (Any?) -> Any?
            val current = store.connection.readData()
            val updated = migrate(current)
            if (updated != current) {
                store.writeData(updated, false)
            }
        }
        return store.readState(false)
    }
}
