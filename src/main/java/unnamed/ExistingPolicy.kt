/*
 * Gives WorkManager's ExistingWorkPolicy, used when unique work already exists, a shorter name.
 */
package unnamed

typealias ExistingPolicy = androidx.work.ExistingWorkPolicy
