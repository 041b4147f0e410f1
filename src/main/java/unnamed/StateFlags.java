package unnamed;

/**
 * Switches a configuration block turns on before a codec or task is built from them; every switch
 * starts off.
 */
public final class StateFlags {
    public boolean enabled;
    public boolean restore;
    public boolean clear;
    public boolean inclusive;
    public boolean active;
    public boolean cancelled;
    public boolean pending;
}
