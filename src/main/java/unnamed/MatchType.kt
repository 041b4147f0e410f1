/*
 * Lists two match kinds, EXACT_ID then SUNIQUE_NAME, ordinals 0 and 1.
 */
package unnamed

enum class MatchType {
    EXACT_ID,
    UNIQUE_NAME,
}
