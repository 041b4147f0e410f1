package unnamed

import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.ui.vod.VodPlayerActivity
import kotlinx.coroutines.launch

/**
 * The recordings screen's menu for one recording: play its file, stop or cancel it, change how it
 * repeats, or delete it with its file. The screen follows the recordings table, so it redraws by
 * itself after a change.
 */
class RecordingMenuHandler(
    private val screen: ChannelScreen,
    private val recording: DataCopier,
    private val kind: Byte,
) : Transformer {
    override fun invoke(value: Any?): Any? {
        val item = value as MenuItem2
        val graph = ViewUtils.getApp(screen.requireContext()).graph
        if (item.key == "play") {
            val uri = recording.outputUri ?: return Unit
            screen.startActivity(
                VodPlayerActivity.createIntent(
                    screen.requireContext(), uri, recording.title, "RECORDING", "recording:${recording.id}", 0L, null, null, false,
                )
            )
            return Unit
        }
        screen.viewLifecycleOwner.lifecycleScope.launch {
            when (item.key) {
                "stop", "cancel" -> graph.recordings.cancelRecording(recording.id)
                // Once, then every day, then every week, then once again.
                "repeat" -> graph.db.recordingDao().update(
                    recording.copy(
                        repeat = when (recording.repeat) {
                            "DAILY" -> "WEEKLY"
                            "WEEKLY" -> null
                            else -> "DAILY"
                        }
                    )
                )
                "delete" -> graph.recordings.deleteRecordingFile(recording)
            }
        }
        return Unit
    }
}
