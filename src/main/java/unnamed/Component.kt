package unnamed

/** One part of an AppComponents of kind 12 (three are held beside its item list). */
interface Component
