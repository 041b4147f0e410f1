package unnamed;

/** Runs one plan's connect and hands its result to the connector waiting for it. */
public final class ConnectTask implements Runnable {
    public final String name;
    public final ConnectPlan plan;
    public final FastFallbackConnector connector;

    public ConnectTask(String name, ConnectPlan plan, FastFallbackConnector connector) {
        this.name = name;
        this.plan = plan;
        this.connector = connector;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String previous = thread.getName();
        thread.setName(name);
        try {
            ConnectResult result;
            try {
                result = plan.connect();
            } catch (Throwable e) {
                result = new ConnectResult(plan, null, e);
            }
            // A canceled attempt is no longer pending, so its result is dropped.
            if (connector.pendingConnects.contains(plan)) {
                connector.readyConnections.offer(result);
            }
        } finally {
            thread.setName(previous);
        }
    }
}
