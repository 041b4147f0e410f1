package unnamed;

import java.util.List;

/** Lists the decoders that can play a MIME type. */
public interface DecoderSelector {
    List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws CodecQueryException;
}
