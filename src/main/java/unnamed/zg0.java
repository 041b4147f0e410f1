package unnamed;

/** The serializer of an enum: a holds its constants in declaration order. */
public final class zg0 {
    public final Enum<?>[] a;

    public zg0(Enum<?>[] values) {
        this.a = values;
    }
}
