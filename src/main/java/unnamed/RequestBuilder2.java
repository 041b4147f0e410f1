/*
 * Collects a Format's fields in public, mutable form for readers to set directly; the
 * package-private constructor starts from an existing Format, so only the fields that differ need
 * setting.
 */
package unnamed;

import java.util.List;

/** Builds a Format; fields left unset keep the "no value" defaults (-1, null, 1.0). */
public class RequestBuilder2 {
    public String id;
    public String containerMimeType;
    public String sampleMimeType;
    public String codecs;
    public int width = -1;
    public int height = -1;
    public int decodedWidth = -1;
    public int decodedHeight = -1;
    public ColorInfo colorInfo;
    public float pixelWidthHeightRatio = 1.0f;
    /** The same ratio under the name the AVC reader sets. */
    public float pixelAspectRatio = 1.0f;
    public int maxNumReorderSamples = -1;
    public int maxSubLayers = -1;
    public List initializationData;
    /** A single initialization block, the AVC reader's form of initializationData. */
    public Object initData;
    public int channelCount = -1;
    public int sampleRate = -1;
    public Metadata metadata;
    public FormatOverride format;

    public RequestBuilder2() {
    }

    RequestBuilder2(Format source) {
        id = source.id;
        containerMimeType = source.containerMimeType;
        sampleMimeType = source.sampleMimeType;
        codecs = source.codecs;
        width = source.width;
        height = source.height;
        decodedWidth = source.decodedWidth;
        decodedHeight = source.decodedHeight;
        colorInfo = source.colorInfo;
        pixelWidthHeightRatio = source.pixelWidthHeightRatio;
        // Both ratio fields are copied from the source's pixelWidthHeightRatio, so a copied
        // builder starts with them equal, and a reader that sets only one leaves the other at the
        // copied value.
        pixelAspectRatio = source.pixelWidthHeightRatio;
        maxNumReorderSamples = source.maxNumReorderSamples;
        maxSubLayers = source.maxSubLayers;
        // The reference is assigned, not copied, so the builder and the source Format share one
        // list.
        initializationData = source.initializationData;
        channelCount = source.channelCount;
        sampleRate = source.sampleRate;
        metadata = source.metadata;
        // The source's trackFormat is kept in the field named format.
        format = source.trackFormat;
    }
}
