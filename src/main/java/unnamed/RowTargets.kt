package unnamed

/** A row as its column values, in the order the SQL of the target that inserts it binds them. */
open class TableRow(@JvmField val values: Array<Any?>)

class ChannelRowValues(values: Array<Any?>) : TableRow(values)

class EpgCallback(values: Array<Any?>) : TableRow(values)

class ItemUpdateCallback(values: Array<Any?>) : TableRow(values)

/** A DAO's row writer as SwitchContinuation's insert kinds (4, 8, 18) call it: [sql] takes one row's values. */
open class RowTarget<T : TableRow>(sql: String) {
    @JvmField
    val adapter = RowInserter<T>(sql) { it.values }
}

class ChannelTarget(sql: String) : RowTarget<ChannelRowValues>(sql)

class EpgRowTarget(sql: String) : RowTarget<EpgCallback>(sql)

class ItemRowTarget(sql: String) : RowTarget<ItemUpdateCallback>(sql)
