package unnamed

/** One address a stream can be fetched from: lower priority values are tried first, and among
 *  equal priorities the weight sets how often an address is picked. */
class UrlCandidate(@JvmField val url: String, @JvmField val priority: Int, @JvmField val weight: Int)
