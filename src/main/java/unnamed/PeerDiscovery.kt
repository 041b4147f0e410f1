package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.HandlerThread
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

/**
 * Finds other devices on the local network: every few seconds it broadcasts this device's id and
 * sync port by UDP, and it reports devices first heard to [found] and devices gone quiet to [lost].
 */
class PeerDiscovery(
    context: Context,
    private val deviceId: String,
    private val found: (String, String, Int) -> Unit,
    private val lost: (String) -> Unit,
) {
    // Stopping the sync quits this thread's looper; the listener's socket and lock go with it.
    private val thread = object : HandlerThread("iw-sync-beacon") {
        override fun run() {
            super.run()
            socket?.close()
            multicastLock?.release()
        }
    }.apply { start() }
    val handler = Handler(thread.looper)
    private val multicastLock = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)
        ?.createMulticastLock("iw-sync")?.apply { setReferenceCounted(false) }
    private val lastHeard = HashMap<String, Long>()
    @Volatile private var socket: DatagramSocket? = null

    /** Broadcasts this device's [port] now and then every [INTERVAL_MS], and drops peers gone quiet. */
    fun announce(port: Int) {
        runCatching {
            val message = "$MAGIC|$deviceId|$port".toByteArray(Charsets.UTF_8)
            DatagramSocket().use {
                it.broadcast = true
                it.send(DatagramPacket(message, message.size, InetAddress.getByName("255.255.255.255"), DISCOVERY_PORT))
            }
        }
        val now = System.currentTimeMillis()
        val gone = synchronized(lastHeard) {
            lastHeard.filterValues { now - it > TIMEOUT_MS }.keys.toList().onEach { lastHeard.remove(it) }
        }
        gone.forEach(lost)
        handler.postDelayed({ announce(port) }, INTERVAL_MS)
    }

    /** Starts listening for other devices' beacons on a background thread. */
    fun listen() {
        if (socket != null) return
        val listener = runCatching { DatagramSocket(DISCOVERY_PORT).apply { broadcast = true } }.getOrNull() ?: return
        socket = listener
        multicastLock?.acquire()
        Thread({
            val buffer = ByteArray(512)
            while (true) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    listener.receive(packet)
                } catch (e: SocketException) {
                    break
                }
                val parts = String(packet.data, 0, packet.length, Charsets.UTF_8).split('|')
                val port = parts.getOrNull(2)?.toIntOrNull()
                if (parts.size != 3 || parts[0] != MAGIC || parts[1] == deviceId || port == null) continue
                val id = parts[1]
                // Only a device not heard from before, or gone quiet since, is reported.
                val isNew = synchronized(lastHeard) { lastHeard.put(id, System.currentTimeMillis()) == null }
                if (isNew) found(id, packet.address.hostAddress ?: continue, port)
            }
        }, "iw-sync-listen").apply { isDaemon = true }.start()
    }

    private companion object {
        const val MAGIC = "iw-sync-1"
        const val DISCOVERY_PORT = 45_870
        const val INTERVAL_MS = 5_000L
        const val TIMEOUT_MS = 20_000L
    }
}
