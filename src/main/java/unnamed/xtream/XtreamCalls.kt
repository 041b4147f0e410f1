package unnamed.xtream

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.ResponseBody

// The short member names XtreamProvider calls on kotlinx.serialization and OkHttp objects, kept in
// their own package so they don't reach other files.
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


// A programme of the short EPG, as XtreamProvider names its parts.
fun Programme(start: Long, stop: Long, channelId: String, title: String, description: String?): unnamed.Programme =
    unnamed.Programme(start, stop, channelId, title, description)
