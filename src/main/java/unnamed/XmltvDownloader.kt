package unnamed

import okhttp3.OkHttpClient

/** Fetches guide and stream data over HTTP with the app's [client]. */
class XmltvDownloader(@JvmField val client: OkHttpClient)
