/*
 * Describes a list-like type to kotlinx.serialization: its kind is LIST, it has one element
 * descriptor a shared by every index, and element names are decimal indices. Subclasses supply
 * only the serial name b(), which getSerialName and the index error message read.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

/** The descriptor of a list-like type: one element, the item, named by its index. */
public abstract class kc1 implements qk2 {
    public final qk2 a;

    public kc1(qk2 elementDescriptor) {
        this.a = elementDescriptor;
    }

    /** The serial name. */
    @Override
    public abstract String b();

    @Override
    public String getSerialName() {
        return b();
    }

    @Override
    public SerialKind getKind() {
        return StructureKind.LIST.INSTANCE;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public List<Annotation> getAnnotations() {
        return Collections.emptyList();
    }

    @Override
    public int getElementsCount() {
        // The single counted element stands for every position. The index methods accept any
        // non-negative index and reject only negatives.
        return 1;
    }

    @Override
    public String getElementName(int index) {
        // Index 3 is named "3". getElementIndex reverses this, so "3" gives 3.
        return String.valueOf(index);
    }

    @Override
    public int getElementIndex(String name) {
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            // A name such as "x" is rejected with an IllegalArgumentException naming it.
            throw new IllegalArgumentException(name + " is not a valid list index");
        }
    }

    @Override
    public boolean isElementOptional(int index) {
        checkIndex(index);
        return false;
    }

    @Override
    public List<Annotation> getElementAnnotations(int index) {
        checkIndex(index);
        return Collections.emptyList();
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        checkIndex(index);
        // Every non-negative index gives the same item descriptor a.
        return a;
    }

    private void checkIndex(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("Illegal index " + index + ", " + b() + " expects only non-negative indices");
        }
    }
}
