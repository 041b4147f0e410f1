/*
 * Groups small helpers, most of them one-line forwards, with a self-contained QR code generator.
 * qrCode hands the UTF-8 bytes to QrEncoder.encode, which picks the smallest version that fits and
 * builds the data codewords. It then appends Reed–Solomon error correction per block, interleaves
 * the result, draws the fixed patterns, lays the bits in zigzag order and applies mask 0. qrCode
 * then scales the module grid into a white ARGB pixel array.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Small shared helpers: QR codes, drawables, progressions and flows. */
object Await {
    /** Fails when [db] is closed. */
    @JvmStatic
    fun ensureOpen(db: ConnectionManagerHolder) = db.ensureOpen()

    /** The first value [flow] emits. */
    @JvmStatic
    suspend fun firstOf(flow: Flow<Any?>): Any? = flow.first()

    @JvmStatic
    fun getDrawable(context: Context, resourceId: Int): Drawable? = AppCompatResources.getDrawable(context, resourceId)

    /** The last value of the progression from [start] towards [end] by [step] (step not 0). */
    @JvmStatic
    fun progressionLastElement(start: Int, end: Int, step: Int): Int = when {
        // Counting up, the end is pulled back by the difference of the two residues modulo step,
        // so it lands in start's residue class. Example: start 0, end 10, step 3 gives residues 1
        // and 0, so 10 - 1 = 9, the last of 0, 3, 6, 9. When start is not below end, end comes
        // back unchanged.
        step > 0 -> if (start >= end) end else end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step)
        // Mirror case for a negative step, working with -step. Example: start 10, end 0, step -3
        // gives 0 + floorMod(1 - 0, 3) = 1, the last of 10, 7, 4, 1.
        step < 0 -> if (start <= end) end else end + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(end, -step), -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

    /**
     * A square [pixels]-wide bitmap of [text] as a QR code (byte mode, error correction level M,
     * versions 1 to 10, so up to 213 bytes of UTF-8), with a four-module quiet zone.
     */
    /** [qrCode] under the name the pairing page calls. */
    @JvmStatic
    fun generateQrCode(text: String, pixels: Int): Bitmap = qrCode(text, pixels)

    @JvmStatic
    fun qrCode(text: String, pixels: Int): Bitmap {
        // Each row of the result is one row of modules, true for dark.
        val modules = QrEncoder.encode(text.toByteArray(Charsets.UTF_8))
        val count = modules.size
        // Module size in pixels, leaving room for four light modules on each side and never below
        // 1. Example: 300 pixels and a version 1 symbol of 21 modules give 300 / 29 = 10 pixels
        // per module.
        val scale = maxOf(1, pixels / (count + 8))
        // Centers the symbol; in that example (300 - 210) / 2 = 45 pixels of margin on each side.
        val offset = (pixels - count * scale) / 2
        val colors = IntArray(pixels * pixels) { Color.WHITE }
        for (y in 0 until count) for (x in 0 until count) {
            if (!modules[y][x]) continue
            for (dy in 0 until scale) {
                // Start of this pixel row's run for the module; the fill paints scale pixels from
                // there.
                val row = (offset + y * scale + dy) * pixels + offset + x * scale
                colors.fill(Color.BLACK, row, row + scale)
            }
        }
        // The array is row-major with a width of pixels, matching the indices above.
        return Bitmap.createBitmap(colors, pixels, pixels, Bitmap.Config.ARGB_8888)
    }

    /** The QR code symbol itself, following ISO/IEC 18004 for the versions it supports. */
    private object QrEncoder {
        // For versions 1 to 10 at level M: total codewords, error correction codewords per block, blocks.
        private val TOTAL = intArrayOf(26, 44, 70, 100, 134, 172, 196, 242, 292, 346)
        private val ECC_PER_BLOCK = intArrayOf(10, 16, 26, 18, 24, 16, 18, 22, 22, 26)
        private val BLOCKS = intArrayOf(1, 1, 1, 2, 2, 4, 4, 4, 5, 5)
        /**
         * Center coordinates of the alignment patterns per version; version 1 has none.
         */
        private val ALIGNMENT = arrayOf(
            intArrayOf(), intArrayOf(6, 18), intArrayOf(6, 22), intArrayOf(6, 26), intArrayOf(6, 30),
            intArrayOf(6, 34), intArrayOf(6, 22, 38), intArrayOf(6, 24, 42), intArrayOf(6, 26, 46), intArrayOf(6, 28, 50),
        )

