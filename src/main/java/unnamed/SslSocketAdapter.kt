/*
 * Gives SocketAdapter a second name; both names mean one type.
 */
package unnamed

typealias SslSocketAdapter = SocketAdapter
