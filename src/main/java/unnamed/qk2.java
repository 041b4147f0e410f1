/*
 * Gives kotlinx.serialization descriptors short-named accessors: each default method forwards to
 * the matching SerialDescriptor call, and of() turns any descriptor into a qk2. Element
 * descriptors returned by j() pass through of(), so nested lookups stay in the qk2 type. The
 * adapter that of() builds forwards each member it overrides, and toString, to the wrapped
 * descriptor, and keeps no state of its own.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

/** A serial descriptor under the short names the copies call. */
public interface qk2 extends SerialDescriptor {
    /** The serial name. */
    default String b() {
        return getSerialName();
    }

    default SerialKind c() {
        return getKind();
    }

    default int d() {
        return getElementsCount();
    }

    /**
     * Valid for index from 0 up to d() minus one, the element count.
     */
    default String e(int index) {
        return getElementName(index);
    }

    default List<Annotation> i(int index) {
        return getElementAnnotations(index);
    }

    /**
     * Goes through of(), so an element that is already a qk2 comes back unchanged and any other
     * element gets a fresh adapter on each call.
     */
    default qk2 j(int index) {
        return of(getElementDescriptor(index));
    }

    /** descriptor itself when it is a qk2, else a qk2 that answers for it. */
    static qk2 of(SerialDescriptor descriptor) {
        // Returning the same instance keeps adapters from stacking when a qk2 is passed back in.
        if (descriptor instanceof qk2) {
            return (qk2) descriptor;
        }
        // The anonymous adapter captures descriptor; because it is itself a qk2, its short-name
        // defaults reach the wrapped object through these overrides.
        return new qk2() {
            @Override
            public String getSerialName() {
                return descriptor.getSerialName();
            }

            @Override
            public SerialKind getKind() {
                return descriptor.getKind();
            }

            @Override
            public int getElementsCount() {
                return descriptor.getElementsCount();
            }

            @Override
            public String getElementName(int index) {
                return descriptor.getElementName(index);
            }

            @Override
            public int getElementIndex(String name) {
                return descriptor.getElementIndex(name);
            }

            @Override
            public List<Annotation> getElementAnnotations(int index) {
                return descriptor.getElementAnnotations(index);
            }

            @Override
            public SerialDescriptor getElementDescriptor(int index) {
                return descriptor.getElementDescriptor(index);
            }

            @Override
            public boolean isElementOptional(int index) {
                return descriptor.isElementOptional(index);
            }

            @Override
            public boolean isNullable() {
                return descriptor.isNullable();
            }

            @Override
            public boolean isInline() {
                return descriptor.isInline();
            }

            @Override
            public List<Annotation> getAnnotations() {
                return descriptor.getAnnotations();
            }

            @Override
            public String toString() {
                // Forwarding toString makes logs and error messages show the wrapped descriptor's
                // text.
                return descriptor.toString();
            }
        };
    }
}
