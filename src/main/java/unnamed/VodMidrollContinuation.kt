/*
 * Calls VodPlayerActivity.playAd with the MIDROLL placement for startPosition to endPosition as a
 * coroutine, and completes with Unit once that call returns or resumes.
 */
package unnamed

import com.fenrevel.player.ui.vod.VodPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class VodMidrollContinuation(
    @JvmField val activity: VodPlayerActivity,
    @JvmField val startPosition: Long,
    @JvmField val endPosition: Long,
    completion: xx?,
) : gx2(2, completion), bu0 {

    /**
     * false before playAd is called and true while waiting for it; a resume then only passes
     * result to zr0.Q.
     */
    @JvmField var label: Boolean = false

    override fun h(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        // launch hands in its own continuation, not an xx.
        return (l(xx.of(completion as kotlin.coroutines.Continuation<*>), coroutineScope) as VodMidrollContinuation).n(Unit)
    }

    override fun l(completion: xx, value: Any?): xx {
        val startPosition = this.startPosition
        val endPosition = this.endPosition
        return VodMidrollContinuation(activity, startPosition, endPosition, completion)
    }

    override fun n(result: Any?): Any? {
        val label = this.label
        if (label) {
            if (!label) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            zr0.Q(result)
        } else {
            zr0.Q(result)
            // Set before playAd so that a suspended call resumes in the finished branch rather
            // than calling playAd a second time.
            this.label = true
            // 16 is the default-argument mask of the synthetic overload.
            val played = VodPlayerActivity.playAd(activity, AdPlacement.MIDROLL, startPosition, this.endPosition, this, 16)
            val suspended: Any = COROUTINE_SUSPENDED
            if (played === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
