/*
 * Clears every row of each named table in array order, one DELETE per name.
 */
package unnamed

suspend fun DbConnection.deleteTables(tableNames: Array<String>) {
    for (table in tableNames) {
        executeSql("DELETE FROM `$table`")
    }
}
