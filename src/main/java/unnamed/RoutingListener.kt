package unnamed

import android.media.AudioRouting

/** Keeps the device an AudioTrack is routed to in the holder of [owner] (AppComponents kind 2). */
class RoutingListener(private val owner: AppComponents) : AudioRouting.OnRoutingChangedListener {
    override fun onRoutingChanged(router: AudioRouting) {
        (owner.database as SharedHolder).target = router.routedDevice
    }
}
