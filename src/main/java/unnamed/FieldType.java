package unnamed;

/** Input type of a wizard form field; the order fixes the HTML input type (text, url, password). */
public enum FieldType {
    TEXT,
    URL,
    PASSWORD
}
