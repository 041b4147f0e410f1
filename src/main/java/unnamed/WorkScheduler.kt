/*
 * Lets this package refer to the work library's manager as WorkScheduler.
 */
package unnamed

typealias WorkScheduler = androidx.work.WorkManager
