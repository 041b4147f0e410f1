/*
 * Lets this package refer to OkHttp's Response as CallResponse.
 */
package unnamed

typealias CallResponse = okhttp3.Response
