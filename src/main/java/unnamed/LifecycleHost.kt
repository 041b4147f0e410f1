/*
 * Gives androidx's LifecycleOwner a second name in this package.
 */
package unnamed

typealias LifecycleHost = androidx.lifecycle.LifecycleOwner
