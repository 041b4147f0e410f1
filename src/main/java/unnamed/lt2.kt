package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A MutableStateFlow whose compare-and-set write is d: a null expect sets the value unconditionally. */
interface lt2 : MutableStateFlow<Any?> {
    fun d(expect: Any?, update: Any?): Boolean
}
