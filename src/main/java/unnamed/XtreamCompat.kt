package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.ResponseBody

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

fun <T> Json.a(deserializer: DeserializationStrategy<T>, text: String): T = decodeFromString(deserializer, text)

fun HttpUrl.f(): HttpUrl.Builder = newBuilder()

val HttpUrl.i: String get() = toString()

// Appends input[pos, limit) as one path segment.
@Suppress("UNUSED_PARAMETER")
fun HttpUrl.Builder.f(pos: Int, limit: Int, input: String, addTrailingSlash: Boolean, alreadyEncoded: Boolean): HttpUrl.Builder =
    if (alreadyEncoded) addEncodedPathSegment(input.substring(pos, limit)) else addPathSegment(input.substring(pos, limit))

fun HttpUrl.Builder.a(name: String, value: String?): HttpUrl.Builder = addQueryParameter(name, value)

fun HttpUrl.Builder.b(): HttpUrl = build()

val Response.n: ResponseBody get() = body!!

fun ResponseBody.n(): String = string()

fun ResponseBody.c(): java.io.InputStream = byteStream()

/** Lenient reads of Xtream JSON; the same rules as JsonHelper. */
object ParseUtils {
    val json: Json get() = JsonHelper.json

    fun asMap(element: JsonElement?): JsonObject? = JsonHelper.optObject(element)

    fun list(element: JsonElement?): List<JsonObject> = JsonHelper.objectList(element)

    fun string(obj: JsonObject, key: String): String? = JsonHelper.optString(obj, key)

    fun int(obj: JsonObject, key: String): Int? = JsonHelper.optInt(obj, key)

    fun long(obj: JsonObject, key: String): Long? = JsonHelper.optLong(obj, key)
}
