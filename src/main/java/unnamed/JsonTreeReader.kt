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
 * The token scanner: peek() peeks the next token's code (0 literal, 1 string, 4 comma, 5 colon,
 * 6/7 object begin/end, 8/9 array begin/end, 10 end of input), fail() fails at the current offset.
 */
class JsonTokens(private val text: String) {
    private var pos = 0

    fun peek(): Byte {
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

    fun fail(message: String): Nothing = throw IllegalArgumentException("$message at offset $pos")

    fun consume(code: Int) {
        if (peek().toInt() != code) fail("Unexpected JSON token")
        pos++
    }

    fun string(): String {
        consume(1)
        val out = StringBuilder()
        while (true) {
            if (pos >= text.length) fail("Unterminated string")
            val ch = text[pos++]
            when (ch) {
                '"' -> return out.toString()
                '\\' -> {
                    if (pos >= text.length) fail("Unterminated escape")
                    when (val esc = text[pos++]) {
                        'n' -> out.append('\n')
                        't' -> out.append('\t')
                        'r' -> out.append('\r')
                        'b' -> out.append('\b')
                        'f' -> out.append('\u000c')
                        'u' -> {
                            if (pos + 4 > text.length) fail("Bad unicode escape")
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
        if (pos == start) fail("Expected a value")
        return text.substring(start, pos)
    }
}

class JsonTreeReader(text: String) {
    val tokens = JsonTokens(text)

    /** A primitive: a quoted string, or a bare literal (number, boolean, null) kept as written. */
    @OptIn(ExperimentalSerializationApi::class)
    fun readPrimitive(isString: Boolean): JsonElement {
        if (isString) return JsonPrimitive(tokens.string())
        val literal = tokens.literal()
        return if (literal == "null") JsonNull else JsonUnquotedLiteral(literal)
    }

    /** An object, for the reader that runs in [scope]; its nesting is kept on the heap, not the stack. */
    suspend fun readObject(scope: DeepRecursiveScope<Unit, JsonElement>): JsonElement = deepRead(Unit)

    private val deepRead = DeepRecursiveFunction<Unit, JsonElement> {
        when (tokens.peek().toInt()) {
            6 -> {
                tokens.consume(6)
                val content = LinkedHashMap<String, JsonElement>()
                while (tokens.peek().toInt() != 7) {
                    if (content.isNotEmpty()) tokens.consume(4)
                    val key = tokens.string()
                    tokens.consume(5)
                    content[key] = callRecursive(Unit)
                }
                tokens.consume(7)
                JsonObject(content)
            }
            8 -> {
                tokens.consume(8)
                val content = ArrayList<JsonElement>()
                while (tokens.peek().toInt() != 9) {
                    if (content.isNotEmpty()) tokens.consume(4)
                    content.add(callRecursive(Unit))
                }
                tokens.consume(9)
                JsonArray(content)
            }
            else -> read()
        }
    }

    /** An array. */
    fun readArray(): JsonElement {
        tokens.consume(8)
        val content = ArrayList<JsonElement>()
        if (tokens.peek().toInt() == 9) {
            tokens.consume(9)
            return JsonArray(content)
        }
        while (true) {
            content.add(read())
            when (tokens.peek().toInt()) {
                4 -> tokens.consume(4)
                9 -> {
                    tokens.consume(9)
                    return JsonArray(content)
                }
                else -> tokens.fail("Expected end of the array or comma")
            }
        }
    }

    /** Any value, read by plain recursion. */
    fun read(): JsonElement = when (tokens.peek().toInt()) {
        1 -> readPrimitive(true)
        0 -> readPrimitive(false)
        6 -> readObject()
        8 -> readArray()
        else -> tokens.fail("Can't begin reading element, unexpected token")
    }

    private fun readObject(): JsonElement {
        tokens.consume(6)
        val content = LinkedHashMap<String, JsonElement>()
        if (tokens.peek().toInt() == 7) {
            tokens.consume(7)
            return JsonObject(content)
        }
        while (true) {
            val key = tokens.string()
            tokens.consume(5)
            content[key] = read()
            when (tokens.peek().toInt()) {
                4 -> tokens.consume(4)
                7 -> {
                    tokens.consume(7)
                    return JsonObject(content)
                }
                else -> tokens.fail("Expected end of the object or comma")
            }
        }
    }
}
