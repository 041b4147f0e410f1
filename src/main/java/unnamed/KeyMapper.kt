package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Resolves a button press to an action per screen: saved mapping first, then DEFAULT_KEY_MAP, then
 * KeyAction.NONE.
 */
class KeyMapper(private val remoteSource: NetworkClient) {

    companion object {
        /**
         * Hard-coded fallback mapping used when the saved map has no entry for a button.
         */
        val DEFAULT_KEY_MAP: Map<SortOrder, Map<RemoteKey, KeyAction>> = mapOf(
            SortOrder.GUIDE to mapOf(
                RemoteKey.LONG_OK to KeyAction.CONTEXT_MENU,
                RemoteKey.MENU to KeyAction.CONTEXT_MENU,
                RemoteKey.LONG_BACK to KeyAction.STOP,
                RemoteKey.INFO to KeyAction.PROGRAMME_INFO,
                RemoteKey.PLAY_PAUSE to KeyAction.PROGRAMME_INFO,
                RemoteKey.RECORD to KeyAction.RECORD,
                RemoteKey.CH_UP to KeyAction.PAGE_UP,
                RemoteKey.CH_DOWN to KeyAction.PAGE_DOWN,
                RemoteKey.FF to KeyAction.PAGE_DOWN,
                RemoteKey.RW to KeyAction.PAGE_UP,
                RemoteKey.RED to KeyAction.TOGGLE_FAVORITE,
                RemoteKey.GREEN to KeyAction.SEARCH,
                RemoteKey.YELLOW to KeyAction.RECORDINGS,
                RemoteKey.BLUE to KeyAction.SETTINGS,
                RemoteKey.LONG_MENU to KeyAction.SEARCH
            ),
            SortOrder.PLAYER to mapOf(
                RemoteKey.OK to KeyAction.INFO_PANEL,
                RemoteKey.LONG_OK to KeyAction.PLAYER_MENU,
                RemoteKey.MENU to KeyAction.PLAYER_MENU,
                RemoteKey.UP to KeyAction.INFO_PANEL,
                RemoteKey.DOWN to KeyAction.INFO_PANEL,
                RemoteKey.CH_UP to KeyAction.NEXT_CHANNEL,
                RemoteKey.CH_DOWN to KeyAction.PREV_CHANNEL,
                RemoteKey.LEFT to KeyAction.CHANNEL_LIST,
                RemoteKey.RIGHT to KeyAction.INFO_PANEL,
                RemoteKey.LONG_RIGHT to KeyAction.PROGRAMME_INFO,
                RemoteKey.LONG_UP to KeyAction.HISTORY,
                RemoteKey.LONG_DOWN to KeyAction.SEARCH,
                RemoteKey.LONG_LEFT to KeyAction.OPEN_GUIDE_GROUPS,
                RemoteKey.GUIDE to KeyAction.OPEN_GUIDE,
                RemoteKey.INFO to KeyAction.INFO_PANEL,
                RemoteKey.PLAY_PAUSE to KeyAction.PLAY_PAUSE,
                RemoteKey.LONG_PLAY_PAUSE to KeyAction.GO_LIVE,
                RemoteKey.STOP to KeyAction.STOP,
                RemoteKey.FF to KeyAction.SEEK_FORWARD,
                RemoteKey.RW to KeyAction.SEEK_BACK,
                RemoteKey.RECORD to KeyAction.RECORD,
                RemoteKey.LONG_BACK to KeyAction.STOP,
                RemoteKey.RED to KeyAction.OPEN_GUIDE,
                RemoteKey.GREEN to KeyAction.AUDIO_TRACKS,
                RemoteKey.YELLOW to KeyAction.SUBTITLES,
                RemoteKey.BLUE to KeyAction.MULTIVIEW,
                RemoteKey.LONG_MENU to KeyAction.SETTINGS
            ),
            SortOrder.VOD to mapOf(
                RemoteKey.LONG_OK to KeyAction.PLAYER_MENU,
                RemoteKey.MENU to KeyAction.PLAYER_MENU,
                RemoteKey.INFO to KeyAction.PROGRAMME_INFO,
                RemoteKey.FF to KeyAction.SEEK_FORWARD,
                RemoteKey.RW to KeyAction.SEEK_BACK,
                RemoteKey.GREEN to KeyAction.AUDIO_TRACKS,
                RemoteKey.YELLOW to KeyAction.SUBTITLES
            )
        )
    }

    /**
     * The map is only replaced as a whole, never changed in place, so readers on other threads see
     * either the old or the new map.
     */
    @Volatile
    var keyMap: Map<SortOrder, Map<RemoteKey, KeyAction>> = emptyMap()

    /**
     * The fallback is per button, not per screen. A saved PLAYER map holding only OK still sends
     * CH_UP to NEXT_CHANNEL.
     */
    fun getAction(screen: SortOrder, button: RemoteKey): KeyAction =
        (keyMap[screen]?.get(button) ?: DEFAULT_KEY_MAP[screen]?.get(button)) ?: KeyAction.NONE

    suspend fun loadKeyMap() {
        // Reads only the first emitted value; later changes are not picked up until this is called
        // again.
        val options = remoteSource.data.first() as Options
        // A blank or unreadable stored string yields an empty map, so that screen uses only
        // defaults.
        val loaded = mapOf(
            SortOrder.GUIDE to parseKeyMap(options.guideKeyMap),
            SortOrder.PLAYER to parseKeyMap(options.playerKeyMap),
            SortOrder.VOD to parseKeyMap(options.vodKeyMap)
        )
        keyMap = loaded
    }

    suspend fun storeKeyMap(screen: SortOrder, mapping: Map<RemoteKey, KeyAction>) {
        // Stored by enum name, e.g. {"RED":"OPEN_GUIDE"}. Renaming a constant makes the next load
        // skip that entry.
        val s = JsonObject(
            mapping.mapKeys { it.key.name }.mapValues { JsonPrimitive(it.value.name) }
        ).toString()
        // Persisted before memory is updated, so if the update throws, the in-memory map is
        // unchanged.
        remoteSource.update { it.withKeyMap(screen, s) }
        keyMap = if (keyMap.isEmpty()) {
            mapOf(screen to mapping)
        } else {
            // The whole mapping for this screen is replaced; other screens keep their entries.
            keyMap.toMutableMap().apply { put(screen, mapping) }
        }
    }

    /** Lenient parse of the stored map ({"OK":"INFO_PANEL", ...}). Unknown entries are skipped. */
    private fun parseKeyMap(s: String): Map<RemoteKey, KeyAction> {
        if (s.isBlank()) return emptyMap()
        return try {
            Json.parseToJsonElement(s).jsonObject.mapNotNull { (key, value) ->
                val button = runCatching { RemoteKey.valueOf(key) }.getOrNull() ?: return@mapNotNull null
                // A non-primitive value throws inside runCatching, so only that entry is dropped
                // rather than the whole map.
                val action = runCatching { KeyAction.valueOf(value.jsonPrimitive.content) }.getOrNull()
                    ?: return@mapNotNull null
                button to action
            }.toMap()
        } catch (e: Throwable) {
            // Anything that is not a JSON object, or malformed text, falls back to an empty map.
            emptyMap()
        }
    }
}
