/*
 * Names AdFeedRepository FeedLoader, the type FeedFetchTask locks and updates.
 */
package unnamed

typealias FeedLoader = AdFeedRepository
