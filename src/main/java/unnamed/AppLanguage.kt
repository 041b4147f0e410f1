package unnamed

/** The UI languages in effect, as BCP 47 tags; one instance per tag list, so it compares by identity. */
class AppLanguage private constructor(val tags: String) {
    companion object {
        private val known = HashMap<String, AppLanguage>()

        @JvmStatic
        fun of(tags: String): AppLanguage = synchronized(known) { known.getOrPut(tags) { AppLanguage(tags) } }
    }
}
