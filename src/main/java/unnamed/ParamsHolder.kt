package unnamed

/** Preferences being edited: their values by key; [put] replaces one. */
class ParamsHolder(@JvmField val values: MutableMap<PreferenceKey, Any?> = LinkedHashMap()) {
    fun put(key: PreferenceKey, value: Any?) {
        values[key] = value
    }
}
