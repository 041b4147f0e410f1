package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Lenient reads of provider JSON, where numbers often come as strings and the other way round.
object JsonHelper {
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun optObject(element: JsonElement?): JsonObject? = element as? JsonObject

    // The objects of an array; anything else gives an empty list.
    fun objectList(element: JsonElement?): List<JsonObject> =
        (element as? JsonArray)?.filterIsInstance<JsonObject>().orEmpty()

    // A present, non-null, non-blank primitive as text.
    fun optString(obj: JsonObject, key: String): String? {
        val value = obj[key] as? JsonPrimitive ?: return null
        if (value is JsonNull) return null
        return value.content.ifBlank { null }
    }

    fun optInt(obj: JsonObject, key: String): Int? = optString(obj, key)?.trim()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }

    fun optLong(obj: JsonObject, key: String): Long? = optString(obj, key)?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

    // true, "true" and any non-zero number count as true.
    fun optBoolean(obj: JsonObject, key: String): Boolean {
        val text = optString(obj, key)?.trim() ?: return false
        return text.equals("true", ignoreCase = true) || (text.toDoubleOrNull() ?: 0.0) != 0.0
    }
}

fun JsonObject.stringOrNull(key: String): String? = JsonHelper.optString(this, key)

fun JsonObject.longOrNull(key: String): Long? = JsonHelper.optLong(this, key)

fun JsonObject.doubleOrNull(key: String): Double? = JsonHelper.optString(this, key)?.trim()?.toDoubleOrNull()
