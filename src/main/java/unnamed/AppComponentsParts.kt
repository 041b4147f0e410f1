package unnamed

// The parts of AppComponents kinds that nothing in the app builds or reads back (kind 21's arrays and
// pool, kind 13's three arguments, the companion's shared defaults). Only their types are used, so they
// declare no members.

/** An array part of AppComponents kind 21, created with its initial capacity. */
class CompactArray(@Suppress("UNUSED_PARAMETER") initialCapacity: Int)

/** The pool part of AppComponents kind 21. */
class ItemPool

/** The first argument of AppComponents kind 13. */
interface ComplexityInfo

/** The second argument of AppComponents kind 13. */
interface PropertySet

/** The third argument of AppComponents kind 13. */
interface TargetInfo

/** The defaults AppComponents' companion shares as SHARED. */
class ComponentDefaults
