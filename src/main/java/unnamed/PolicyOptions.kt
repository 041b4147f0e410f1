package unnamed

/** What a policy carries over from the previous one. */
open class PolicyOptions
