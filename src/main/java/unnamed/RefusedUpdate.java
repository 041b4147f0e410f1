package unnamed;

/** A downloaded update that failed a check; its file has been deleted. */
public final class RefusedUpdate implements UpdateCheck {
    public final String reason;

    public RefusedUpdate(String reason) {
        this.reason = reason;
    }
}
