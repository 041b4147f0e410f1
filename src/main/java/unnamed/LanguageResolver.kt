package unnamed

import android.content.Context

object LanguageResolver {
    /** The languages of the current configuration. */
    @JvmStatic
    fun resolve(context: Context): AppLanguage =
        AppLanguage.of(context.resources.configuration.locales.toLanguageTags())
}
