package unnamed

/** What builds a player request's data sources. */
typealias DataSourceProvider = androidx.media3.datasource.DataSource.Factory
