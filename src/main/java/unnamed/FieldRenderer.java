package unnamed;

/** Writes one pairing form field as HTML; ByteTransformerAlt of the same kind holds the markup. */
public final class FieldRenderer implements Transformer {
    private final ByteTransformerAlt renderer;

    public FieldRenderer(byte kind) {
        this.renderer = new ByteTransformerAlt(kind);
    }

    @Override
    public Object invoke(Object field) {
        return renderer.invoke(field);
    }
}
