package unnamed;

/** The entry of a table observer (a kind-20 SessionRef, whose secondary is its sync). */
public final class ListenerGroup extends ObserverEntry {
    public final SessionRef observer;
    public final int[] tableIds;

    public ListenerGroup(SessionRef observer, int[] tableIds, String[] tableNames) {
        super(new ObserverCallback(observer.secondary), tableIds, tableNames);
        this.observer = observer;
        this.tableIds = tableIds;
    }
}
