/*
 * Lists two media kinds, MOVIE then SERIES, ordinals 0 and 1.
 */
package unnamed

enum class MediaKind {
    MOVIE,
    SERIES,
}
