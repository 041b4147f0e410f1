package unnamed

import kotlinx.serialization.json.JsonElement

class JsonValueReader(private val reader: JsonTreeReader) {
    suspend operator fun invoke(pending: DeepRecursiveScope<Unit, JsonElement>): JsonElement {
        val tokens = reader.tokens
        // Dispatch on the next token code; any unlisted code goes to tokens.fail with an error.
        return when (tokens.peek().toInt()) {
            1 -> reader.readPrimitive(true)
            0 -> reader.readPrimitive(false)
            6 -> reader.readObject(pending)
            8 -> reader.readArray()
            else -> tokens.fail("Can't begin reading element, unexpected token")
        }
    }
}
