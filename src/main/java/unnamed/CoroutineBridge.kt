package unnamed

import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.ranges.IntProgression
import kotlin.ranges.coerceIn
import kotlin.ranges.step as stepBy

/** Shared helpers: database runners, range and bundle utilities. */
object CoroutineBridge {
    /** [perform] under the name of the work copies. */
    @JvmStatic
    fun <R> I(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        perform(db, readOnly, inTransaction, block)

    /**
     * The spec to store for [spec]: on API 23 to 25 work that needs the battery or storage not low
     * runs through WorkManager's ConstraintTrackingWorker, which gets the real worker's class name in
     * its input; otherwise [spec] itself.
     */
    @JvmStatic
    fun l0(schedulers: List<*>, spec: yh3): yh3 {
        val constraints = spec.j ?: return spec
        if (android.os.Build.VERSION.SDK_INT !in 23..25 || !(constraints.batteryNotLow || constraints.storageNotLow)) {
            return spec
        }
        val wrapped = yh3.b(spec, null, null, CONSTRAINT_TRACKING_WORKER, null, 0, 0L, 0, 0, 0L, 0, (1 shl 2).inv())
        wrapped.e = androidx.work.Data.Builder().putAll(spec.e)
            .putString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", spec.c).build()
        return wrapped
    }

    private const val CONSTRAINT_TRACKING_WORKER = "androidx.work.impl.workers.ConstraintTrackingWorker"

    /** Runs [block] on a connection of [db] on the calling thread and returns its result. */
    @JvmStatic
    fun <R> perform(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        db.useConnection(readOnly, inTransaction, block)

    /** [perform] under the name the work copies' spec queries call. */
    @JvmStatic
    fun <R> performQuery(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        perform(db, readOnly, inTransaction, block)

    @JvmStatic
    fun <R> getAllCategories(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        perform(db, readOnly, inTransaction, block)

    /** A VOD search (WorkSpecQueryTask kind 11 movies, 12 series): its rows. */
    @Suppress("UNCHECKED_CAST")
    fun getAllCategories(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, query: WorkSpecQueryTask): List<Any> =
        perform(db, readOnly, inTransaction) { query.invoke(it) } as List<Any>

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
