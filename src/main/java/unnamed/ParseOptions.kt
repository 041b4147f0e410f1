/*
 * Gives media3's subtitle parser output options a shorter local name.
 */
package unnamed

typealias ParseOptions = androidx.media3.extractor.text.SubtitleParser.OutputOptions
