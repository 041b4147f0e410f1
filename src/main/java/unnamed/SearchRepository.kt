/*
 * Runs peer-to-peer sync of local database tables between devices on the same network. start opens
 * a local HTTP server (PortBinder) whose requests go through handle, and starts PeerDiscovery,
 * which reports peers to found and lost; found fills sessionMap and launches syncOnce. syncWith
 * runs three steps: a plain hello, then a sealed state request and a sealed apply request, both
 * keyed by a secret derived from the tables both sides hold. Records are merged against a per-peer
 * base of last synced versions. The mutex keeps local and incoming syncs from overlapping, and
 * peer status is pushed to stateFlow after each change.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.fenrevel.core.database.FenreVelDatabase
import java.io.File
import java.io.IOException
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SearchRepository(
    private val context: Context,
    private val database: FenreVelDatabase,
    private val session: SessionRef
) : SyncManager() {
    // The sync switch (SwitchContinuation kind 28, Java) reads and clears these as fields: running
    // gates starting and stopping the server, serving is true while it runs.
    @JvmField var running = false
    /**
     * Delegates to running, so reading or writing enabled reads or writes the same field.
     */
    var enabled by this::running
    @JvmField var serving = false
    /**
     * Alias of serving; start sets it first and returns early on any later call while it is true.
     */
    var started by this::serving
    @JvmField var timeline: PortBinder? = null
    /**
     * Alias of timeline; it is set only after the server has reported a port.
     */
    var portBinder by this::timeline
    var peerDiscovery: PeerDiscovery? = null
    @JvmField var serverHandler: ServerHandler? = null

    @JvmField var serverJob: Job? = null
    var job1 by this::serverJob
    @JvmField var discoveryJob: Job? = null
    var job2 by this::discoveryJob
    /**
     * Backed by the inherited nextAllowedTime; applySync moves it about a minute ahead while it
     * applies and then to two seconds after it ends.
     */
    var lastActivity: Long get() = nextAllowedTime; set(value) { nextAllowedTime = value }

    /**
     * Created on construction; it holds device-id, peers.json and one base file per peer.
     */
    val dataDir: File = File(context.noBackupFilesDir, "sync").apply { mkdirs() }
    private val preferences: SharedPreferences = context.getSharedPreferences("iw_sync", Context.MODE_PRIVATE)
    @JvmField val prefs: SharedPreferences = preferences
    @JvmField val store: FenreVelDatabase = database
    private val syncEngine: PlayerBridge = PlayerBridge().also { it.delegate = database }
    /**
     * SupervisorJob lets one failed launched sync end without cancelling the other jobs in the
     * scope.
     */
    init { scope = CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /**
     * syncOnce waits for this lock around an outgoing sync, while handleSync only tries it. An
     * incoming request that finds it held gets 409, which post on the other device turns into
     * PeerBusyException and a delayed retry.
     */
    private val mutex = Mutex()
    /**
     * The short connect timeout and disabled retries leave all retrying to syncOnce, which retries
     * only a busy peer.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(4L, TimeUnit.SECONDS)
        .readTimeout(20L, TimeUnit.SECONDS)
        .writeTimeout(20L, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()
    /** The same client, as the peer request coroutine (CrashReportUploader kind 1) reads it. */
    @JvmField
    val client: OkHttpClient = httpClient

    /**
     * A stored id is kept only if it has at least 16 characters after trimming. Otherwise a
     * dashless UUID of 32 hex characters replaces it and is written back, so a file holding "abc"
     * gets a new id.
     */
    private val deviceId: String = File(dataDir, "device-id").let { file ->
        val value = if (file.exists()) file.readText().trim() else null
        if (value != null && value.length >= 16) value
        else UUID.randomUUID().toString().replace("-", "").also { file.writeText(it) }
    }
    private var deviceKind = "device"
    private var appName = "FENREVEL"

    // Peer id -> (host, port) of peers currently reachable on the network.
    val sessionMap = hashMapOf<String, Pair<String, Int>>()
    @JvmField val sessions: HashMap<String, Pair<String, Int>> = sessionMap
    val pendingSet = LinkedHashSet<String>()
    val seenMap = hashMapOf<String, PeerInfo>()

    /**
     * A missing or unreadable peers.json yields no peers. Only enabled entries are loaded, keyed
     * by id, in file order.
     */
    private val peers = LinkedHashMap<String, PeerInfo>().apply {
        runCatching {
            SyncCodec.json.decodeFromString(ListSerializer(PeerInfo.serializer()), File(dataDir, "peers.json").readText())
        }.getOrDefault(emptyList()).filter { it.enabled }.forEach { put(it.id, it) }
    }
    /**
     * Holds peers that answered but share no table. publishState lists them only while they are in
     * sessionMap.
     */
    private val discovered = hashMapOf<String, PeerInfo>()

    /**
     * Starts as enabled-per-preferences, not started, with no peers and no error.
     */
    private val stateFlow = MutableStateFlow(ReadonlyState(isEnabled(), false, emptyList(), null))
    val stateFlowReadonly = stateFlow

    /** This repository as the playlist accounts task reads it: [dependency] is the playlists DAO. */
    val bindingIdentityFor: SearchRepository get() = this

    fun dependency(): TokenProvider = database.playlistDao()

    /** The [index]th playlist named [name], in list order, as its place in the list; null when there is none. */
    suspend fun findPlaylist(name: String?, index: Int): PlaylistEntry? =
        dependency().getAll().sortedBy { it.position }.filter { it.name == name }.getOrNull(index)?.let { PlaylistEntry(it.id, it.position) }

    /** [findPlaylist] as its Java frame (ContinuationState) calls it. */
    fun getPlaylist(name: String?, index: Int, continuation: kotlin.coroutines.Continuation<*>): Any? =
        resumeOrStart(continuation) { findPlaylist(name, index) }

    /** Reads a playlist's stored credentials. */
    val credentialsParser: SessionRef get() = session

    /** The sync status as it changes. */
    val results: StateFlow<ReadonlyState> get() = stateFlow

    /** Starts the sync again when it is on but not running; [displayed] is emptied so every peer is shown afresh. */
    suspend fun restore(displayed: HashMap<String, IntArray?>, fragment: SettingsFragment) {
        displayed.clear()
        // start runs on the IO dispatcher because it binds a server and waits on the instance
        // lock.
        if (isEnabled() && !started) withContext(Dispatchers.IO) { start() }
    }

    /**
     * Registered with the database invalidation tracker in start, for these three table names.
     */
    private val observer = SessionRef(
        this,
        arrayOf("favorites", "history", "watch_later")
    )
    @JvmField val callback: SessionRef = observer
    private val wireFormat = MapSerializer(String.serializer(), Long.serializer())

    suspend fun applySync(localSnapshot: SyncItems, changes: EntrySource): Int {
        // An empty change set returns 0 without touching lastActivity or the engine.
        if (changes.upserts.isEmpty() && changes.deletes.isEmpty()) return 0
        lastActivity = System.currentTimeMillis() + 60000L
        try {
            return syncEngine.syncChannelTimes(localSnapshot, changes)
        } finally {
            // The finally block runs even when syncChannelTimes throws, so lastActivity never
            // stays a minute ahead.
            lastActivity = System.currentTimeMillis() + 2000L
        }
    }

    @Throws(IOException::class)
    fun baseFile(peerId: String): File =
        File(dataDir, "base-" + peerId.filter { it.isLetterOrDigit() }.take(40) + ".json")

    @Synchronized
    fun start() {
        if (started) return
        // started is set before binding. If no port is obtained it is reset and nothing else is
        // registered, so a later call can try again.
        started = true
        val server = PortBinder(::handle)
        val port = runCatching { server.startSyncServer() }.getOrElse {
            Log.w("IwSync", "no port", it); started = false; return
        }
        portBinder = server
        val beacon = PeerDiscovery(context, deviceId, ::found, ::lost)
        // announce and listen are posted to the beacon's handler rather than run on the caller's
        // thread.
        beacon.handler.post { beacon.announce(port) }
        beacon.handler.post { beacon.listen() }
        peerDiscovery = beacon
        serverHandler = ServerHandler(beacon.handler)
        database.invalidationTracker.registerObserver(observer)
        // The first loop passes 0, so every peer already in sessionMap is synced.
        job1 = scope.launch { runSyncLoop(0L) }
        publishState(null)
    }

    suspend fun syncWith(peerId: String, address: Pair<String, Int>) {
        val tables = withContext(Dispatchers.IO) { database.channelDao().getAll() }
        // Without local tables there is nothing to share, so not even the hello is sent.
        if (tables.isEmpty()) return
        val hello = SyncCodec.json.encodeToString(
            SyncItem.serializer(),
            SyncItem(deviceId, appName, deviceKind, tables.map { it.name }.distinct())
        )
        val helloJson = withContext(Dispatchers.IO) { post(address, "/sync/hello", hello) }
        val reply = SyncCodec.json.decodeFromString(HelloReply.serializer(), helloJson)
        val remoteId = reply.deviceId
        // The list is sorted and has no duplicates. handleSync builds its list the same way, so
        // the associated data matches on both sides.
        val shared = reply.tables.filter { name -> tables.any { it.name == name } }.distinct().sorted()
        updatePeer(remoteId, reply.name, reply.kind, shared.isNotEmpty())
        // The id given by discovery may differ from the one in the reply; the address is moved
        // under the replying device's id.
        if (remoteId != peerId) {
            synchronized(sessionMap) {
                sessionMap.remove(peerId)
                sessionMap[remoteId] = address
            }
        }
        if (shared.isEmpty()) return

        val sharedTables = tables.filter { it.name in shared }
        // The secret comes only from the shared tables, so both sides derive it from the same set.
        val secret = SyncKeys.fromTables(sharedTables)
        val stateNonce = ByteArray(12)
        NonceCodec.random.nextBytes(stateNonce)
        val stateRequest = SyncCodec.json.encodeToString(
            StateRequest.serializer(),
            StateRequest(System.currentTimeMillis(), NonceCodec.encode(stateNonce))
        )
        val stateJson = exchange(address, "/sync/state", secret, remoteId, shared, stateRequest)
        val remoteState = SyncCodec.json.decodeFromString(StateResponse.serializer(), stateJson)
        val tableSet = SyncItems(sharedTables)
        val localState = syncEngine.serverTimes(tableSet)

        // Read under the same instance lock that saveBase writes under. A missing file gives an
        // empty base, which makes every one-sided record an upsert.
        val base: Map<String, Long> = synchronized(this) {
            runCatching { SyncCodec.json.decodeFromString(wireFormat, baseFile(remoteId).readText()) }
                .getOrDefault(emptyMap())
        }
        val remoteTables = remoteState.tables.toSet()
        // Only tables both snapshots report take part in the merge.
        val common = localState.tables.toSet().filterTo(LinkedHashSet()) { it in remoteTables }
        val mine = localState.records.filterValues { it.table in common }
        val theirs = remoteState.records.filter { it.table in common }.associateBy { it.key }

        val pullUpserts = ArrayList<SyncRecord>()
        val pullDeletes = ArrayList<SyncRecord>()
        val pushUpserts = ArrayList<SyncRecord>()
        val pushDeletes = ArrayList<SyncRecord>()
        val versions = HashMap<String, Long>()
        // Each key is visited once, whether it is held by one side or both.
        for (key in mine.keys + theirs.keys) {
            val ours = mine[key]
            val other = theirs[key]
            if (ours != null && other != null) {
                val ourRow = ours.row
                val otherRow = other.row
                // Both sides hold the record: the newer version wins and carries the latest change time.
                if (ourRow != null && otherRow != null && ours.version != other.version) {
                    val changedAt = maxOf(ourRow.changedAt, otherRow.changedAt)
                    if (ours.version > other.version) {
                        pushUpserts.add(ours.copy(row = ourRow.copy(changedAt = changedAt)))
                    } else {
                        pullUpserts.add(other.copy(row = otherRow.copy(changedAt = changedAt)))
                    }
                }
                // The higher version goes into the new base even when the versions are equal or a
                // row is null.
                versions[key] = maxOf(ours.version, other.version)
            } else if (ours != null) {
                // Missing remotely: deleted there if ours is not newer than the last synced version.
                val known = base[key]
                // Example: base 5 and ours 5 means the peer deleted it, so it is deleted here.
                // Ours 7 is newer and is pushed; with no base entry the record is new and is
                // pushed.
                if (known != null && ours.version <= known) {
                    pullDeletes.add(ours)
                } else {
                    pushUpserts.add(ours)
                    versions[key] = ours.version
                }
            } else if (other != null) {
                val known = base[key]
                // Mirror case: a remote record at or below the base was deleted here, so the
                // delete is sent. Deleted keys get no versions entry and drop out of the next
                // base.
                if (known != null && other.version <= known) {
                    pushDeletes.add(other)
                } else {
                    pullUpserts.add(other)
                    versions[key] = other.version
                }
            }
        }
        // first is applied here, second is sent to the peer, third becomes the new base on both
        // sides.
        val changes = Triple(EntrySource(pullUpserts, pullDeletes), EntrySource(pushUpserts, pushDeletes), versions)
        applySync(tableSet, changes.first)

        val applyNonce = ByteArray(12)
        NonceCodec.random.nextBytes(applyNonce)
        val applyRequest = SyncCodec.json.encodeToString(
            ApplyRequest.serializer(),
            ApplyRequest(System.currentTimeMillis(), NonceCodec.encode(applyNonce), changes.second, changes.third)
        )
        // The reply body is not used; exchange throws if it cannot be opened, so the base is saved
        // only after the peer accepted.
        exchange(address, "/sync/apply", secret, remoteId, shared, applyRequest)
        saveBase(remoteId, changes.third)
        markSynced(remoteId)
        Log.i(
            "IwSync",
            "synced with ${remoteId.take(6)}: here ${changes.first.upserts.size}+/${changes.first.deletes.size}-, " +
                "there ${changes.second.upserts.size}+/${changes.second.deletes.size}-"
        )
    }

    // Rejects requests outside the time window and nonces seen before.
    fun shouldAccept(timestamp: Long, nonce: String): Boolean {
        synchronized(pendingSet) {
            // 900000 ms is 15 minutes on either side of now. A nonce is recorded only when inside
            // the window, and a repeat within it is refused.
            if (abs(System.currentTimeMillis() - timestamp) <= 900000L) {
                if (!pendingSet.add(nonce)) return false
                // The set is capped at 500, with the oldest nonces dropped first, so a nonce older
                // than the newest 500 could be accepted again.
                while (pendingSet.size > 500) pendingSet.remove(pendingSet.first())
                return true
            }
        }
        return false
    }

    fun isEnabled() = preferences.getBoolean("enabled", true)

    suspend fun handleRequest(body: String): Pair<Int, String> {
        val incoming = SyncCodec.json.decodeFromString(SyncItem.serializer(), body)
        // A hello carrying this device's own id gets 400.
        if (incoming.deviceId == deviceId) return 400 to "{}"
        val local = withContext(Dispatchers.IO) { database.channelDao().getAll() }
        // The reply lists only local table names that the caller also sent.
        val ours = local.map { it.name }.distinct().filter { it in incoming.tables }
        updatePeer(incoming.deviceId, incoming.name, incoming.kind, ours.isNotEmpty())
        val reply = HelloReply(deviceId, appName, deviceKind, ours)
        return 200 to SyncCodec.json.encodeToString(HelloReply.serializer(), reply)
    }

    fun publishState(error: String?) {
        val merged: List<PeerState>
        synchronized(peers) {
            // The lock order here is peers, then sessionMap.
            val syncing = synchronized(sessionMap) { sessionMap.keys.toSet() }
            // Saved peers are always listed with their lastSeen; discovered ones appear only while
            // reachable, with lastSeen 0.
            val known = peers.values.map { PeerState(it.id, it.name, it.kind, it.lastSeen, it.id in syncing, true) }
            val others = discovered.values.filter { it.id in syncing }
                .map { PeerState(it.id, it.name, it.kind, 0L, true, false) }
            merged = known + others
        }
        stateFlow.value = ReadonlyState(isEnabled(), started, merged, error)
    }

    fun updateState(error: String?) = publishState(error)

    fun updatePeer(id: String, name: String, kind: String, sharesTables: Boolean) {
        synchronized(peers) {
            val existing = peers[id] ?: discovered[id]
            // Name and kind are capped at 60 and 10 characters. lastSeen is carried over from
            // either map, or 0 when the peer is new.
            val peer = PeerInfo(id, name.take(60), kind.take(10), existing?.lastSeen ?: 0L, sharesTables)
            if (sharesTables) {
                discovered.remove(id); peers[id] = peer; savePeers()
            } else {
                discovered[id] = peer
                // peers.json is rewritten only when the saved list changed.
                if (peers.remove(id) != null) savePeers()
            }
            publishState(null)
        }
    }

    fun saveBase(peerId: String, versions: Map<String, Long>) {
        synchronized(this) {
            // Write failures are swallowed, so the next sync then starts from the previous base.
            runCatching { baseFile(peerId).writeText(SyncCodec.json.encodeToString(wireFormat, versions)) }
        }
    }

    fun savePeers() {
        runCatching { File(dataDir, "peers.json").writeText(SyncCodec.json.encodeToString(ListSerializer(PeerInfo.serializer()), peers.values.toList())) }
    }

    suspend fun handleSync(path: String, body: String): Pair<Int, String> {
        val envelope = SyncCodec.json.decodeFromString(Envelope.serializer(), body)
        val requested = envelope.tables.distinct().sorted()
        val local = withContext(Dispatchers.IO) { database.channelDao().getAll() }
        val tables = local.filter { it.name in requested }
        // Example: a request for [a, b] where only a is held locally matches one name, not two, so
        // it gets 403.
        if (requested.isEmpty() || tables.map { it.name }.distinct().size != requested.size) return 403 to "{}"
        val secret = SyncKeys.fromTables(tables)
        // open returns null when the payload fails to open; the false flag marks a request and
        // true marks a reply, so a reply cannot pass as a request.
        val plain = SyncCodec.open(
            envelope.payload,
            SyncCodec.associatedData(path, envelope.senderId, deviceId, requested, false),
            secret
        ) ?: return 403 to "{}"
        // tryLock does not wait, so an incoming sync during any other sync is refused with 409.
        if (!mutex.tryLock()) return 409 to "{}"
        try {
            val tableSet = SyncItems(tables)
            val replyJson = if (path == "/sync/state") {
                val request = SyncCodec.json.decodeFromString(StateRequest.serializer(), plain)
                if (!shouldAccept(request.timestamp, request.nonce)) return 403 to "{}"
                val snapshot = syncEngine.serverTimes(tableSet)
                SyncCodec.json.encodeToString(
                    StateResponse.serializer(),
                    StateResponse(snapshot.tables, snapshot.records.values.toList())
                )
            } else {
                val request = SyncCodec.json.decodeFromString(ApplyRequest.serializer(), plain)
                if (!shouldAccept(request.ts, request.nonce)) return 403 to "{}"
                val count = applySync(tableSet, request.changes)
                // The sender's new base is stored under its id, so both devices hold the same base
                // for the next merge.
                saveBase(envelope.senderId, request.base)
                markSynced(envelope.senderId)
                SyncCodec.json.encodeToString(ApplyResponse.serializer(), ApplyResponse(count))
            }
            val sealed = SyncCodec.seal(
                replyJson,
                SyncCodec.associatedData(path, envelope.senderId, deviceId, requested, true),
                secret
            )
            return 200 to SyncCodec.json.encodeToString(Envelope.serializer(), Envelope(deviceId, sealed, requested))
        } finally {
            mutex.unlock()
        }
    }

    suspend fun exchange(
        address: Pair<String, Int>,
        path: String,
        secret: ByteArray,
        peerId: String,
        tables: List<String>,
        body: String
    ): String {
        // The associated data puts this device first and the peer second, matching what handleSync
        // builds from senderId and its own id.
        val sealed = SyncCodec.seal(body, SyncCodec.associatedData(path, deviceId, peerId, tables, false), secret)
        val request = SyncCodec.json.encodeToString(Envelope.serializer(), Envelope(deviceId, sealed, tables))
        val replyJson = withContext(Dispatchers.IO) { post(address, path, request) }
        val reply = SyncCodec.json.decodeFromString(Envelope.serializer(), replyJson)
        return SyncCodec.open(reply.payload, SyncCodec.associatedData(path, deviceId, peerId, tables, true), secret)
            ?: throw IllegalStateException("reply could not be read")
    }

    /** A watched table changed: the running sync gives way to a new one. */
    override fun refresh(request: Any?) {
        // Cancelling first means only one loop runs; syncOnce rethrows the cancellation so it
        // ends.
        job1?.cancel()
        job1 = scope.launch { runSyncLoop(0L) }
    }

    suspend fun runSyncLoop(minInterval: Long) {
        val now = System.currentTimeMillis()
        val ids = synchronized(sessionMap) { sessionMap.keys.toList() }
        for (id in ids) {
            val peer = synchronized(peers) { peers[id] }
            // A peer is skipped if synced within minInterval ms; peers not in peers count as
            // lastSeen 0 and are always synced.
            if (now - (peer?.lastSeen ?: 0L) >= minInterval) syncOnce(id, 0)
        }
    }

    suspend fun syncOnce(id: String, attempt: Int) {
        val address = synchronized(sessionMap) { sessionMap[id] } ?: return
        // withLock waits, unlike handleSync, so outgoing syncs queue instead of failing.
        val result = runCatching { mutex.withLock { syncWith(id, address) } }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        // Only a busy peer is retried, and only while attempt is below 2, so there are at most
        // three tries, each after a random 1.5 to 5 second pause.
        if (error !is PeerBusyException || attempt >= 2) {
            if (error != null) {
                Log.i("IwSync", "sync with ${id.take(6)} failed: ${error.message}")
                publishState(error.message)
            } else {
                publishState(null)
            }
            return
        }
        delay(Random.nextLong(1500L, 5000L))
        syncOnce(id, attempt + 1)
    }

    fun markSynced(id: String) {
        synchronized(peers) {
            val peer = peers[id]
            if (peer != null) {
                peers[id] = PeerInfo(peer.id, peer.name, peer.kind, System.currentTimeMillis(), true)
            }
            savePeers()
            publishState(null)
        }
    }

    /**
     * runBlocking blocks the server's calling thread until the suspend handlers finish.
     */
    private fun handle(path: String, body: String): Pair<Int, String> = runBlocking {
        when (path) {
            "/sync/hello" -> handleRequest(body)
            "/sync/state", "/sync/apply" -> handleSync(path, body)
            else -> 404 to "{}"
        }
    }

    private fun post(address: Pair<String, Int>, path: String, body: String): String {
        val request = Request.Builder()
            .url("http://${address.first}:${address.second}$path")
            .post(body.toRequestBody(JSON))
            .build()
        httpClient.newCall(request).execute().use { response ->
            if (response.code == 409) throw PeerBusyException()
            check(response.isSuccessful) { "HTTP ${response.code}" }
            return response.body?.string().orEmpty()
        }
    }

    private fun found(id: String, host: String, port: Int) {
        // A repeat report replaces the address. discoveryJob keeps only the latest launch.
        synchronized(sessionMap) { sessionMap[id] = host to port }
        discoveryJob = scope.launch { syncOnce(id, 0) }
    }

    private fun lost(id: String) {
        // Only reachability is dropped; the saved peer stays listed.
        synchronized(sessionMap) { sessionMap.remove(id) }
        publishState(null)
    }

    companion object {
        @JvmField
        val JSON: MediaType = "application/json".toMediaType()
    }
}
