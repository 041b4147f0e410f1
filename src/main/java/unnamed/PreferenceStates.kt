package unnamed

/** One settings row's key and the summary it shows. */
class PreferenceState(@JvmField val key: String, @JvmField val summary: CharSequence?)

/** The settings rows as last emitted; the set of keys decides whether the screen is rebuilt. */
class PreferenceStates(private val states: List<PreferenceState>) {
    fun items(): List<PreferenceState> = states
}
