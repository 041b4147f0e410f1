package unnamed

import java.math.BigInteger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The AES-CTR cipher that encrypts a download as it is written. */
object StreamCipher {
    /**
     * A cipher for [key] and the 16-byte counter [iv], positioned at byte [offset] of the stream,
     * so a resumed download continues the same key stream.
     */
    @JvmStatic
    fun create(key: ByteArray, iv: ByteArray, offset: Long): Cipher {
        val block = offset / 16
        val counter = BigInteger(1, iv).add(BigInteger.valueOf(block))
        val bytes = counter.toByteArray()
        val start = ByteArray(16)
        val copy = minOf(16, bytes.size)
        System.arraycopy(bytes, bytes.size - copy, start, 16 - copy, copy)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(start))
        val skip = (offset % 16).toInt()
        if (skip > 0) cipher.update(ByteArray(skip))
        return cipher
    }
}
