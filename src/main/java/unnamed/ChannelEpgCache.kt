/*
 * Gives PageListViewModel the second name ChannelEpgCache, adding no behaviour.
 */
package unnamed

typealias ChannelEpgCache = PageListViewModel
