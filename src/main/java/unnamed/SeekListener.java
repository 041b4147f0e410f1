package unnamed;

import java.util.List;

/** Lists the decoders for a MIME type, best first. */
public interface SeekListener {
    List queryCodecs(String mimeType, boolean secure, boolean tunneling) throws UnsupportedTypeException;
}
