package unnamed;

/**
 * Reads the payload of one PID of a transport stream: onUpdate gives it its timestamp adjuster,
 * output and track ids, onItem each packet's payload (flag 1: payload unit start), onReset a seek.
 */
public interface StreamCallback {
    void onReset();

    void onItem(int index, PacketBuffer item);

    void onUpdate(TimestampAdjuster subject, ExtractorOutput detail, TrackIdGenerator status);
}
