package unnamed;

/** A guide channel's icon as SqlQuery's string mode reads it: (epgId, iconUrl), as EpgIcon. */
public final class NameRow {
    public final String epgId;
    public final String iconUrl;

    public NameRow(String epgId, String iconUrl) {
        this.epgId = epgId;
        this.iconUrl = iconUrl;
    }
}
