package unnamed

/** A signed-in connection to a remote service: its calls and where its tokens come from. */
interface RemoteSession {
    val api: Api
    val tokenSource: TokenSource

    interface Api {
        fun call(payload: RemotePayload, token: String?): RemoteCall
    }

    interface TokenSource {
        suspend fun fetchToken(): String?
    }

    interface RemoteCall {
        /** Sends the call; a failed one throws. */
        fun execute()
    }
}