        fun encode(data: ByteArray): Array<BooleanArray> {
            // Picks the smallest version whose data capacity holds the 4-bit mode, the length
            // field and 8 bits per byte. Version 1 has 26 - 10 = 16 data codewords (128 bits), so
            // it takes up to 14 bytes. Version 10 has 346 - 26 * 5 = 216, so it takes up to 213
            // bytes. Longer input throws.
            val version = (1..10).firstOrNull { v ->
                val dataCodewords = TOTAL[v - 1] - ECC_PER_BLOCK[v - 1] * BLOCKS[v - 1]
                4 + (if (v < 10) 8 else 16) + data.size * 8 <= dataCodewords * 8
            } ?: throw IllegalArgumentException("Text too long for a QR code: ${data.size} bytes")
            val codewords = interleave(version, dataCodewords(version, data))
            // Each version adds 4 modules per side: version 1 is 21 by 21, and version 10 is 57 by
            // 57.
            val size = version * 4 + 17
            val modules = Array(size) { BooleanArray(size) }
            // Marks the cells of the fixed patterns, so data placement and masking pass over them.
            val function = Array(size) { BooleanArray(size) }
            fun set(x: Int, y: Int, dark: Boolean) {
                modules[y][x] = dark
                function[y][x] = true
            }
            // Timing patterns on row and column 6, dark at even indices; the finders drawn next
            // overwrite their ends.
            for (i in 0 until size) {
                set(6, i, i % 2 == 0)
                set(i, 6, i % 2 == 0)
            }
            // Finder patterns centered three modules in from the top-left, top-right and
            // bottom-left corners. By Chebyshev distance from the center, rings 2 and 4 are light
            // (ring 4 is the separator) and the rest are dark; cells past the edge are skipped.
            for ((cx, cy) in listOf(3 to 3, size - 4 to 3, 3 to size - 4)) {
                for (dy in -4..4) for (dx in -4..4) {
                    val x = cx + dx
                    val y = cy + dy
                    if (x !in 0 until size || y !in 0 until size) continue
                    val distance = maxOf(Math.abs(dx), Math.abs(dy))
                    set(x, y, distance != 2 && distance != 4)
                }
            }
            val positions = ALIGNMENT[version - 1]
            for (i in positions.indices) for (j in positions.indices) {
                // Alignment patterns go at every pair of listed centers except the three that
                // would sit on the finders.
                val corner = (i == 0 && j == 0) || (i == 0 && j == positions.size - 1) || (i == positions.size - 1 && j == 0)
                if (corner) continue
                // A 5 by 5 pattern: dark center and border with a light ring between them.
                for (dy in -2..2) for (dx in -2..2) {
                    set(positions[i] + dx, positions[j] + dy, maxOf(Math.abs(dx), Math.abs(dy)) != 1)
                }
            }
            // The format bits are reserved now and written after masking; mask 0 is used.
            val format = formatBits(0)
            // The format bits for mask 0 are drawn here as fixed cells, so the zigzag below does
            // not fill them.
            drawFormat(format, size, ::set)
            // Versions 7 and up carry 18 version bits: 6 for the version and a 12-bit remainder
            // from the shift-and-xor division. They are placed as a block 3 wide and 6 tall left
            // of the top-right finder, and as its transpose above the bottom-left finder.
            if (version >= 7) {
                var rem = version
                repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
                val bits = version shl 12 or rem
                for (i in 0 until 18) {
                    val bit = (bits ushr i) and 1 != 0
                    val a = size - 11 + i % 3
                    val b = i / 3
                    set(a, b, bit)
                    set(b, a, bit)
                }
            }
            // Data goes in two-module columns from the right edge, alternating between up and
            // down; column 6 is skipped because it holds the timing pattern.
            var bitIndex = 0
            var right = size - 1
            while (right >= 1) {
                if (right == 6) right = 5
                for (vertical in 0 until size) for (j in 0..1) {
                    val x = right - j
                    // The rightmost column pair runs upward, the next one down, and so on.
                    val upward = ((right + 1) and 2) == 0
                    val y = if (upward) size - 1 - vertical else vertical
                    // Bits go in most significant first; any cells left once the codewords run out
                    // stay light.
                    if (!function[y][x] && bitIndex < codewords.size * 8) {
                        modules[y][x] = (codewords[bitIndex ushr 3].toInt() ushr (7 - (bitIndex and 7))) and 1 != 0
                        bitIndex++
                    }
                }
                right -= 2
            }
            // Mask 0 flips every data cell where x + y is even.
            for (y in 0 until size) for (x in 0 until size) {
                if (!function[y][x] && (x + y) % 2 == 0) modules[y][x] = !modules[y][x]
            }
            return modules
        }

