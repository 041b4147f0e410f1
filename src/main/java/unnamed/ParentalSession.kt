package unnamed

/** The graph's services as the channel lists reach them: session() is the parental PIN session. */
class Services(private val graph: AppComponent) {
    fun session(): ParentalSession = ParentalSession(graph.parental)
}

/** The parental PIN session: unlock tells whether a PIN entry is still in force. */
class ParentalSession(pinVerifier: PinVerifier) {
    @JvmField
    val unlock = UnlockState(pinVerifier)
}

class UnlockState(private val pinVerifier: PinVerifier) {
    fun isActive(): Boolean = pinVerifier.isUnlocked()

    fun isUnlocked(): Boolean = isActive()
}
