package unnamed

/** A new call for [request] made by [factory]. */
fun NetworkCall(factory: CallFactory, request: okhttp3.Request): okhttp3.Call = factory.newCall(request)
