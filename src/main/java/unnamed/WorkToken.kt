/*
 * Names the work library's start-stop token WorkToken within this package.
 */
package unnamed

typealias WorkToken = androidx.work.impl.StartStopToken
