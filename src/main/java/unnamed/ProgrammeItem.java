package unnamed;

/** A programme search result. */
public final class ProgrammeItem implements UiItem {
    public final ProgrammeRow row;

    public ProgrammeItem(ProgrammeRow row) {
        this.row = row;
    }
}
