package unnamed

typealias Body = okhttp3.ResponseBody

/** The body of a response that has one; a network response always does. */
fun CallResponse.toBody(): Body = checkNotNull(body) { "response has no body" }
