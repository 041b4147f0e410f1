package unnamed

/** The update could not be used: missing data, or a download that failed its checks. */
class ErrorResult(@JvmField val reason: String) : UpdateCheck

/** The update could not be stored: too little space, or the download kept failing. */
class InsufficientSpaceResult(@JvmField val reason: String) : UpdateCheck
