package unnamed

/** The preset query blocks under the name the recording scheduler builds. */
typealias PresetBlock = ByteTransformerAlt
