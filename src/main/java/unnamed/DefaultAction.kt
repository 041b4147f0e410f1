package unnamed

/** Closing with nothing to follow: used where a panel needs an action but the caller gave none. */
class DefaultAction(private val kind: Int) : Action {
    override fun invoke(): Any = Unit
}
