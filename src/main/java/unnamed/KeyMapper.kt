/*
 * Maps a remote button to a key action for each screen: a saved per-screen map is checked first,
 * then a built-in default table, then NONE. The saved maps are read from the options emitted by
 * the network client and written back to it as JSON objects of enum names. The volatile keyMap is
 * the only mutable state; it is empty until loadKeyMap or storeKeyMap runs, so lookups before that
 * use only the defaults. Each write assigns a whole new map rather than changing the current one.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import unnamed.RemoteKey as ButtonAction

class KeyMapper(private val remoteSource: NetworkClient) {

    companion object {
        /**
         * Hard-coded fallback mapping used when the saved map has no entry for a button.
         */
        val DEFAULT_KEY_MAP: Map<SortOrder, Map<ButtonAction, KeyAction>> = mapOf(
            SortOrder.GUIDE to mapOf(
                ButtonAction.LONG_OK to KeyAction.CONTEXT_MENU,
                ButtonAction.MENU to KeyAction.CONTEXT_MENU,
                ButtonAction.LONG_BACK to KeyAction.STOP,
                ButtonAction.INFO to KeyAction.PROGRAMME_INFO,
                ButtonAction.PLAY_PAUSE to KeyAction.PROGRAMME_INFO,
                ButtonAction.RECORD to KeyAction.RECORD,
                ButtonAction.CH_UP to KeyAction.PAGE_UP,
                ButtonAction.CH_DOWN to KeyAction.PAGE_DOWN,
                ButtonAction.FF to KeyAction.PAGE_DOWN,
                ButtonAction.RW to KeyAction.PAGE_UP,
                ButtonAction.RED to KeyAction.TOGGLE_FAVORITE,
                ButtonAction.GREEN to KeyAction.SEARCH,
                ButtonAction.YELLOW to KeyAction.RECORDINGS,
                ButtonAction.BLUE to KeyAction.SETTINGS,
                ButtonAction.LONG_MENU to KeyAction.SEARCH
            ),
            SortOrder.PLAYER to mapOf(
                ButtonAction.OK to KeyAction.INFO_PANEL,
                ButtonAction.LONG_OK to KeyAction.PLAYER_MENU,
                ButtonAction.MENU to KeyAction.PLAYER_MENU,
                ButtonAction.UP to KeyAction.INFO_PANEL,
                ButtonAction.DOWN to KeyAction.INFO_PANEL,
                ButtonAction.CH_UP to KeyAction.NEXT_CHANNEL,
                ButtonAction.CH_DOWN to KeyAction.PREV_CHANNEL,
                ButtonAction.LEFT to KeyAction.CHANNEL_LIST,
                ButtonAction.RIGHT to KeyAction.INFO_PANEL,
                ButtonAction.LONG_RIGHT to KeyAction.PROGRAMME_INFO,
                ButtonAction.LONG_UP to KeyAction.HISTORY,
                ButtonAction.LONG_DOWN to KeyAction.SEARCH,
                ButtonAction.LONG_LEFT to KeyAction.OPEN_GUIDE_GROUPS,
                ButtonAction.GUIDE to KeyAction.OPEN_GUIDE,
                ButtonAction.INFO to KeyAction.INFO_PANEL,
                ButtonAction.PLAY_PAUSE to KeyAction.PLAY_PAUSE,
                ButtonAction.LONG_PLAY_PAUSE to KeyAction.GO_LIVE,
                ButtonAction.STOP to KeyAction.STOP,
                ButtonAction.FF to KeyAction.SEEK_FORWARD,
                ButtonAction.RW to KeyAction.SEEK_BACK,
                ButtonAction.RECORD to KeyAction.RECORD,
                ButtonAction.LONG_BACK to KeyAction.STOP,
                ButtonAction.RED to KeyAction.OPEN_GUIDE,
                ButtonAction.GREEN to KeyAction.AUDIO_TRACKS,
                ButtonAction.YELLOW to KeyAction.SUBTITLES,
                ButtonAction.BLUE to KeyAction.MULTIVIEW,
                ButtonAction.LONG_MENU to KeyAction.SETTINGS
            ),
            SortOrder.VOD to mapOf(
                ButtonAction.LONG_OK to KeyAction.PLAYER_MENU,
                ButtonAction.MENU to KeyAction.PLAYER_MENU,
                ButtonAction.INFO to KeyAction.PROGRAMME_INFO,
                ButtonAction.FF to KeyAction.SEEK_FORWARD,
                ButtonAction.RW to KeyAction.SEEK_BACK,
                ButtonAction.GREEN to KeyAction.AUDIO_TRACKS,
                ButtonAction.YELLOW to KeyAction.SUBTITLES
            )
        )
    }

    @Volatile
    var keyMap: Map<SortOrder, Map<ButtonAction, KeyAction>> = emptyMap()

    /**
     * A saved entry wins over the default one. For example, in the VOD screen OK has no default,
     * so it resolves to NONE unless a saved map names it. A saved map that lacks RED in the guide
     * screen still gives TOGGLE_FAVORITE.
     */
    fun getAction(screen: SortOrder, button: ButtonAction): KeyAction =
        (keyMap[screen]?.get(button) ?: DEFAULT_KEY_MAP[screen]?.get(button)) ?: KeyAction.NONE

    fun resolve(screen: SortOrder, button: ButtonAction): KeyAction = getAction(screen, button)

    suspend fun loadKeyMap() {
        // first() suspends until the client emits at least once; the cast throws if that value is
        // not Options.
        val options = remoteSource.data.first() as Options
        // Every screen gets an entry, even when its stored string is blank and parses to an empty
        // map.
        val loaded = mapOf(
            SortOrder.GUIDE to parseKeyMap(options.guideKeyMap),
            SortOrder.PLAYER to parseKeyMap(options.playerKeyMap),
            SortOrder.VOD to parseKeyMap(options.vodKeyMap)
        )
        // Publishing the finished map in one assignment means concurrent getAction calls see
        // either the old map or the new one, never a half-built one.
        keyMap = loaded
    }

    suspend fun storeKeyMap(screen: SortOrder, mapping: Map<ButtonAction, KeyAction>) {
        // Produces an object such as {"OK":"INFO_PANEL"}, which is the shape parseKeyMap reads
        // back.
        val s = JsonObject(
            mapping.mapKeys { it.key.name }.mapValues { JsonPrimitive(it.value.name) }
        ).toString()
        // Persisting happens first, so if the update throws, the in-memory map stays unchanged.
        remoteSource.update { it.withKeyMap(screen, s) }
        // The map is empty only before any load or store. In that case the result holds just this
        // screen, and the other screens use their defaults.
        keyMap = if (keyMap.isEmpty()) {
            mapOf(screen to mapping)
        } else {
            // The given mapping replaces the screen's whole map, so buttons left out of it fall
            // back to the defaults.
            keyMap.toMutableMap().apply { put(screen, mapping) }
        }
    }

    /** Lenient parse of the stored map ({"OK":"INFO_PANEL", ...}). Unknown entries are skipped. */
    private fun parseKeyMap(s: String): Map<ButtonAction, KeyAction> {
        if (s.isBlank()) return emptyMap()
        return try {
            // A malformed string or a non-object value lands in the catch below, which yields an
            // empty map.
            Json.parseToJsonElement(s).jsonObject.mapNotNull { (key, value) ->
                val button = runCatching { ButtonAction.valueOf(key) }.getOrNull() ?: return@mapNotNull null
                // A value that is not a primitive, or a name with no matching constant, throws
                // inside runCatching, so only that entry is dropped.
                val action = runCatching { KeyAction.valueOf(value.jsonPrimitive.content) }.getOrNull()
                    ?: return@mapNotNull null
                button to action
            }.toMap()
        } catch (e: Throwable) {
            emptyMap()
        }
    }
}
