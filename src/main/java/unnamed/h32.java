/*
 * Reports as its b() the element descriptor's b() with "Array" appended, e.g. "Int" gives
 * "IntArray".
 */
package unnamed;

public final class h32 extends kc1 {
    public final String b;

    public h32(qk2 elementDescriptor) {
        super(elementDescriptor);
        this.b = elementDescriptor.b() + "Array";
    }

    @Override
    public final String b() {
        return b;
    }

}
