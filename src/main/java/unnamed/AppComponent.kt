package unnamed

import android.content.Context
import com.fenrevel.player.FenreVelApp
import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.core.database.FenreVelDatabase_Impl
import kotlinx.coroutines.flow.Flow

/**
 * The app's data graph. One instance per process, created on the first [getDataGraph] call once
 * [factory] has been set (FenreVelApp.onCreate does both). Parts are built on first use.
 */
class AppComponent(context: Context, factory: GraphFactory) {
    val context: Context = context.applicationContext

    @JvmField
    val httpClient: HttpClient = factory.httpClient()

    val db: FenreVelDatabase by lazy {
        FenreVelDatabase_Impl().apply { open(this@AppComponent.context, "fenrevel.db", emptyList()) }
    }

    /** The settings store: its queue is the settings flow, updateSettings writes it. */
    val components: AppComponents by lazy { AppComponents(this.context, 17.toByte()) }

    @Suppress("UNCHECKED_CAST")
    val settings: SettingsFlow by lazy { SettingsFlow(this.context, components.queue as Flow<AppSettings>) }
    val settingsStore: AppComponent get() = this

    // Parts built from the graph itself take what they need from it.
    @JvmField
    val networkClient: NetworkClient = NetworkClient(this)

    val pinVerifier: PinVerifier by lazy { PinVerifier(SecureDeletionQueue(this)) }

    val profiles: ActiveProfileManager by lazy { ActiveProfileManager(db, SettingsPreferences(this), pinVerifier) }

    /** Watch and search history of the active profile. */
    val cueTimeline: PortBinder by lazy { PortBinder(db, profiles) }

    val reminderScheduler: PortBinder by lazy { PortBinder(this.context, db) }
    val reminderRepository: PortBinder get() = reminderScheduler

    val recordings: AppComponents by lazy { AppComponents(this.context, db) }

    /** Movies, series and episodes of the enabled playlists. */
    val catalog: StreamProvider by lazy { StreamProvider(this) }

    val playlistRepository: PlaylistRepository by lazy { PlaylistRepository(this) }

    val epgRepository: EpgRepository2 by lazy { EpgRepository2(db, profiles) }

    val protoWriter: XmltvDownloader by lazy { XmltvDownloader(httpClient) }

    /** Login, timeout and User-Agent of guide downloads. */
    val epgCache: EpgCache = EpgCache()

    /** The guide data manager (refresh and cleanup of EPG sources). */
    val database: DatabaseHolder by lazy { DatabaseHolder(this.context, db, settings, httpClient) }

    val downloadManager: DownloadManager by lazy { DownloadManager(this.context, db, catalog, networkClient, httpClient) }

    /** The free space of the download folder, as the downloads screen shows it. */
    val storage: StorageMonitor by lazy { StorageMonitor(this.context, downloadManager) }

    /** My list and continue watching of the VOD screens. */
    val library: VodLibrary by lazy { VodLibrary(db, profiles) }

    /** Stored channels by their "playlistId:sourceKey" reference. */
    val channelLookup: ChannelRefLookup by lazy { ChannelRefLookup(db, profiles) }

    /** The credential vault (its keystore key encrypts playlist credentials). */
    val credentialVault: SessionRef by lazy { SessionRef(14.toByte()) }

    /** The LAN sync of favourites, history and watch-later with other devices. */
    val sync: SearchRepository by lazy { SearchRepository(this.context, db, credentialVault) }

    /** Backup export and restore. */
    val backupReader: BackupReader by lazy { BackupReader(db, components, credentialVault, profiles) }

    // The same parts under the names other callers use.
    val backups: BackupReader get() = backupReader
    val watchlist: VodLibrary get() = library
    val appComponents: AppComponents get() = components
    val appContext: StreamProvider get() = catalog
    val databaseHolder: DatabaseHolder get() = database
    val channelDao: ChannelDao get() = db.channelDao()
    val pinSession: PinVerifier get() = pinVerifier
    val profileStore: ActiveProfileManager get() = profiles
    val parental: PinVerifier get() = pinVerifier
    val parentalLock: PinVerifier get() = pinVerifier
    val lockManager: PinVerifier get() = pinVerifier
    val watchHistoryDao: WatchHistoryDao by lazy { WatchHistoryDao(this) }
    val resolver: ItemResolver by lazy { ItemResolver(catalog) }
    val catchupConfig: AppComponents get() = components
    val history: PortBinder get() = cueTimeline
    val ports: PortBinder get() = cueTimeline
    val portBinder: PortBinder get() = cueTimeline
    val epgRefreshState: EpgRepository2 get() = epgRepository
    val streams: StreamProvider get() = catalog
    val streamProvider: StreamProvider get() = catalog
    val repository: StreamProvider get() = catalog
    val state: AppComponents get() = recordings
    val playlists: PlaylistRepository get() = playlistRepository
    val downloadRepository: DownloadManager get() = downloadManager
    /** Where downloads are kept, as the settings' "delete all" reads it. */
    val appConfig: DownloadsConfig get() = DownloadsConfig(downloadManager.fileStorage)
    fun downloadManager(): DownloadManager = downloadManager
    fun downloads(): DownloadManager = downloadManager
    /** The guide cache (DatabaseHolder): cleared after a restore, the next refresh reads the sources again. */
    fun cacheStore(): DatabaseHolder = database

    /** The graph as the screens' data source (MainActivity, SettingsGateTask). */
    fun data(): AppComponent = this

    fun viewModel(): AppComponent = this

    companion object : GraphLocator() {
        @Volatile
        @JvmField
        var instance: AppComponent? = null

        @Volatile
        @JvmField
        var factory: GraphFactory? = null

        /** [factory] under the name the graph locator reads. */
        val initializer: GraphFactory? get() = factory
    }
}

/** Whether a parental PIN entry is still in force (PinVerifier keeps it until lockedUntil, or until restart). */
fun PinVerifier.isUnlocked(): Boolean = isCoolingDown()

/** The app's graph from any of its contexts (the settings screen, the home-screen publisher). */
fun Context.appContainer(): AppComponent = (applicationContext as FenreVelApp).graph

/** Names the graph is also known by. */
typealias VodViewModel = AppComponent
