package unnamed

import java.io.InputStream

// Opens the playlist file of a source; the caller closes the stream.
interface DbTask {
    suspend fun open(): InputStream
}

fun interface PlaylistSource : DbTask {
    override suspend fun open(): InputStream
}
