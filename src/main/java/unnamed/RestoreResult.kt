package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.OutputStream

// What a restore brought back, for the summary dialog.
class RestoreResult(
    val playlists: Int,
    val favorites: Int,
    val groups: Int,
    val passwordsRestored: Boolean,
    val strippedAddresses: Int,
    val profiles: Int,
)

// The address to restore for a backed-up playlist (kind 0) or guide source (kind 1): the full one
// from the decrypted secrets when there is one, else the stored (normalized) one.
class CredentialMasker(private val secrets: BackupSecrets?, private val kind: Int) : (Any?) -> String {
    fun mask(item: Any?): Any = invoke(item)

    override fun invoke(item: Any?): String = when (kind) {
        0 -> (item as Playlist).let { secrets?.urls?.get(it.key) ?: it.url }
        else -> (item as HistoryBackup).let { secrets?.historyUrls?.get(it.id) ?: it.url }
    }
}

object ProgrammeCleaner {
    // Runs the restore steps in one transaction, all of them or none; the steps' own database
    // calls join it on this thread.
    suspend fun runInTransaction(database: ConnectionManagerHolder, block: suspend () -> Unit) {
        withContext(Dispatchers.IO) {
            database.useConnection(false, true) { runBlocking { block() } }
        }
    }

    /** The samples in a FLAC frame from its block size key; keys 6 and 7 read the size from [data]. */
    @JvmStatic
    fun readBlockSize(blockSizeKey: Int, data: ParsableByteArray): Int = when (blockSizeKey) {
        1 -> 192
        in 2..5 -> 576 shl (blockSizeKey - 2)
        6 -> data.readUnsignedByte() + 1
        7 -> data.readUnsignedShort() + 1
        in 8..15 -> 256 shl (blockSizeKey - 8)
        else -> -1
    }
}

// Names the backup files call on their collaborators.
val BackupReader.activeProfiles: ActiveProfileManager get() = profileManager
val BackupReader.profileRepository: ActiveProfileManager get() = profileManager
val BackupReader.settingsRepository: AppComponents get() = components
val BackupReader.credentialsParser: SessionRef get() = session

fun SessionRef.parse(credentials: String?): PlaylistRequest? =
    credentials?.let { runCatching { decryptCredentials(it) }.getOrNull() }

suspend fun BackupReader.writeBackup(out: OutputStream, password: String?) =
    BackupExporter(this, password, out).export()

suspend fun BackupReader.restoring(backup: BackupSource, passphrase: String?): RestoreResult =
    SavedCredentialsLoader(backup, passphrase, this).load()

@Suppress("UNCHECKED_CAST")
val AppComponents.settings: kotlinx.coroutines.flow.Flow<AppSettings>
    get() = queue as kotlinx.coroutines.flow.Flow<AppSettings>
val AppComponents.json: kotlinx.serialization.json.Json get() = (state as JsonCodec).json
fun AppComponents.decodeSettings(json: String?): AppSettings = parseSettings(json)
suspend fun AppComponents.loadSettings(transform: Transformer): Any? = updateSettings(transform)
