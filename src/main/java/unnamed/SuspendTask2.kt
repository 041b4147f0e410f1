package unnamed

import android.app.AlarmManager
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.fenrevel.player.R
import com.fenrevel.player.ui.MainActivity
import com.fenrevel.player.ui.profiles.ProfilesActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tasks chosen by kind: 26 fills the profile chooser with one card per profile, 28 cancels a reminder
 * from the recordings screen, 29 clears the tables [second] of the database [first].
 */
class SuspendTask2 private constructor(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(first: Any?, completion: Continuation<*>?, kind: Byte) : this(first, null, kind.toInt())

    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Byte) : this(first, second, kind.toInt())

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            26 -> showProfiles(first as ProfilesActivity)
            28 -> cancelReminder(first as ChannelScreen, second as CancelReminder)
            29 -> (first as ConnectionManagerHolder).performClear(false, *(second as Array<String>))
        }
    }

    private suspend fun showProfiles(activity: ProfilesActivity) {
        val manager = ViewUtils.getApp(activity).graph.profiles
        val profiles = manager.getAllProfiles()
        val container = activity.profilesContainer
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
            if (profile.id == activity.lastProfileId) focus = card
        }
        (focus ?: container.getChildAt(0))?.requestFocus()
    }

    /** Switches to [profile] and returns to the player, passing on a pending channel reference. */
    private fun pick(activity: ProfilesActivity, manager: ActiveProfileManager, profile: Profile) {
        ScopeProvider.lifecycleScope(activity).launch {
            // A profile behind a PIN is not switched to from here.
            if (manager.getSwitchLockType(profile.id) != ProfileLockType.NONE) {
                Toast.makeText(activity, "PIN required for ${profile.name}", Toast.LENGTH_SHORT).show()
                return@launch
            }
            manager.setActiveProfile(profile.id)
            val intent = Intent(activity, MainActivity::class.java)
                .putExtra("profile_chosen", true)
                .putExtra(MainActivity.EXTRA_PLAY_REF, activity.intent.getStringExtra(MainActivity.EXTRA_PLAY_REF))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    private suspend fun cancelReminder(screen: ChannelScreen, reminder: CancelReminder) {
        val graph = ViewUtils.getApp(screen.requireContext()).graph
        val scheduler = graph.reminderScheduler
        (scheduler.tertiary as AlarmManager).cancel(scheduler.createReminderIntent(reminder.id))
        SuspendDatabaseCalls.performSuspending(graph.db, false, true, DatabaseTask(reminder.id, 3.toByte()))
        if (screen.items.remove(reminder)) screen.adapter.notifyDataSetChanged()
    }
}
