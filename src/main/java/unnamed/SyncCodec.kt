package unnamed

import android.util.Base64
import java.security.GeneralSecurityException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json

/**
 * The sync protocol's JSON and its sealing: payloads are encrypted and authenticated with AES-GCM
 * under a key made from the shared secret, bound to the request by its associated data.
 */
object SyncCodec {
    @JvmField
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /** Binds a message to its path, sender, receiver, table list and direction. */
    @JvmStatic
    fun associatedData(path: String, senderId: String, receiverId: String, tables: List<String>, reply: Boolean): ByteArray =
        listOf(path, senderId, receiverId, tables.joinToString(","), if (reply) "reply" else "request")
            .joinToString("\n").toByteArray(Charsets.UTF_8)

    /** Base64 of a fresh 12-byte nonce followed by the encrypted [plain]. */
    @JvmStatic
    fun seal(plain: String, associatedData: ByteArray, secret: ByteArray): String {
        val nonce = ByteArray(12).also { NonceCodec.random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(secret), GCMParameterSpec(128, nonce))
        cipher.updateAAD(associatedData)
        return Base64.encodeToString(nonce + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** The text inside [sealed], or null when it was not sealed with this secret and data. */
    @JvmStatic
    fun open(sealed: String, associatedData: ByteArray, secret: ByteArray): String? {
        return try {
            val bytes = Base64.decode(sealed, Base64.NO_WRAP)
            if (bytes.size < 12 + 16) return null
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key(secret), GCMParameterSpec(128, bytes, 0, 12))
            cipher.updateAAD(associatedData)
            String(cipher.doFinal(bytes, 12, bytes.size - 12), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun key(secret: ByteArray) = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret), "AES")
}
