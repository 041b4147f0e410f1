package unnamed;

/** The formats selected from one track group. */
public interface FormatSelection {
    int length();

    up0 getFormat(int index);
}
