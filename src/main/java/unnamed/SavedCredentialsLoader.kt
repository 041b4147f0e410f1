/*
 * Restores a backup into the app: it decrypts the optional saved credentials, counts playlists and
 * entries whose masked form contains "***", writes the data in one database transaction, and then
 * restores the profile prompt and the settings. Decryption runs first because both maskers and the
 * transaction use the decrypted secrets, and a wrong passphrase throws before anything is written.
 * The result summarizes counts and whether secrets were present.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Base64
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class SavedCredentialsLoader(private val source: BackupSource, private val passphrase: String?, private val reader: BackupReader) {
    suspend fun load(): RestoreResult {
        val profiles = source.profiles
        val playlists = source.playlists
        val encrypted = source.encryptedCredentials
        val settingsJson = source.settingsJson

        // A null result means no secrets; the maskers then receive null.
        val creds = decryptCredentials(encrypted)
        val secrets: Map<Int, String> = creds?.secrets ?: emptyMap()

        val masker1 = CredentialMasker(creds, 0)
        var maskedPlaylists = 0
        for (p in playlists) {
            val s = masker1.mask(p) as String
            if (s.contains("***")) { ++maskedPlaylists }
        }
        val masker2 = CredentialMasker(creds, 1)
        var maskedEntries = 0
        for (e in source.entries) {
            val s = masker2.mask(e) as String
            if (s.contains("***")) { ++maskedEntries }
        }
        val maskedCount = maskedPlaylists + maskedEntries

        val database = reader.database
        val coroutine = SyncCoroutine(reader, source, masker1, secrets, masker2, null)
        ProgrammeCleaner.runInTransaction(database, coroutine)

        if (profiles.isNotEmpty()) {
            (reader.activeProfiles.settings.value as SharedPreferences).edit().putBoolean("ask_who_is_watching", source.askWhoIsWatching).apply()
        }
        reader.activeProfiles.setActiveProfile(1L)

        // Backup settings replace the current ones, except for the PIN hash and salt, the keymap
        // guide flag and the onboarding flag, which are kept from the settings already on the
        // device.
        val settings = reader.components.decodeSettings(settingsJson)
        val current = (reader.components.queue as Flow<AppSettings>).first()
        val merged = settings.copy(pinHash = current.pinHash, pinSalt = current.pinSalt, keymapGuide = current.keymapGuide, onboardingDone = current.onboardingDone)
        reader.components.loadSettings(TaggedFunction(merged, 17))

        // The reported profile count is at least 1, even for a backup with no profiles.
        return RestoreResult(playlists.size, source.favorites.size, source.groups.size, secrets.isNotEmpty(), maskedCount, profiles.size.coerceAtLeast(1))
    }

    private fun decryptCredentials(encrypted: String?): BackupSecrets? {
        val pass = passphrase
        // A missing blob or a missing or empty passphrase means no credentials are restored, not
        // an error.
        if (encrypted == null || pass == null || pass.isEmpty()) return null
        // Layout: 16 bytes for key derivation, a 12-byte GCM IV, then the ciphertext.
        val decrypted: String? = try {
            // Any failure here becomes null, including input shorter than 28 bytes and a GCM tag
            // check that fails under a wrong key.
            val bytes = Base64.decode(encrypted, 2)
            val salt = bytes.copyOfRange(0, 16)
            val iv = bytes.copyOfRange(16, 28)
            val instance = Cipher.getInstance("AES/GCM/NoPadding")
            instance.init(2, BackupReader.deriveKey(pass, salt), GCMParameterSpec(128, iv))
            val plain = instance.doFinal(bytes, 28, bytes.size - 28)
            String(plain, StandardCharsets.UTF_8)
        } catch (e: Throwable) {
            null
        }
        // A blob that cannot be decrypted aborts the whole load with this exception.
        if (decrypted == null) throw BackupException("Wrong passphrase for the saved credentials")
        return reader.json.decodeFromString(BackupSecrets.serializer(), decrypted)
    }
}
