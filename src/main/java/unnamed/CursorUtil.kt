package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import com.fenrevel.player.system.SyncKeepAliveService
import java.io.Closeable
import kotlin.jvm.internal.TypeIntrinsics
import kotlinx.coroutines.CoroutineScope

/**
 * Small shared helpers: statement columns and arguments, the accent colour, closing and
 * suppressing, and the keep-alive service start.
 */
object CursorUtil {

    /** The ARGB colour of the accent chosen in the settings. */
    @JvmStatic
    fun accentColor(context: Context): Int = AppUtils.loadAccent(context).color

    @JvmStatic
    fun getAccentColor(context: Context): Int = accentColor(context)

    /** Index of the named column, or -1 when the statement has no such column. */
    @JvmStatic
    fun getColumnIndex(statement: SqlStatement, name: String): Int {
        val count = statement.getColumnCount()
        for (i in 0 until count) {
            val column = statement.getColumnName(i)
            if (name == column || "`$name`" == column) return i
        }
        return -1
    }

    @JvmStatic
    fun getColumnIndexOrThrow(statement: SqlStatement, name: String): Int = s43.w(statement, name)

    @JvmStatic
    fun bindArgs(program: SupportSQLiteProgram, args: Array<Any?>) {
        SimpleSQLiteQuery.bind(program, args)
    }

    @JvmStatic
    fun x(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun addSuppressed(first: Throwable, second: Throwable) {
        if (first !== second) first.addSuppressed(second)
    }

    @JvmStatic
    fun checkIndex(index: Int, size: Int): Int {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException()
        return index
    }

    /** Closes after a block; a failure while closing is added to the block's own failure. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeFailure: Throwable) {
                addSuppressed(cause, closeFailure)
            }
        }
    }

    /** Starts the sync keep-alive service in the foreground. */
    @JvmStatic
    fun start(context: Context) {
        val intent = Intent(context, SyncKeepAliveService::class.java)
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    /** Fails unless the value is a function of the given arity. */
    @JvmStatic
    fun validateArity(arity: Int, function: Any?) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity)
    }

    /** Runs the block each time the owner is started, cancelling it when the owner stops. */
    @Suppress("UNCHECKED_CAST")
    suspend fun runInLifecycle(owner: LifecycleOwner, block: Function2<Any?, Any?, Any?>) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block as suspend CoroutineScope.() -> Unit)
    }
}
