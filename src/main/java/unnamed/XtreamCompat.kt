package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okhttp3.HttpUrl

// kotlinx.serialization and OkHttp types under the names XtreamProvider uses.
typealias q81 = JsonElement
typealias g81 = JsonArray
typealias g91 = JsonObject
typealias f21 = HttpUrl
typealias wk2 = SerializationException

object t81 {
    @JvmField
    val a: KSerializer<JsonElement> = JsonElement.serializer()
}

/** Lenient reads of Xtream JSON; the same rules as JsonHelper. */
object ParseUtils {
    val json: Json get() = JsonHelper.json

    fun asMap(element: JsonElement?): JsonObject? = JsonHelper.optObject(element)

    fun list(element: JsonElement?): List<JsonObject> = JsonHelper.objectList(element)

    fun string(obj: JsonObject, key: String): String? = JsonHelper.optString(obj, key)

    fun int(obj: JsonObject, key: String): Int? = JsonHelper.optInt(obj, key)

    fun long(obj: JsonObject, key: String): Long? = JsonHelper.optLong(obj, key)
}
