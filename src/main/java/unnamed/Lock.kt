/*
 * Gives the kotlinx.coroutines suspending Mutex the name Lock in this package.
 */
package unnamed

typealias Lock = kotlinx.coroutines.sync.Mutex
