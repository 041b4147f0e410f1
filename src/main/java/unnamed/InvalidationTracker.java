package unnamed;

import java.util.LinkedHashMap;

/** The databases' table observer under the name the generated database classes use. */
public final class InvalidationTracker extends ObservableQuery {
    public InvalidationTracker(ConnectionManagerHolder database, LinkedHashMap tableMap, LinkedHashMap viewMap, String... tableNames) {
        super(database, tableMap, viewMap, tableNames);
    }
}