        /** Mode, length, data, terminator and padding, as whole data codewords. */
        private fun dataCodewords(version: Int, data: ByteArray): ByteArray {
            val capacity = TOTAL[version - 1] - ECC_PER_BLOCK[version - 1] * BLOCKS[version - 1]
            val bits = ArrayList<Boolean>()
            fun append(value: Int, length: Int) {
                for (i in length - 1 downTo 0) bits.add((value ushr i) and 1 != 0)
            }
            // Byte-mode indicator, then the byte count in 8 bits, or in 16 bits from version 10.
            append(0b0100, 4)
            append(data.size, if (version < 10) 8 else 16)
            for (b in data) append(b.toInt() and 0xFF, 8)
            // Adds a terminator of up to four zero bits, then zeros to the next byte boundary.
            // Example: 2 bytes at version 1 take 4 + 8 + 16 = 28 bits, and 4 more make 32 bits,
            // four whole codewords.
            append(0, minOf(4, capacity * 8 - bits.size))
            append(0, (8 - bits.size % 8) % 8)
            val out = ByteArray(capacity)
            for (i in 0 until bits.size / 8) {
                var value = 0
                for (k in 0 until 8) value = value shl 1 or (if (bits[i * 8 + k]) 1 else 0)
                out[i] = value.toByte()
            }
            // Fills the rest of capacity with pad bytes alternating between 0xEC and 0x11, since
            // the double xor turns each into the other; the example above gets 12 of them.
            var pad = 0xEC
            for (i in bits.size / 8 until capacity) {
                out[i] = pad.toByte()
                pad = pad xor 0xEC xor 0x11
            }
            return out
        }

        /** Splits the data into blocks, adds each block's error correction and interleaves them. */
        private fun interleave(version: Int, data: ByteArray): ByteArray {
            val total = TOTAL[version - 1]
            val eccLength = ECC_PER_BLOCK[version - 1]
            val blockCount = BLOCKS[version - 1]
            // When the total does not divide evenly, the first shortBlocks blocks are one codeword
            // shorter. Version 9: 292 codewords over 5 blocks give 3 blocks of 58 and 2 of 59,
            // each with 22 error correction codewords, so 36 or 37 data codewords per block.
            val shortBlocks = blockCount - total % blockCount
            val shortLength = total / blockCount
            val divisor = rsDivisor(eccLength)
            val blocks = ArrayList<ByteArray>()
            var k = 0
            for (i in 0 until blockCount) {
                val length = shortLength - eccLength + (if (i < shortBlocks) 0 else 1)
                val block = data.copyOfRange(k, k + length)
                k += length
                val ecc = rsRemainder(block, divisor)
                // Short blocks get a placeholder byte after their data so that all blocks line up
                // for the column-wise read.
                blocks.add(if (i < shortBlocks) block + byteArrayOf(0) + ecc else block + ecc)
            }
            val out = ByteArray(total)
            var n = 0
            // Reads column by column across the blocks: all data codewords interleaved, then all
            // error correction codewords, skipping the placeholder column in short blocks.
            for (i in blocks[0].indices) for (j in blocks.indices) {
                if (i != shortLength - eccLength || j >= shortBlocks) out[n++] = blocks[j][i]
            }
            return out
        }

