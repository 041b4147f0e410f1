package unnamed

import java.io.IOException

/** A stream failure that reconnecting will not cure, so recording stops at once. */
class PermanentStreamException(message: String?) : IOException(message)
