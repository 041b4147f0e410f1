/*
 * ValuePair is Kotlin's Pair under another name, with first and second.
 */
package unnamed

typealias ValuePair<A, B> = Pair<A, B>
