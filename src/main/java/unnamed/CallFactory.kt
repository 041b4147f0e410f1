/*
 * Gives OkHttp's Call.Factory a name within this package.
 */
package unnamed

typealias CallFactory = okhttp3.Call.Factory
