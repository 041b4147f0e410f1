package unnamed;

/** The audio output state: the monitor following the device's audio capabilities, null until started. */
public final class CapabilitiesState {
    public CapabilitiesMonitor monitor;
}
