package unnamed

/** Runs once a PIN step has succeeded. */
typealias PinCallback = () -> Unit

/** Side-menu listener that runs [action] when the dialog is confirmed. */
class PinDialogAction(private val action: PinCallback, kind: Byte) : Transformer {
    override fun invoke(choice: Any?): Any? {
        action()
        return Unit
    }
}
