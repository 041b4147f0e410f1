package unnamed

import com.fenrevel.core.data.schedule.RecordingWorker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Keeps the recording's byte count as the recorder reports it. */
class RecordingCallback(
    private val recording: Ref.ObjectRef<DataCopier>,
    worker: RecordingWorker,
    kind: Int,
) : (Long) -> Unit {
    override fun invoke(bytes: Long) {
        recording.element = recording.element.copy(bytesWritten = bytes)
    }
}

/** While a recording runs, stores its byte count every five seconds (only while its row is RECORDING). */
class RecordingMonitor(
    private val recording: Ref.ObjectRef<DataCopier>,
    private val container: AppContainer,
    private val recordingId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(5_000L)
            container.db.recordingDao().db.update(
                "UPDATE recordings SET bytesWritten = ? WHERE id = ? AND state = 'RECORDING'",
                recording.element.bytesWritten, recordingId,
            )
        }
    }
}
