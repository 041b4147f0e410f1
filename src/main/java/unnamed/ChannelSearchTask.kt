package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The text a group menu asked for, applied to [group]: a picked sort order, or (query first) the
 * group's new name.
 */
class ChannelSearchTask private constructor(
    private val actions: ChannelActions,
    private val group: GroupFlagRow,
    private val query: String,
    private val onDone: Action,
    private val rename: Boolean,
) : suspend (CoroutineScope) -> Unit {

    constructor(actions: ChannelActions, group: GroupFlagRow, sort: String, onDone: Action, completion: Continuation<*>?) :
        this(actions, group, sort, onDone, false)

    constructor(name: String, actions: ChannelActions, group: GroupFlagRow, onDone: Action, completion: Continuation<*>?) :
        this(actions, group, name, onDone, true)

    override suspend fun invoke(scope: CoroutineScope) {
        if (rename) actions.renameGroup(group, query, onDone) else actions.sortGroup(group, query, onDone)
    }
}
