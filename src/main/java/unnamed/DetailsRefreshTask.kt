package unnamed

/** The details-screen action refresh under the name the activity launches. */
typealias DetailsRefreshTask = VodActionsCoroutine
