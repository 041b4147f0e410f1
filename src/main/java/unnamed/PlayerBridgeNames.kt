package unnamed

import androidx.media3.datasource.HttpDataSource
import androidx.media3.decoder.CryptoInfo

// media3 types under the names PlayerBridge uses.

typealias HttpResponseCodeException = HttpDataSource.InvalidResponseCodeException

typealias CodecCryptoInfo = CryptoInfo
