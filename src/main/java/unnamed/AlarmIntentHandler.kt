/*
 * Dispatches an alarm broadcast by its action string: the record action enqueues a recording for
 * the stored timestamp, and the reminder action has the receiver show a reminder. A second class
 * passes its four stored values to the owner's syncer.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Intent
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.system.AlarmReceiver

/**
 * Handles an alarm intent and always finishes the pending broadcast result afterwards.
 */
class AlarmIntentHandler(
    private val intent: Intent,
    private val app: FenreVelApp,
    private val timestamp: Long,
    private val receiver: AlarmReceiver,
    private val result: BroadcastReceiver.PendingResult
) {
    
    suspend fun handle() {
        try {
            val intent: Intent = this.intent
            // A null action returns here, but the finally block still finishes the result.
            val action: String = intent.getAction() ?: return

            when (action){
                "com.fenrevel.action.RECORD"->{
                    app.getGraph().state.enqueueRecording(this.timestamp)
                }
                "com.fenrevel.action.REMINDER"->{
                    this.receiver.showReminder(this.app, this.timestamp)
                }
                else -> {}
            }

        } finally {
            // Finishing the pending result releases the broadcast, even when handling throws.
            result.finish()
        }

    }

}

class SyncScheduleJob(
    private val owner: SyncerOwner,
    private val first: String,
    private val second: String,
    private val third: String,
    private val value: Long
) {

    suspend fun run() {
        owner.syncer.schedule(first, second, third, value)
    }

}
