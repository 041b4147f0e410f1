/*
 * Gives ChannelEntry3 a second name; both names refer to one type.
 */
package unnamed

typealias SearchFragment = ChannelEntry3
