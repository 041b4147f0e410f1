/*
 * Base for SCTE-35 splice command metadata entries, printed with their concrete class name.
 */
package unnamed;

public abstract class SpliceCommand implements MetadataEntry {
    @Override
    public String toString() {
        return "SCTE-35 splice command: type=".concat(getClass().getSimpleName());
    }
}
