/*
 * Holds one track's media description, copied field by field from a RequestBuilder2; toBuilder
 * hands the values back to a new builder so a changed copy can be made. Two builder inputs are
 * merged on the way in: the pixel ratio, taken from whichever of its two names was set, and the
 * initialization data, which may arrive as a list or as a single initData value.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** An immutable description of one track's media; copy and change it through toBuilder(). */
public class Format {
    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String codecs;
    public final int width;
    public final int height;
    public final int decodedWidth;
    public final int decodedHeight;
    public final ColorInfo colorInfo;
    public final float pixelWidthHeightRatio;
    public final int maxNumReorderSamples;
    public final int maxSubLayers;
    public final List initializationData;
    public final int channelCount;
    public final int sampleRate;
    public final Metadata metadata;
    public final FormatOverride trackFormat;

    public Format(RequestBuilder2 builder) {
        id = builder.id;
        containerMimeType = builder.containerMimeType;
        sampleMimeType = builder.sampleMimeType;
        codecs = builder.codecs;
        width = builder.width;
        height = builder.height;
        decodedWidth = builder.decodedWidth;
        decodedHeight = builder.decodedHeight;
        colorInfo = builder.colorInfo;
        // Whichever of the two ratio names was set wins; both default to 1.
        pixelWidthHeightRatio = builder.pixelWidthHeightRatio != 1.0f
                ? builder.pixelWidthHeightRatio : builder.pixelAspectRatio;
        maxNumReorderSamples = builder.maxNumReorderSamples;
        maxSubLayers = builder.maxSubLayers;
        // An explicit initializationData list wins; otherwise initData is used as is when it is
        // already a List, and any other single object is wrapped into a list of size one.
        List data = builder.initializationData;
        if (data == null && builder.initData != null) {
            data = builder.initData instanceof List
                    ? (List) builder.initData : Collections.singletonList(builder.initData);
        }
        // The field is never null: with neither builder field set, the format gets an empty
        // immutable list.
        initializationData = data == null ? Collections.emptyList() : data;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        metadata = builder.metadata;
        trackFormat = builder.format;
    }

    public RequestBuilder2 toBuilder() {
        return new RequestBuilder2(this);
    }
}
