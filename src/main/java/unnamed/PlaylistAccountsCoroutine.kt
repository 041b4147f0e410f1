/*
 * Builds a PlaylistAccount for each stored playlist from its connection details, or, for any kind
 * other than 0, calls service.refresh(0L) and returns Unit. Each playlist gets a seed string based
 * on its type. The seed is hashed with SHA-256 into a cache key for service.accountCache. On a
 * miss, the id and key are stretched from the seed with PBKDF2 and written back. Playlists with an
 * unknown type or incomplete details produce no seed and are left out.
 */
package unnamed

import java.security.MessageDigest
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope

class PlaylistAccountsCoroutine(private val service: SearchRepository, private val kind: Byte) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        return when (kind.toInt()) {
            0 -> {
                val playlists = service.bindingIdentityFor.dependency().loadAll()
                val accounts = ArrayList<PlaylistAccount>()
                for (playlist in playlists) {
                    val type = playlist.type
                    val source = playlist.source
                    val credentials = service.credentialsParser.parse(playlist.credentials)
                    // Each seed joins a lowercase type tag and the identifying fields with
                    // newlines. An M3U source that AccountKeys.normalizeUrl rejects gives null, so
                    // that playlist is skipped.
                    val seed: String? = when (type) {
                        "M3U" -> AccountKeys.normalizeUrl(source)?.let { "m3u\n$it" }
                        "STALKER" -> {
                            // The MAC is trimmed and uppercased with Locale.ROOT, so " aa:bb " and
                            // "AA:BB" give the same seed and therefore the same keys.
                            val macAddress = (credentials as? StalkerCredentials)?.macAddress?.trim()?.uppercase(Locale.ROOT)
                            val url = AccountKeys.normalizeUrl(source)
                            if (!macAddress.isNullOrEmpty() && url != null) "stalker\n$url\n$macAddress" else null
                        }
                        "XTREAM" -> {
                            val xtream = (credentials as? XtreamCredentials)
                                ?.takeUnless { it.username.isBlank() || it.password.isBlank() }
                            // The Xtream seed holds only the username and password, not the
                            // source, so two Xtream playlists with equal credentials map to the
                            // same account.
                            if (xtream != null) "xtream\n${xtream.username}\n${xtream.password}" else null
                        }
                        else -> null
                    }
                    val account = if (seed == null) {
                        null
                    } else {
                        val digest = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray(Charsets.UTF_8))
                        val cacheKey = CryptoUtils.encode(digest)
                        // The lock covers only this lookup and the later store, not the slow
                        // derivation, so concurrent callers that miss on the same key may each
                        // derive it.
                        var keys = synchronized(service.accountCache) { service.accountCache[cacheKey] }
                        if (keys == null) {
                            // PBKDF2-HMAC-SHA256, 20000 iterations, single output block.
                            val mac = Mac.getInstance("HmacSHA256")
                            mac.init(SecretKeySpec(seed.toByteArray(Charsets.UTF_8), "HmacSHA256"))
                            // The four bytes append block index 1 in big-endian form after the
                            // salt, which is the input for the first PBKDF2 block.
                            var block = mac.doFinal(AccountKeys.SALT + byteArrayOf(0, 0, 0, 1))
                            val derived = block.copyOf(block.size)
                            // One round is already done, so 19999 more make 20000 in total. Each
                            // round feeds the previous MAC output back in and XORs it into
                            // derived.
                            for (i in 0 until 19999) {
                                block = mac.doFinal(block)
                                for (j in derived.indices) {
                                    derived[j] = (derived[j].toInt() xor block[j].toInt()).toByte()
                                }
                            }
                            // The id keeps only the first 24 characters of the encoded
                            // "account-id" derivation, while the key stays as raw bytes.
                            val accountId = CryptoUtils.encode(CryptoUtils.derive("account-id", derived)).take(24)
                            val accountKey = CryptoUtils.derive("account-key", derived)
                            keys = Pair(accountId, accountKey)
                            synchronized(service.accountCache) {
                                service.accountCache[cacheKey] = keys
                            }
                        }
                        PlaylistAccount(playlist.id, keys.first, keys.second)
                    }
                    if (account != null) {
                        accounts.add(account)
                    }
                }
                accounts
            }
            else -> {
                service.refresh(0L)
                Unit
            }
        }
    }
}
