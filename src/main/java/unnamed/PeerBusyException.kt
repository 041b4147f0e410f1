package unnamed

import java.io.IOException

/** The peer is syncing with another device (HTTP 409); the sync is tried again shortly. */
class PeerBusyException : IOException("peer busy")
