/*
 * Describes a list of one element type for kotlinx.serialization: every index maps to the same
 * element descriptor, and element names are the decimal indices.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/** Descriptor of a list-like collection of one element type; subclasses give the serial name. */
@OptIn(ExperimentalSerializationApi::class)
abstract class ContainerDescriptor(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.LIST
    override val elementsCount: Int get() = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * Parses the name back into an index: "3" gives 3, and a non-numeric name throws.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    /**
     * Only the sign of the index is checked; no element is ever optional.
     */
    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptor

    /**
     * Two descriptors match on serial name and element descriptor, whatever their subclass, and
     * hashCode combines the same two values.
     */
    override fun equals(other: Any?): Boolean =
        other is ContainerDescriptor && elementDescriptor == other.elementDescriptor && serialName == other.serialName

    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}
