package unnamed

/** A policy built by a PolicyFactory. */
interface Policy
