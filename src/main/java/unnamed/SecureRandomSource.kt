package unnamed

import java.security.SecureRandom

/** The app's source of random keys and nonces. */
object SecureRandomSource {
    @JvmField
    val random = SecureRandom()
}
