package unnamed

import com.fenrevel.player.R

/**
 * The new parental PIN once it was entered twice: stored with a new recovery code, which is shown,
 * and [next] runs when that is acknowledged. Answers an error text for a PIN that is not 4 to 8
 * digits, else null (the pad closes).
 */
class NewPinSave(
    private val graph: AppComponent,
    private val activity: BaseActivity,
    private val next: Action,
    completion: Any?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(pin: Any?): Any? {
        val code = graph.parentalLock.generateBackupCode(pin as String) ?: return "PIN must be 4–8 digits"
        Brand.showSideMenu(
            activity,
            activity.getString(R.string.pin_new),
            listOf(MenuItem2("ok", activity.getString(R.string.ok))),
            activity.getString(R.string.pin_recovery, code),
            object : Transformer {
                override fun invoke(value: Any?): Any? = next.invoke()
            },
        )
        return null
    }
}
