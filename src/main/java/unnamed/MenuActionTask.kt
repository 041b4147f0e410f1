package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** PlaybackActionCoroutine as the menus launch it: the choice, its screen, the item and a fourth value, by kind. */
class MenuActionTask(slot1: Any?, slot2: Any?, slot3: Any?, slot4: Any?, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    private val task = PlaybackActionCoroutine(kind.toInt(), slot1, slot2, slot3, slot4)

    override suspend fun invoke(scope: CoroutineScope) {
        task.invoke(scope)
    }
}
