package unnamed

import android.net.Uri
import org.json.JSONObject
import java.io.InputStream

/** An HLS content steering manifest: where and when to reload it, and the pathways by priority. */
class SteeringManifest(
    @JvmField val reloadUri: Uri?,
    /** TTL in ms; C.TIME_UNSET when the manifest gives none. */
    @JvmField val reloadIntervalMs: Long,
    @JvmField val pathwayPriority: List<String>,
) {
    companion object {
        @JvmStatic
        fun parse(input: InputStream): SteeringManifest {
            val json = try {
                JSONObject(input.bufferedReader().readText())
            } catch (e: org.json.JSONException) {
                throw ContentParseException.forMalformedManifest(e.message, e)
            }
            val reloadUri = json.optString("RELOAD-URI").takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
            val ttl = json.optLong("TTL", -1L)
            val pathways = json.optJSONArray("PATHWAY-PRIORITY")
            val priority = if (pathways == null) emptyList() else List(pathways.length()) { pathways.getString(it) }
            return SteeringManifest(reloadUri, if (ttl >= 0) ttl * 1000 else -9223372036854775807L, priority)
        }
    }
}
