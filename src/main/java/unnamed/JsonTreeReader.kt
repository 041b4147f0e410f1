package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral

// Reads JSON text into a JsonElement tree (JsonValueReader picks the reader by the next token).


/**
 * The token scanner: u() peeks the next token's code (0 literal, 1 string, 4 comma, 5 colon,
 * 6/7 object begin/end, 8/9 array begin/end, 10 end of input), q() fails at the current offset.
 */
class JsonTokens(private val text: String) {
    private var pos = 0

    fun u(): Byte {
        while (pos < text.length && text[pos].isWhitespace()) pos++
        if (pos >= text.length) return 10
        return when (text[pos]) {
            '"' -> 1
            ',' -> 4
            ':' -> 5
            '{' -> 6
            '}' -> 7
            '[' -> 8
            ']' -> 9
            else -> 0
        }
    }

    fun q(message: String): Nothing = throw IllegalArgumentException("$message at offset $pos")

    fun consume(code: Int) {
        if (u().toInt() != code) q("Unexpected JSON token")
        pos++
    }

    fun string(): String {
        consume(1)
        val out = StringBuilder()
        while (true) {
            if (pos >= text.length) q("Unterminated string")
            val ch = text[pos++]
            when (ch) {
                '"' -> return out.toString()
                '\\' -> {
                    if (pos >= text.length) q("Unterminated escape")
                    when (val esc = text[pos++]) {
                        'n' -> out.append('\n')
                        't' -> out.append('\t')
                        'r' -> out.append('\r')
                        'b' -> out.append('\b')
                        'f' -> out.append('\u000c')
                        'u' -> {
                            if (pos + 4 > text.length) q("Bad unicode escape")
                            out.append(text.substring(pos, pos + 4).toInt(16).toChar())
                            pos += 4
                        }
                        else -> out.append(esc)
                    }
                }
                else -> out.append(ch)
            }
        }
    }

    fun literal(): String {
        val start = pos
        while (pos < text.length && text[pos] !in ",:{}[]\"" && !text[pos].isWhitespace()) pos++
        if (pos == start) q("Expected a value")
        return text.substring(start, pos)
    }
}

class g83(text: String) {
    val c = JsonTokens(text)

    /** A primitive: a quoted string, or a bare literal (number, boolean, null) kept as written. */
    @OptIn(ExperimentalSerializationApi::class)
    fun f(isString: Boolean): JsonElement {
        if (isString) return JsonPrimitive(c.string())
        val literal = c.literal()
        return if (literal == "null") JsonNull else JsonUnquotedLiteral(literal)
    }

    /** An object, for the reader that runs in [scope]; its nesting is kept on the heap, not the thread's stack. */
    suspend fun d(scope: DeepRecursiveScope<Unit, JsonElement>): JsonElement = deepRead(Unit)

    private val deepRead = DeepRecursiveFunction<Unit, JsonElement> {
        when (c.u().toInt()) {
            6 -> {
                c.consume(6)
                val content = LinkedHashMap<String, JsonElement>()
                while (c.u().toInt() != 7) {
                    if (content.isNotEmpty()) c.consume(4)
                    val key = c.string()
                    c.consume(5)
                    content[key] = callRecursive(Unit)
                }
                c.consume(7)
                JsonObject(content)
            }
            8 -> {
                c.consume(8)
                val content = ArrayList<JsonElement>()
                while (c.u().toInt() != 9) {
                    if (content.isNotEmpty()) c.consume(4)
                    content.add(callRecursive(Unit))
                }
                c.consume(9)
                JsonArray(content)
            }
            else -> read()
        }
    }

    /** An array. */
    fun c(): JsonElement {
        c.consume(8)
        val content = ArrayList<JsonElement>()
        if (c.u().toInt() == 9) {
            c.consume(9)
            return JsonArray(content)
        }
        while (true) {
            content.add(read())
            when (c.u().toInt()) {
                4 -> c.consume(4)
                9 -> {
                    c.consume(9)
                    return JsonArray(content)
                }
                else -> c.q("Expected end of the array or comma")
            }
        }
    }

    /** Any value, read by plain recursion. */
    fun read(): JsonElement = when (c.u().toInt()) {
        1 -> f(true)
        0 -> f(false)
        6 -> readObject()
        8 -> c()
        else -> c.q("Can't begin reading element, unexpected token")
    }

    private fun readObject(): JsonElement {
        c.consume(6)
        val content = LinkedHashMap<String, JsonElement>()
        if (c.u().toInt() == 7) {
            c.consume(7)
            return JsonObject(content)
        }
        while (true) {
            val key = c.string()
            c.consume(5)
            content[key] = read()
            when (c.u().toInt()) {
                4 -> c.consume(4)
                7 -> {
                    c.consume(7)
                    return JsonObject(content)
                }
                else -> c.q("Expected end of the object or comma")
            }
        }
    }
}
