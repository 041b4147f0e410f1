/*
 * Adjusts each format before handing it to the FormatSource base. It takes forcedFormat or the
 * format's own track format, swaps in an override from formatOverrides keyed by its id, and strips
 * a transport stream timestamp private frame from the metadata. A new Format is built only when
 * one of these changed, so unchanged input reaches the base as the same object.
 */
package unnamed;

import java.util.Map;

public final class FormatOverridingSource extends FormatSource {
    public final Map formatOverrides;
    public FormatOverride forcedFormat;

    public FormatOverridingSource(
        final TvChannelManager mediaSource,
        final SessionManager format,
        final LoadEventDispatcher dynamicFormatSourceProvider,
        final Map formatOverrides
    ) {
        super(mediaSource, format, dynamicFormatSourceProvider);
        this.formatOverrides = formatOverrides;
    }

    @Override
    public final Format getAdjustedFormat(final Format format) {
        Metadata metadata;
        Format inputFormat = format;
        // When forcedFormat is set it wins over the format's own track format, though the map
        // lookup below can still replace either.
        FormatOverride trackFormat = forcedFormat;
        if (trackFormat == null) {
            trackFormat = format.trackFormat;
        }
        if (trackFormat != null) {
            final FormatOverride override = (FormatOverride)formatOverrides.get(trackFormat.id);
            if (override != null) {
                trackFormat = override;
            }
        }
        metadata = format.metadata;
        // Drop the transport stream timestamp entry from the metadata, if present.
        if (metadata != null) {
            final MetadataEntry[] array = metadata.entries;
            final int length = array.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    // -1 marks that no matching entry exists, so the metadata is kept as it is.
                    index = -1;
                    break;
                }
                final MetadataEntry metadataEntry = array[index];
                if (metadataEntry instanceof PrivateFrame && "com.apple.streaming.transportStreamTimestamp".equals(((PrivateFrame)metadataEntry).id)) {
                    break;
                }
                ++index;
            }
            if (index != -1) {
                // Removing the only entry leaves nothing, so the metadata becomes null rather than
                // an empty Metadata.
                if (length == 1) {
                    metadata = null;
                }
                else {
                    final MetadataEntry[] array2 = new MetadataEntry[length - 1];
                    for (int i = 0; i < length; ++i) {
                        if (i != index) {
                            // Entries after the removed one shift one slot left: with length 3 and
                            // index 1, entry 2 goes to slot 1.
                            array2[i < index ? i : (i - 1)] = array[i];
                        }
                    }
                    metadata = new Metadata(array2);
                }
            }
        }
        // Reference comparison, true only when a different override object or a rebuilt metadata
        // was chosen above.
        if (trackFormat != format.trackFormat || metadata != format.metadata) {
            final RequestBuilder2 builder = format.toBuilder();
            builder.format = trackFormat;
            builder.metadata = metadata;
            inputFormat = new Format(builder);
        }
        return super.getAdjustedFormat(inputFormat);
    }
}
