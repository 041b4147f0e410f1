package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The details screen's list actions on the active profile's VOD lists: "list" toggles My list
// (favorites of a kind), "forget" drops continue-watching rows (history of a kind).

/** A history row of the active profile: [listKey] is its kind, [ref] the item. */
class ListEntry(@JvmField val listKey: String, @JvmField val ref: String)

typealias ProfileStore = ActiveProfileManager

fun ActiveProfileManager.activeProfileId(): Long = currentProfileId()

@Suppress("UNCHECKED_CAST")
private fun <T> callSuspending(continuation: Continuation<*>, work: suspend () -> T): Any? =
    work.startCoroutineUninterceptedOrReturn(continuation as Continuation<T>)

fun VodLibrary.isInList(itemId: String, list: String, continuation: Continuation<*>): Any? =
    callSuspending(continuation) { isFavorite(list, itemId) }

fun VodLibrary.toggleList(itemId: String, list: String, continuation: Continuation<*>): Any? =
    callSuspending(continuation) { toggleFavorite(list, itemId) }

/** The active profile's history rows of the items [ids], at most [limit]. */
fun VodLibrary.findEntries(ids: List<String>, limit: Int, continuation: Continuation<*>): Any? =
    callSuspending(continuation) {
        val marks = ids.joinToString(", ") { "?" }
        database.query(
            "SELECT kind, ref FROM history WHERE profileId = ? AND ref IN ($marks) LIMIT ?",
            profiles.getActiveProfileId(), *ids.toTypedArray(), limit.toLong(),
        ) { ListEntry(it.string("kind"), it.string("ref")) }
    }

/** Deletes the history row of [itemId] in list [listKey] of profile [profileId]. */
class ListEntryStatement(
    private val profileId: Long,
    private val itemId: String,
    private val listKey: String,
    private val mode: Byte,
) : (SqlDatabase) -> Unit {
    override fun invoke(db: SqlDatabase) {
        db.write("DELETE FROM history WHERE profileId = ? AND kind = ? AND ref = ?", profileId, listKey, itemId)
    }
}

/** Whether the categories have been loaded ("all" is always among them then). */
val VodBrowseFragment.categoriesLoaded: Boolean get() = categories.isNotEmpty()

/** Reselecting with the selection restored leaves focus where it is instead of moving it to the top. */
var VodBrowseFragment.restoreSelection: Boolean
    get() = !focusPending
    set(value) {
        focusPending = !value
    }

/** Loads the categories again and opens "all". */
fun VodBrowseFragment.reloadAll(continuation: Continuation<*>): Any? = callSuspending(continuation) { loadCategories() }
