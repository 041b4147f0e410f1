/*
 * Gives ContextCheckingCollector a second name; both denote one type.
 */
package unnamed

typealias CheckedCollector = ContextCheckingCollector
