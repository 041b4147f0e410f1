/*
 * Describes one serializable structure to kotlinx.serialization. The constructor reads three
 * parallel lists from the registry: element names, element descriptors and optional flags. Each
 * element lookup then reads those lists by index, so all three lists must be in the same element
 * order.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder

/** A descriptor built from the elements registered in [registry]; [style] gives its structure kind. */
@OptIn(ExperimentalSerializationApi::class)
class SerialDescriptorImpl(
    override val serialName: String,
    style: TextStyle,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    registry: NamedRegistry,
) : SerialDescriptor {
    /** The four shared styles stand for the four structure kinds, in StructureKind's order. */
    override val kind: SerialKind = when (style) {
        TextStyle.headerStyle -> StructureKind.CLASS
        TextStyle.bodyStyle -> StructureKind.LIST
        TextStyle.captionStyle -> StructureKind.MAP
        else -> StructureKind.OBJECT
    }
    /**
     * Each entry is cast as the list is built, so an entry of the wrong type throws
     * ClassCastException when the descriptor is constructed, not when it is used.
     */
    private val names = registry.names.map { it as String }
    private val descriptors = registry.callbacks.map { it as SerialDescriptor }
    private val optional = registry.flags.map { it as Boolean }

    override fun getElementName(index: Int): String = names[index]

    /**
     * indexOf gives -1 for an unknown name, which becomes UNKNOWN_NAME; a duplicated name resolves
     * to its first index.
     */
    override fun getElementIndex(name: String): Int = names.indexOf(name).takeIf { it >= 0 } ?: CompositeDecoder.UNKNOWN_NAME

    override fun getElementDescriptor(index: Int): SerialDescriptor = descriptors[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun isElementOptional(index: Int): Boolean = optional[index]

    /**
     * For example, serialName "Foo" with elements a and b prints "Foo(a, b)".
     */
    override fun toString(): String = names.joinToString(", ", "$serialName(", ")")
}
