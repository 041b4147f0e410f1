/*
 * Reads Unsafe's private static theUnsafe field once; both fields hold that instance.
 */
package unnamed

import sun.misc.Unsafe

object UnsafeHolder {
    @JvmField
    val unsafe: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let {
        it.isAccessible = true
        it.get(null) as Unsafe
    }

    @JvmField
    val UNSAFE: Unsafe = unsafe
}
