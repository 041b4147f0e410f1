package unnamed

import java.io.IOException
import okhttp3.Connection

/** Finds a connection for a call, trying the plans of its route planner. */
interface ExchangeFinder {
    fun getRoutePlanner(): ConnectionPlanner

    fun find(): Connection
}

/** Plans connection attempts for one call, route by route. */
interface ConnectionPlanner {
    val call: PlannedCall

    /** Plans to try before new ones, such as the follow-up of a failed attempt. */
    val deferredPlans: ArrayDeque<Plan>

    fun plan(): Plan

    /** True while a route is left to try; [failedConnection] is the connection that just failed, if any. */
    fun hasNext(failedConnection: Connection?): Boolean

    interface PlannedCall {
        val canceled: Boolean
    }

    /** One attempt: TCP first, then TLS and the protocol handshake. */
    interface Plan {
        fun isReady(): Boolean

        fun connectTcp(): ConnectResult

        fun connectTlsEtc(): ConnectResult

        fun handleSuccess(): Connection
    }

    /** How an attempt step ended: a plan to try next, a failure, or neither when it may go on. */
    class ConnectResult(@JvmField val plan: Plan, @JvmField val nextPlan: Plan? = null, @JvmField val failure: Throwable? = null)
}

/** A connection failure that no other route can mend, so no further plan is tried. */
class FatalConnectionException(message: String?, cause: Throwable? = null) : IOException(message, cause)
