package unnamed

import java.io.InputStream

// Opens the playlist file of a source; the caller closes the stream.
fun interface PlaylistSource {
    suspend fun open(): InputStream
}
