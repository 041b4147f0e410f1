package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Locked items opened with the PIN; they stay open until the app process ends. */
object PinActions {
    private val unlocked: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun unlock(graph: AppComponent, holder: Holder, source: Playlist) {
        unlocked.add("${source.key}:${holder.id}")
    }

    fun isUnlocked(source: Playlist, holder: Holder): Boolean = "${source.key}:${holder.id}" in unlocked
}
