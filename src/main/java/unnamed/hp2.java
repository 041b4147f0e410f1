/*
 * Immutable pair of c90 values, printed as width and height, with value equality. c is a shared
 * instance that uses b90.a for both. hashCode is height's hash plus 31 times width's, which is
 * consistent with equals comparing both fields.
 */
package unnamed;

public final class hp2 {
    public static final hp2 c;
    public final c90 a;
    public final c90 b;
    
    static {
        final b90 dimension = b90.a;
        c = new hp2(dimension, dimension);
    }
    
    public hp2(final c90 width, final c90 height) {
        this.a = width;
        this.b = height;
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof hp2)) {
            return false;
        }
        final hp2 size = (hp2) o;
        if (!this.a.equals(size.a) || !this.b.equals(size.b)) {
            b = false;
        }
        return b;
    }
    
    @Override
    public final int hashCode() {
        return this.b.hashCode() + this.a.hashCode() * 31;
    }
    
    @Override
    public final String toString() {
        return "Size(width=" + this.a + ", height=" + this.b + ")";
    }
}
