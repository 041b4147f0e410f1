package unnamed

import kotlinx.serialization.json.JsonElement

class JsonValueReader(private val reader: g83) {
    suspend operator fun invoke(pending: DeepRecursiveScope<Unit, JsonElement>): JsonElement {
        val c = reader.c
        // Dispatch on the next token code; any unlisted code goes to c.q with an error.
        return when (c.u().toInt()) {
            1 -> reader.f(true)
            0 -> reader.f(false)
            6 -> reader.d(pending)
            8 -> reader.c()
            else -> c.q("Can't begin reading element, unexpected token")
        }
    }
}
