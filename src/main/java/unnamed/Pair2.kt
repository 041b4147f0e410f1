package unnamed

import java.io.Serializable

/** Two values; Java reads them as the fields first and second. */
data class Pair2<out A, out B>(@JvmField val first: A, @JvmField val second: B) : Serializable {
    override fun toString(): String = "($first, $second)"
}
