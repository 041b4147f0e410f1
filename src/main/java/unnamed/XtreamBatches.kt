package unnamed

// The movie/series collector of an Xtream import (StreamBatchCollector2) reads the provider and
// its sink under these names.
typealias XtreamImporter = XtreamProvider

typealias BatchSink = LoadSink

/** The playlist the provider imports into (the provider keeps its id as defaultTime). */
val XtreamProvider.playlistId: Long get() = defaultTime

suspend fun LoadSink.send(items: List<Any?>) = saveAll(items)
