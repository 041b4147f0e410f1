package unnamed

/** The sync engine role of a PlayerBridge (snapshots of the library over its database). */
interface BridgeComponent

/** The splash installer role of a PlayerBridge (install over its activity). */
interface BridgeService
