/*
 * Backs the settings screen with suspend helpers and with two roles chosen by its constructor. As
 * a PlaylistSource, open downloads the M3U from the client in first and the address in second. As
 * a suspend lambda, invoke acts only for kind 4, reading first, second and third as view model,
 * guide address and settings screen for downloadGuide. The other methods take their inputs as
 * parameters and ignore these fields.
 */
package unnamed

import android.net.Uri
import androidx.preference.Preference
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Suspend blocks used by the settings screen. */
internal class PreferenceCoroutine : PlaylistSource, suspend (CoroutineScope) -> Any? {
    /**
     * Picks what invoke does, and only 4 has an effect.
     */
    private val kind: Byte
    /**
     * The meaning of the three slots depends on kind, and each is cast when it is used.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor() : this(null, null, null, null, (-1).toByte())

    // Kind 0 is the playlist source of an M3U address (client, url, guide url); kind 4 adds a
    // guide address from the settings (graph, url, settings screen). The completion slot is unused.
    constructor(first: Any?, second: Any?, third: Any?, @Suppress("UNUSED_PARAMETER") completion: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /** Downloads the M3U file; a failed request ends in NetworkException. */
    override suspend fun open(): InputStream {
        val response = fetchResponse(first as HttpClient, second as String, "", emptyMap())
        if (!response.isSuccessful) {
            // The response is closed before throwing, because the caller gets no body to close.
            response.close()
            throw NetworkException("Playlist download failed: HTTP ${response.code}")
        }
        // On success the caller owns the returned stream.
        return response.body!!.byteStream()
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Any other kind returns Unit without doing any work.
        if (kind.toInt() == 4) downloadGuide(first as VodViewModel, second as String, third as SettingsFragment)
        return Unit
    }

    suspend fun probeClient(client: HttpClient, first: String, second: String): Any? {
        return AppUtils.fetch(client, first, second, emptyMap()).body.string()
    }

    suspend fun runRequest(request: ProfileRequest, queryArgs: QueryArgs, block: suspend (Any?) -> Any?): Any? {
        return request.execute(queryArgs, block)
    }

    suspend fun saveSources(database: DatabaseHolder, list: List<EpisodeDetails>, playlist: AccountRecord) {
        // Every episode is mapped with the playlist's id and saved in one insert.
        database.db.itemDao().insertAll(list.map { EntityMapper.toEntity(it, playlist.id) })
    }

    suspend fun refreshPreference(settings: SettingsFragment, preference: Preference, viewModel: VodViewModel) {
        // The summary is built on the IO dispatcher, and the preference update is then handed to
        // runOnUi.
        val summary = withContext(Dispatchers.IO) { settings.loadSummary(viewModel) }
        settings.runOnUi(PreferenceUpdate(preference, summary, 0))
    }

    suspend fun downloadGuide(viewModel: VodViewModel, url: String, settings: SettingsFragment) {
        // An address with no host, such as a bare path, is named "Guide".
        val name = Uri.parse(url).host ?: "Guide"
        val guideId = viewModel.guides.add(name, url, null)
        ViewUtils.showToast(settings.requireContext(), "Downloading guide…")
        settings.refresh()
        // The download runs in the owner's scope, so this method returns before it finishes.
        settings.owner().scope.launch { viewModel.downloadGuide(guideId, settings) }
    }

    suspend fun testConnection(preference: Preference, viewModel: VodViewModel, playlist: AccountRecord) {
        // The summary shows a progress text first and is then overwritten with the outcome.
        preference.x("Testing…")
        val result = viewModel.database.testConnection(playlist)
        // A null error means the test succeeded.
        val error = result.exceptionOrNull()
        preference.x(
            if (error == null) "Connection OK"
            else "Failed: ${AppUtils.errorMessage(error)}"
        )
    }

    suspend fun applyKeyMap(keyMapper: KeyMapper, order: SortOrder, settings: SettingsFragment) {
        keyMapper.update(order, emptyMap())
        // The screen is refreshed only after the key map update returns.
        settings.refresh()
    }
}
