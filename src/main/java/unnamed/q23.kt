package unnamed

/** How a transaction takes its lock (SQLite's BEGIN DEFERRED / IMMEDIATE / EXCLUSIVE). */
enum class q23 {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE,
}
