package unnamed

import kotlinx.coroutines.flow.Flow

/** The app settings as the download manager and the key maps read and change them. */
class NetworkClient(private val component: AppComponent) {
    val settings: Flow<AppSettings> get() = component.settings

    val data: Flow<AppSettings> get() = component.settings

    /** Stores the settings [transform] makes from the current ones. */
    suspend fun update(transform: (AppSettings) -> AppSettings) {
        component.components.updateSettings(object : Transformer {
            override fun invoke(p1: Any?): Any? = transform(p1 as AppSettings)
        })
    }
}
