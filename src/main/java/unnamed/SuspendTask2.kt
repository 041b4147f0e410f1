/*
 * A suspend (CoroutineScope) -> Unit block whose kind, fixed at construction, picks the private
 * step that invoke runs. invoke casts first and second to the types that step needs, and a kind
 * not listed in invoke does nothing. On the profile path, showProfiles builds cards whose actions
 * call pick. pick checks the lock type before switchTo refreshes the active profile and starts
 * MainActivity. PinPadSubmit turns a suspend PIN check into the SuspendFunction2 shape that the
 * pin pad calls.
 */
package unnamed

import android.app.AlarmManager
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import com.fenrevel.player.ui.multiview.MultiviewActivity
import com.fenrevel.player.ui.profiles.ProfilesActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Tasks chosen by kind: 0 sends a work constraint's state each time its source changes, 12 deletes
 * every download, 20 opens the channel picker of a multiview tile, 26 fills the profile chooser with
 * one card per profile, 28 cancels a reminder from the recordings screen, 29 clears the tables
 * [second] of the database [first].
 */
class SuspendTask2 private constructor(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion is not kept and second is null, so this form fits kinds 0, 12 and 26, the
     * kinds that read only first.
     */
    constructor(first: Any?, completion: Continuation<*>?, kind: Byte) : this(first, null, kind.toInt())

    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Byte) : this(first, second, kind.toInt())

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // The scope is cast to ProducerScope, so kind 0 must be started as a producer, for
            // example by a channelFlow builder; any other scope throws ClassCastException.
            0 -> trackConstraint(first as ProfileSession, ValueSink(scope as ProducerScope<Any?>))
            12 -> (first as AppComponent).downloadManager.deleteAll()
            20 -> pickChannel(first as MultiviewActivity, second as ChannelItem2)
            26 -> showProfiles(first as ProfilesActivity)
            28 -> cancelReminder(first as ChannelScreen, second as CancelReminder)
            29 -> (first as ConnectionManagerHolder).performClear(false, *(second as Array<String>))
        }
    }

    private suspend fun trackConstraint(session: ProfileSession, sink: ValueSink) {
        // collect suspends until the source ends or the scope is cancelled. Each source value
        // pushes exactly one present or absent result to the sink.
        session.source.collect { value ->
            sink.push(if (session.shouldDisplay(value)) PresentResult(session.priority()) else AbsentResult)
        }
    }

    /** Lists the channels; a pick plays in [tile] (ActionDispatcher2 kind 1 asks the PIN of a locked row). */
    private suspend fun pickChannel(activity: MultiviewActivity, tile: ChannelItem2) {
        val graph = AppUtils.graph(activity)
        val rows = graph.channelDao.query(graph.profiles.getActiveProfileId(), 0L, null, "DEFAULT", -1, false, emptyList())
            .map { it.toItemRow() }
        // Each item id is the row's position in rows as text, so the third row gets "2". rows goes
        // to the dispatcher in the same order.
        val items = rows.mapIndexed { index, row -> MenuItem2(index.toString(), row.channel.name) }
        Brand.showSideMenu(activity, "Channels", items, null, ActionDispatcher2(rows, activity, tile, 1.toByte()))
    }

    private suspend fun showProfiles(activity: ProfilesActivity) {
        val manager = ViewUtils.getApp(activity).graph.profiles
        val profiles = manager.getAllProfiles()
        val container = activity.profilesContainer
        // Clearing first means a repeated call replaces the cards instead of adding a second set.
        container.removeAllViews()
        var focus: View? = null
        for (profile in profiles) {
            val card = activity.createProfileCard(profile.id, profile.name, Action { pick(activity, manager, profile) })
            card.addView(TextView(activity).apply {
                text = profile.name
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTextColor(activity.getColorStateList(R.color.iw_button_text))
            })
            container.addView(card)
            // When several cards match, the last one keeps focus. With no match, the first child
            // is focused, and with no profiles getChildAt(0) is null, so nothing is focused.
            if (profile.id == activity.lastProfileId) focus = card
        }
        (focus ?: container.getChildAt(0))?.requestFocus()
    }

    /**
     * Switches to [profile] and returns to the player, passing on a pending channel reference. A
     * profile with its own PIN asks for it first; leaving a kids profile asks for the parents' PIN.
     */
    private fun pick(activity: ProfilesActivity, manager: ActiveProfileManager, profile: Profile) {
        ScopeProvider.lifecycleScope(activity).launch {
            when (manager.getSwitchLockType(profile.id)) {
                ProfileLockType.NONE -> switchTo(activity, manager, profile)
                // The Action starts its own coroutine to run switchTo when ActivityTask invokes
                // it.
                ProfileLockType.PARENTS -> ActivityTask(activity, Action {
                    ScopeProvider.lifecycleScope(activity).launch { switchTo(activity, manager, profile) }
                }, null, 20).invoke(this)
                ProfileLockType.PROFILE -> Brand.showPinPad(activity, profile.name, PinPadSubmit { pin ->
                    when (val result = pinLockCheck(manager, profile.id, pin)) {
                        // switchTo runs before null is returned, so the pad closes only after the
                        // switch.
                        PinAttemptResult.OK -> null.also { switchTo(activity, manager, profile) }
                        // ATTEMPTS_LEFT picks the plural form by its count. LOCKED_OUT shows whole
                        // seconds, truncated, so a remainingMs of 90500 shows 90.
                        PinAttemptResult.WRONG -> "Wrong PIN"
                        is PinAttemptResult.ATTEMPTS_LEFT ->
                            activity.resources.getQuantityString(R.plurals.pin_wrong, result.attempts, result.attempts)
                        is PinAttemptResult.LOCKED_OUT ->
                            activity.getString(R.string.pin_locked_out, (result.remainingMs / 1000L).toInt())
                    }
                })
            }
        }
    }

    private suspend fun switchTo(activity: ProfilesActivity, manager: ActiveProfileManager, profile: Profile) {
        // The switch completes before the intent is built. The play reference is copied from the
        // intent that opened the chooser and stays null when it is absent. FLAG_ACTIVITY_CLEAR_TOP
        // clears any activities above an existing MainActivity.
        manager.refreshActiveProfile(profile.id)
        val intent = Intent(activity, MainActivity::class.java)
            .putExtra("profile_chosen", true)
            .putExtra(MainActivity.EXTRA_PLAY_REF, activity.intent.getStringExtra(MainActivity.EXTRA_PLAY_REF))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        activity.finish()
    }

    private suspend fun cancelReminder(screen: ChannelScreen, reminder: CancelReminder) {
        val graph = ViewUtils.getApp(screen.requireContext()).graph
        // The alarm is cancelled through createReminderIntent for the same id. After that,
        // DatabaseTask kind 3 runs with readOnly false and inTransaction true.
        val scheduler = graph.reminderScheduler
        (scheduler.tertiary as AlarmManager).cancel(scheduler.createReminderIntent(reminder.id))
        SuspendDatabaseCalls.performSuspending(graph.db, false, true, DatabaseTask(reminder.id, 3.toByte()))
        // The adapter is refreshed only when the reminder was in the list.
        if (screen.items.remove(reminder)) screen.adapter.notifyDataSetChanged()
    }
}

/** The pin pad's submit step: [check] gives null to accept the PIN and close the pad, or the error text. */
private class PinPadSubmit(private val check: suspend (String) -> String?) : SuspendFunction2 {
    /**
     * The pin arrives as Any? and is cast to String. startCoroutineUninterceptedOrReturn returns
     * the check's result directly, or COROUTINE_SUSPENDED and later resumes the caller's
     * continuation.
     */
    override fun invoke(pin: Any?, continuation: Any?): Any? {
        val submit: suspend () -> String? = { check(pin as String) }
        @Suppress("UNCHECKED_CAST")
        return submit.startCoroutineUninterceptedOrReturn(continuation as Continuation<String?>)
    }
}
