package com.fenrevel.player.system

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.reminder.ReminderActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AlarmIntentHandler
import unnamed.AppSettings
import unnamed.CoroutineBridge
import unnamed.NotificationBuilder
import unnamed.Reminder
import unnamed.ReminderAction
import unnamed.ReminderStatement
import unnamed.TimeFormat
import unnamed.reminderTimeout
import unnamed.programmesFor
import unnamed.settingsRepository
import unnamed.flow

class AlarmReceiver : BroadcastReceiver() {
    /**
     * Returns without a notification when no reminder is stored under this id. Otherwise posts a
     * notification and may also open the reminder screen.
     */
    suspend fun showReminder(app: FenreVelApp, reminderId: Long) {
        val graph = app.graph

        val reminder = CoroutineBridge.runDatabaseCall(
            graph.database.reminderDao().db, true, false, ReminderStatement(reminderId, 1)
        ) as Reminder? ?: return

        // fetch the programmes around the reminder's start for notification details
        val channels = listOf(reminder.channelId)
        // The window is two hours (7_200_000 ms) either side of the start. A start of 10_000_000
        // gives 2_800_000..17_200_000.
        val range = (reminder.start - 7_200_000L)..
                (reminder.start + 7_200_000L)

        val programmesMap = graph.epgRepository.programmesFor(channels, range.start, range.endInclusive)
        val epgList = programmesMap[reminder.channelId] ?: emptyList()

        // An exact start match wins. Matching by title is the fallback when the programme has
        // moved within the window.
        val prog = epgList.find { it.start == reminder.start } ?:
        epgList.find { it.title == reminder.title }

        // Runs before the early return below, so the stored reminder is updated even when nothing
        // is shown.
        CoroutineBridge.runDatabaseCall(
            graph.database.reminderDao().db, false, true, ReminderStatement(reminderId, 3)
        )

        // Guide data exists but nothing matches, so no reminder is shown. With no guide data at
        // all, the stored times are used.
        if (prog == null && epgList.isNotEmpty()) return

        val displayTitle = reminder.title
        val startMs      = prog ?.start ?: reminder.start
        val endMs        = prog ?.end ?: reminder.end

        // app settings decide the reminder screen's timeout and automatic action
        val settings = (graph.settingsRepository.flow as Flow<AppSettings>).first()

        // notification intent (launches ReminderActivity to show the reminder)
        val activityIntent = Intent(app, ReminderActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("title", displayTitle)
            putExtra("time", TimeFormat.formatRange(startMs, endMs))
            putExtra("ref", "${reminder.sourceId}:${reminder.externalId}")
            putExtra("timeout", settings.reminderTimeout)
            putExtra("auto_watch", settings.reminderAction == ReminderAction.WATCH)
            // Must equal notificationId below. Reminder 7 gives 50007.
            putExtra("notification_id", reminderId.toInt() + 50000)
        }

        val nm = app.getSystemService(NotificationManager::class.java)
        // The request code keeps one PendingIntent per reminder. FLAG_UPDATE_CURRENT refreshes its
        // extras when the same reminder fires again.
        val pi = PendingIntent.getActivity(
            app, reminderId.toInt(), activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // notification payload configured using NotificationBuilder
        val notification = NotificationBuilder(app, "reminders").run {
            this.notification.icon = android.R.drawable.ic_popup_reminder
            contentTitle = NotificationBuilder.limitLength(displayTitle)
            contentText = NotificationBuilder.limitLength(TimeFormat.formatRange(startMs, endMs))
            contentIntent = pi
            setFlag(Notification.FLAG_AUTO_CANCEL)
            priority = 1
            category = "reminder"
            build()
        }

        val notificationId = reminderId.toInt() + 50000
        nm.notify(notificationId, notification)

        // Below Android 10, while the app has started activities, or with the overlay permission the reminder screen opens directly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            app.startedActivities > 0 || Settings.canDrawOverlays(app)
        ) {
            try {
                // A failed direct start is ignored. The posted notification still opens the
                // screen.
                app.startActivity(activityIntent)
            } catch (e: Throwable) {}
        }
    }

    /**
     * Handles incoming alarm intents for specific program reminders.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as FenreVelApp
        // Defaults to -1 when the extra is absent.
        val id = intent.getLongExtra("id", -1L)

        // keeps the broadcast alive until the alarm has been handled
        val pending = goAsync()
        // The action picks the job (a recording start or a reminder); the handler finishes the
        // broadcast in finally, even when the job throws or returns early.
        app.scope.launch {
            AlarmIntentHandler(intent, app, id, this@AlarmReceiver, pending).handle()
        }
    }
}
