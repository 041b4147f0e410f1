package unnamed;

/** The work manager's database: work specs, their tags and dependencies, and progress. */
public abstract class WorkDatabase extends zd2 {
    public WorkSpecDao y() {
        return new WorkSpecDao(this);
    }

    public sh3 x() {
        return new sh3(this);
    }

    public di3 z() {
        return new di3(this);
    }

    public j70 w() {
        return new j70(this);
    }
}
