package unnamed;

/** A plan that could not even be made; its result is the failure. */
public final class FailedConnectPlan extends ConnectPlan {
    public final ConnectResult result;

    public FailedConnectPlan(Throwable error) {
        super(null, null, 0);
        this.result = new ConnectResult(this, null, error);
    }

    @Override
    public ConnectResult connect() {
        return result;
    }

    @Override
    public ConnectResult retry() {
        return result;
    }

    @Override
    public ConnectPlan nextPlan() {
        return null;
    }
}