        private fun formatBits(mask: Int): Int {
            // The two error correction level bits are 0 here, followed by the 3 mask bits. Ten
            // rounds of shift-and-xor give the 10-bit remainder appended to them, and the 15-bit
            // result is xored with a constant.
            val data = 0 shl 3 or mask
            var rem = data
            repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
            return (data shl 10 or rem) xor 0x5412
        }

        /**
         * Writes the 15 format bits twice. One copy goes around the top-left finder, in column 8
         * then row 8, stepping over the timing cells at index 6. The other is split between row 8
         * beside the top-right finder and column 8 beside the bottom-left finder; the last call
         * sets a module that is always dark.
         */
        private fun drawFormat(bits: Int, size: Int, set: (Int, Int, Boolean) -> Unit) {
            fun bit(i: Int) = (bits ushr i) and 1 != 0
            for (i in 0..5) set(8, i, bit(i))
            set(8, 7, bit(6))
            set(8, 8, bit(7))
            set(7, 8, bit(8))
            for (i in 9..14) set(14 - i, 8, bit(i))
            for (i in 0..7) set(size - 1 - i, 8, bit(i))
            for (i in 8..14) set(8, size - 15 + i, bit(i))
            set(8, size - 8, true)
        }

        /**
         * Generator polynomial of the given degree, highest coefficients first with the leading 1
         * left out. It is the product of (x - r) for r = 1, 2, 4 and so on, up to degree roots,
         * with one factor multiplied in per outer pass.
         */
        private fun rsDivisor(degree: Int): ByteArray {
            val result = ByteArray(degree)
            result[degree - 1] = 1
            var root = 1
            for (i in 0 until degree) {
                for (j in 0 until degree) {
                    result[j] = gfMultiply(result[j].toInt() and 0xFF, root).toByte()
                    if (j + 1 < degree) result[j] = (result[j].toInt() xor result[j + 1].toInt()).toByte()
                }
                root = gfMultiply(root, 0x02)
            }
            return result
        }

        private fun rsRemainder(data: ByteArray, divisor: ByteArray): ByteArray {
            val result = ByteArray(divisor.size)
            // Long division of the block by the generator. Each byte xored with the register's
            // head gives the factor, the register shifts left, and the divisor scaled by the
            // factor is xored in; what remains is the error correction.
            for (b in data) {
                val factor = (b.toInt() xor result[0].toInt()) and 0xFF
                System.arraycopy(result, 1, result, 0, result.size - 1)
                result[result.size - 1] = 0
                for (i in result.indices) {
                    result[i] = (result[i].toInt() xor gfMultiply(divisor[i].toInt() and 0xFF, factor)).toByte()
                }
            }
            return result
        }

        /**
         * Product in GF(2^8): walks y's bits from the top, doubling z and reducing it with the
         * constant whenever bit 7 carries out, then adding x for each set bit.
         */
        private fun gfMultiply(x: Int, y: Int): Int {
            var z = 0
            for (i in 7 downTo 0) {
                z = (z shl 1) xor ((z ushr 7) * 0x11D)
                z = z xor (((y ushr i) and 1) * x)
            }
            return z
        }
    }

    /**
     * Passes the app's LazyMode on as the mode that LazySerializer.of takes.
     */
    @JvmStatic
    fun lazy(mode: LazyMode, initializer: () -> Any?): LazySerializer = LazySerializer.of(mode.kotlinMode, initializer)
}
