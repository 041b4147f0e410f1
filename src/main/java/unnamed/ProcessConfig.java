package unnamed;

/** Which process-scoped setting a holder keeps, by kind. */
public final class ProcessConfig {
    public final byte kind;

    public ProcessConfig(byte kind) {
        this.kind = kind;
    }
}
