package unnamed

import coil.size.Size
import coil.size.SizeResolver

/** Always resolves to [size]. */
class FixedSizeResolver(private val size: Size) : SizeResolver {
    override suspend fun size(): Size = size
}
