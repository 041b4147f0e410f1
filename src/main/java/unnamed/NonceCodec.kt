package unnamed

import android.util.Base64
import java.security.SecureRandom

/** Random nonces for sync requests and their text form. */
object NonceCodec {
    @JvmField
    val random: SecureRandom = SecureRandomSource.random

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
