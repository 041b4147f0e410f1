package unnamed

import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.ranges.IntProgression
import kotlin.ranges.coerceIn
import kotlin.ranges.step as stepBy

/** Shared helpers: database runners, range and bundle utilities. */
object CoroutineBridge {
    /** Runs [block] on a connection of [db] on the calling thread and returns its result. */
    @JvmStatic
    fun <R> perform(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        db.useConnection(readOnly, inTransaction, block)

    @JvmStatic
    fun <R> getAllCategories(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        perform(db, readOnly, inTransaction, block)

    @JvmStatic
    suspend fun <R> performSuspending(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        db.useConnectionSuspending(readOnly, inTransaction, block)

    @JvmStatic
    suspend fun <R> runDatabaseCall(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        performSuspending(db, readOnly, inTransaction, block)

    @JvmStatic
    fun createState(value: Any?): StateFlowHolder = StateFlowHolder(MutableStateFlow(value))

    @JvmStatic
    fun coerceIn(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun step(progression: IntProgression, step: Int): IntProgression = progression.stepBy(step)

    @JvmStatic
    fun bundleOf(vararg pairs: Pair2<String, Any?>): Bundle =
        androidx.core.os.bundleOf(*pairs.map { it.first to it.second }.toTypedArray())
}
