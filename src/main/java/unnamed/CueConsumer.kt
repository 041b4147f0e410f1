/*
 * A shorter name for a media3 Consumer that receives cues together with their timing.
 */
package unnamed

import androidx.media3.extractor.text.CuesWithTiming

typealias CueConsumer = androidx.media3.common.util.Consumer<CuesWithTiming>
