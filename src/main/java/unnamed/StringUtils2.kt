package unnamed

import java.net.URI

object StringUtils2 {
    private val SECRET_PARAMS = setOf("username", "user", "password", "pass", "pwd", "token", "key", "auth", "mac")

    // The address without its secrets: user info and credential query values become "***".
    @JvmStatic
    fun normalize(url: String): String {
        val uri = runCatching { URI(url) }.getOrNull() ?: return maskUnparsed(url)
        var result = url
        uri.rawUserInfo?.let { result = result.replaceFirst("$it@", "***@") }
        val query = uri.rawQuery ?: return result
        return maskQuery(result, query)
    }

    // Masks user info and credential query values of an address that URI cannot parse.
    private fun maskUnparsed(url: String): String {
        val result = url.replaceFirst(Regex("^([A-Za-z][A-Za-z0-9+.-]*://)[^/?#]*@"), "$1***@")
        val query = result.substringAfter('?', "").substringBefore('#')
        if (query.isEmpty()) return result
        return maskQuery(result, query)
    }

    // The credential values of [query], part of [url], become "***".
    private fun maskQuery(url: String, query: String): String {
        val masked = query.split('&').joinToString("&") { part ->
            val name = part.substringBefore('=')
            if ('=' in part && name.lowercase() in SECRET_PARAMS) "$name=***" else part
        }
        return url.replaceFirst("?$query", "?$masked")
    }
}
