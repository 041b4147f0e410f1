/*
 * Gives PlaylistType a second name; both names mean one type.
 */
package unnamed

typealias SourceType = PlaylistType
