package unnamed

import android.util.Base64
import java.net.URI
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A playlist's sync account: devices with the same playlist login derive the same id and key. */
class PlaylistAccount(@JvmField val playlistId: Long, @JvmField val accountId: String, @JvmField val key: ByteArray)

object AccountKeys {
    /** The PBKDF2 salt of the account derivation; every device uses the same one. */
    @JvmField
    val SALT: ByteArray = "fenrevel-sync-account-v1".toByteArray(Charsets.UTF_8)

    /**
     * The playlist URL as one account sees it: scheme and host lower-cased, default port and
     * trailing slashes dropped. Null for anything but an http(s) URL with a host.
     */
    fun normalizeUrl(url: String?): String? {
        val uri = runCatching { URI(url?.trim() ?: return null) }.getOrNull() ?: return null
        val scheme = uri.scheme?.lowercase(Locale.ROOT) ?: return null
        if (scheme != "http" && scheme != "https") return null
        val host = uri.host?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() } ?: return null
        val port = if (uri.port == -1 || (scheme == "http" && uri.port == 80) || (scheme == "https" && uri.port == 443)) "" else ":${uri.port}"
        val path = uri.rawPath.orEmpty().trimEnd('/')
        val query = uri.rawQuery?.let { "?$it" }.orEmpty()
        return "$scheme://$host$port$path$query"
    }
}

object CryptoUtils {
    /** URL-safe Base64 without padding or line breaks. */
    fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    /** A sub-key for [label]: HMAC-SHA256 of the label under [key]. */
    fun derive(label: String, key: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(label.toByteArray(Charsets.UTF_8))
    }
}
