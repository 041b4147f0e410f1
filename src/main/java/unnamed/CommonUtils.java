package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Shared helpers. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** CoroutineLauncher.launch under the settings' name. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Object block, int defaults) {
        return CoroutineLauncher.launch(scope, context, start, block, defaults);
    }

    /** Appends count SQL placeholders separated by commas. */
    public static void appendPlaceholders(int count, StringBuilder builder) {
        TextHelpers.appendPlaceholders(count, builder);
    }

    /** A value made by initializer on first use; LazyValue makes it once, whatever the mode. */
    public static LazyValue lazy(LazyMode mode, Function0 initializer) {
        return new LazyValue(initializer);
    }

    /** The PCR of the TS packet at startOfPacket when its PID is pcrPid, else C.TIME_UNSET. */
    public static long readPcrFromPacket(ParsableByteArray packet, int startOfPacket, int pcrPid) {
        packet.setPosition(startOfPacket);
        if (packet.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = packet.readInt();
        // Transport error, another PID or no adaptation field: no PCR here.
        if ((header & 0x800000) != 0 || (header & 0x1FFF00) >> 8 != pcrPid || (header & 0x20) == 0) {
            return -9223372036854775807L;
        }
        int adaptationFieldLength = packet.readUnsignedByte();
        if (adaptationFieldLength >= 7 && packet.bytesLeft() >= 7 && (packet.readUnsignedByte() & 0x10) != 0) {
            byte[] pcr = new byte[6];
            packet.readBytes(pcr, 0, 6);
            return (pcr[0] & 0xFFL) << 25 | (pcr[1] & 0xFFL) << 17 | (pcr[2] & 0xFFL) << 9
                    | (pcr[3] & 0xFFL) << 1 | (pcr[4] & 0xFFL) >> 7;
        }
        return -9223372036854775807L;
    }
}
