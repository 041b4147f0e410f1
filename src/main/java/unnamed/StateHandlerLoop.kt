/*
 * Gives DataStoreUpdater a second name; both names mean one type.
 */
package unnamed

typealias StateHandlerLoop = DataStoreUpdater
