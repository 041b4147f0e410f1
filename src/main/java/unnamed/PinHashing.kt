package unnamed

import java.security.MessageDigest

// The stored form of a PIN or backup code: SHA-256 of the salt followed by the text, as lowercase
// hex. KeyCodec.encode writes the same form.
fun hashWithSalt(text: String, salt: ByteArray): String {
    val digest = MessageDigest.getInstance("SHA-256")
    digest.update(salt)
    digest.update(text.toByteArray(Charsets.UTF_8))
    return digest.digest().joinToString("") { "%02x".format(it) }
}

// Hex text (as pinSalt is stored) back to bytes; a trailing odd digit is ignored.
fun String.decodeBytes(): ByteArray =
    ByteArray(length / 2) { index -> substring(index * 2, index * 2 + 2).toInt(16).toByte() }
