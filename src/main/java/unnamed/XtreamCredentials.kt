/*
 * Holds an Xtream account's username and password as a playlist request.
 */
package unnamed

data class XtreamCredentials(
    @JvmField val username: String,
    @JvmField val password: String,
) : PlaylistRequest
