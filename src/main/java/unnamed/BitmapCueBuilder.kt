package unnamed

/** The state of one PGS display set while its sections are read. */
class BitmapCueBuilder {
    @JvmField val bitmapData = ByteReader()
    /** ARGB colour per palette index. */
    @JvmField val colors = IntArray(256)
    @JvmField var colorsSet = false
    @JvmField var planeWidth = 0
    @JvmField var planeHeight = 0
    @JvmField var bitmapX = 0
    @JvmField var bitmapY = 0
    @JvmField var bitmapWidth = 0
    @JvmField var bitmapHeight = 0
}
