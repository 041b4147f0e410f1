package unnamed

/** The body of a call made through a RemoteSession. */
interface RemotePayload
