/*
 * Gives Xtream parsing code short names for JsonHelper's lenient readers. Each member only
 * forwards to the matching JsonHelper function, so missing or mistyped values are handled exactly
 * as JsonHelper handles them.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Lenient reads of Xtream JSON; the same rules as JsonHelper. */
object ParseUtils {
    /**
     * A getter, so JsonHelper.json is read again on every access rather than stored.
     */
    val json: Json get() = JsonHelper.json

    fun asMap(element: JsonElement?): JsonObject? = JsonHelper.optObject(element)

    fun list(element: JsonElement?): List<JsonObject> = JsonHelper.objectList(element)

    fun string(obj: JsonObject, key: String): String? = JsonHelper.optString(obj, key)

    fun int(obj: JsonObject, key: String): Int? = JsonHelper.optInt(obj, key)

    fun long(obj: JsonObject, key: String): Long? = JsonHelper.optLong(obj, key)
}
