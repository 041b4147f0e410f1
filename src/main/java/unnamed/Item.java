package unnamed;

/** One row of a list the diff compares: its id, kind, flags and the texts and counts it shows. */
public class Item {
    public long id;
    public int type;
    public int flags;
    public String title;
    public String subtitle;
    public boolean selected;
    public String iconUrl;
    public String description;
    public int position;
    public int count;
}
