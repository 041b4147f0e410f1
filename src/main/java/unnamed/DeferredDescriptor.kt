/*
 * Every member forwards to original, which is created only when a member is first read. The lazy
 * initializer calls supplier once and caches the result, so supplier may refer to descriptors that
 * are not yet built when this object is constructed.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/** A descriptor built on first use, so descriptors that refer to each other can be declared. */
@OptIn(ExperimentalSerializationApi::class)
class DeferredDescriptor(private val supplier: () -> SerialDescriptor) : SerialDescriptor {
    /**
     * Uses lazy's default synchronized mode; if supplier throws, nothing is cached and the next
     * member access calls it again.
     */
    private val original: SerialDescriptor by lazy(supplier)

    override val serialName get() = original.serialName
    override val kind get() = original.kind
    override val elementsCount get() = original.elementsCount
    override fun getElementName(index: Int) = original.getElementName(index)
    override fun getElementIndex(name: String) = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int) = original.isElementOptional(index)
}
