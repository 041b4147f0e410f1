package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The settings as PinVerifier reads and changes them (PIN hash, salt and lock state). */
class SecureDeletionQueue(private val component: AppComponent) {
    val queue: Flow<AppSettings> get() = component.settings

    /** Stores the settings [transform] makes from the current ones. */
    suspend fun update(transform: Transformer): Any? = component.components.updateSettings(transform)
}

suspend fun <T> Flow<T>.firstValue(): T = first()
