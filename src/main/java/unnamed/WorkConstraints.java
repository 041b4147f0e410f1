package unnamed;

/** What a work spec needs before it runs: a the network, and whether the battery and storage must not be low. */
public final class WorkConstraints {
    public final qp1 a;
    public final boolean batteryNotLow;
    public final boolean storageNotLow;

    public WorkConstraints(qp1 network, boolean batteryNotLow, boolean storageNotLow) {
        this.a = network;
        this.batteryNotLow = batteryNotLow;
        this.storageNotLow = storageNotLow;
    }

    public static WorkConstraints of(WorkerTag tag) {
        return new WorkConstraints(qp1.values()[tag.requiredNetworkType.ordinal()], tag.requiresBatteryNotLow,
                tag.requiresStorageNotLow);
    }
}
