package unnamed

import java.io.IOException

/** Writing the downloaded file failed, as opposed to reading from the network. */
class WriteFailedException(cause: IOException) : IOException(cause)
