package unnamed;

/** One of several small defaults, told apart by kind (3: the polling codec adapter factory, 4: the work configuration's clock slot). */
public final class ew2 {
    public final byte kind;

    public ew2(byte kind) {
        this.kind = kind;
    }

    /** Kind 3: a codec adapter for config that is driven by polling. */
    public vh1 a(ResourceTintHelper config) throws java.io.IOException {
        return new CodecAdapter(CodecAdapter.createCodec(config, false, null, null));
    }
}
