package unnamed;

/** One input of the phone pairing form: its id, label, input type and placeholder. */
public final class WizardField {
    public final String id;
    public final String label;
    public final FieldType type;
    public final String placeholder;

    public WizardField(String id, String label, FieldType type, String placeholder) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.placeholder = placeholder;
    }

    /**
     * With defaults: bit 4 of mask gives a text field (otherwise a password field), and the
     * placeholder is empty.
     */
    public WizardField(int mask, String id, String label) {
        this(id, label, (mask & 4) != 0 ? FieldType.TEXT : FieldType.PASSWORD, "");
    }
}
