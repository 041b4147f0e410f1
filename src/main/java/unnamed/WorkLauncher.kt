/*
 * Gives the work library's internal launcher the local name WorkLauncher.
 */
package unnamed

typealias WorkLauncher = androidx.work.impl.WorkLauncher
