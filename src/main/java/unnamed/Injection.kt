package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import java.io.InputStream

/** The app graph as reached from a context. */
class Injection private constructor(private val graph: AppComponent) {
    fun repositories(): AppComponent = graph

    /** Reads and checks backup files. */
    @JvmField val backupCodec = BackupCodec(graph)

    /** The graph's backup reader, built only when a backup is read. */
    class BackupCodec(private val graph: AppComponent) {
        fun decode(input: InputStream): BackupSource = graph.backupReader.readBackup(input)
    }

    companion object {
        fun from(context: Context): Injection = Injection(context.appComponent().component())
    }
}

fun Fragment.appContext(): Context = requireContext().applicationContext
