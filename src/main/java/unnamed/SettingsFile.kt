package unnamed

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The one preferences DataStore that holds the app settings ("settings"), built on first use. */
class SettingsFile private constructor(@JvmField val name: String) {
    @Volatile
    @JvmField
    var instance: DataStore<Preferences>? = null

    @JvmField
    val lock = Any()

    @JvmField
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The settings store has no migrations. */
    fun produceMigrations(context: Context): List<DataMigration<Preferences>> = emptyList()

    companion object {
        @JvmField
        val delegate = SettingsFile("settings")
    }
}
