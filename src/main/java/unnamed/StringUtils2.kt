package unnamed

import java.net.URI

object StringUtils2 {
    private val SECRET_PARAMS = setOf("username", "user", "password", "pass", "pwd", "token", "key", "auth", "mac")

    // The address without its secrets: user info and credential query values become "***".
    @JvmStatic
    fun normalize(url: String): String {
        val uri = runCatching { URI(url) }.getOrNull() ?: return url
        var result = url
        uri.rawUserInfo?.let { result = result.replaceFirst("$it@", "***@") }
        val query = uri.rawQuery ?: return result
        val masked = query.split('&').joinToString("&") { part ->
            val name = part.substringBefore('=')
            if ('=' in part && name.lowercase() in SECRET_PARAMS) "$name=***" else part
        }
        return result.replaceFirst("?$query", "?$masked")
    }
}
