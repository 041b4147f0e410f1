package unnamed;

/** An ID3 PRIV frame: private data tagged with its owner's identifier (id). */
public final class PrivateFrame implements MetadataEntry {
    public final String id;
    public final byte[] privateData;

    public PrivateFrame(String id, byte[] privateData) {
        this.id = id;
        this.privateData = privateData;
    }
}
