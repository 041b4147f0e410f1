/*
 * Application entry point that assembles the app's services in onCreate and serves them through
 * getters. onCreate installs a crash handler when reporting is enabled and builds the dependency
 * graph. It then creates key maps, ads, notices and the syncer from the graph's clients, so the
 * graph must exist first. After that it registers activity callbacks, creates notification
 * channels, starts the home-screen publisher in the main process, and launches startup coroutines
 * on the shared scope. Coil gets its image loader, and WorkManager its configuration, from the two
 * interface methods at the end.
 */
package com.fenrevel.player;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.work.Configuration;

import java.util.ArrayList;

import coil.ImageLoader;
import coil.ImageLoaderFactory;
import kotlin.jvm.functions.Function0;

import unnamed.AdFeedRepository;
import unnamed.AppConfig;
import unnamed.AppFactory;
import unnamed.AppUtils;
import unnamed.ActivityCallbacks;
import unnamed.AppBindings;
import unnamed.BackgroundUpdateJob;
import unnamed.CrashHandler;
import unnamed.CrashReporter;
import unnamed.DispatcherHolder2;
import unnamed.FlowKt;
import unnamed.GraphFactory;
import unnamed.GraphLocator;
import unnamed.HomeScreenPublisher;
import unnamed.ImageCacheFactory;
import unnamed.KeyMapper;
import unnamed.LazyValue;
import unnamed.DownloadChecks;
import unnamed.NetworkClient;
import unnamed.NoticeManager;
import unnamed.PlaybackKind;
import unnamed.ProcessUtils;
import unnamed.PublisherCallbacks;
import unnamed.Reflection;
import unnamed.RemoteCaller;
import unnamed.ResourceTintHelper;
import unnamed.ResultKt;
import unnamed.ScopeProvider;
import unnamed.SuspendTaskLambda;
import unnamed.StartupTask;
import unnamed.Syncer;
import unnamed.SyncTask;
import unnamed.VersionGuard;
import unnamed.CoroutineScope2;
import unnamed.SqlPlaceholderUtils;
import unnamed.SuspendTask;
import unnamed.AppComponent;

public final class FenreVelApp extends Application implements ImageLoaderFactory, AppBindings, Configuration.Provider {
    public volatile int state;
    /** Activities between onStart and onStop; ActivityCallbacks keeps it. */
    public volatile int startedActivities;

    /** Above zero while a screen is started: new-episode alerts then also show a toast. */
    public int getAlertVerbosity() {
        return startedActivities;
    }

    /**
     * graph, keymaps, ads and notices are assigned in onCreate; before that, their getters fail
     * instead of returning null.
     */
    public AppComponent graph;
    public KeyMapper keymaps;
    public AdFeedRepository ads;
    public Syncer syncer;
    public NoticeManager notices;

    /**
     * Default context plus DispatcherHolder2.instance; the five launches at the end of onCreate
     * all use this scope.
     */
    public final CoroutineScope2 scope = FlowKt.scopeOf(ResultKt.plusContext(ScopeProvider.getDefaultContext(),
            DispatcherHolder2.instance));
    /** The same scope, under the name the ad panel launches in. */
    public final CoroutineScope2 applicationScope = scope;
    public volatile String pendingQuery = "";

    public final AppComponent getGraph() {
        AppComponent graph = this.graph;
        if (graph == null) {
            // throwUninitialized is expected to throw; if it returned, throw null would still
            // raise NullPointerException, so this getter never yields null. The getters below
            // follow the same pattern.
            AppUtils.throwUninitialized("graph");
            throw null;
        }
        return graph;
    }

    public final KeyMapper getKeymaps() {
        KeyMapper keymaps = this.keymaps;
        if (keymaps == null) {
            AppUtils.throwUninitialized("keymaps");
            throw null;
        }
        return keymaps;
    }

    public final AdFeedRepository getAds() {
        AdFeedRepository ads = this.ads;
        if (ads == null) {
            AppUtils.throwUninitialized("ads");
            throw null;
        }
        return ads;
    }

    /**
     * Alias of getAds for callers that use the ad-manager name.
     */
    public final AdFeedRepository getAdManager() {
        return getAds();
    }

    /** The notice and update state shown on screens: the notice manager. */
    public final NoticeManager updateState() {
        return getNotices();
    }

    public final NoticeManager getNotices() {
        NoticeManager notices = this.notices;
        if (notices == null) {
            AppUtils.throwUninitialized("notices");
            throw null;
        }
        return notices;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        PlaybackKind kind = GraphLocator.findWebType();
        CrashReporter reporter = new CrashReporter(kind);
        DownloadChecks mediaType = DownloadChecks.INSTANCE;
        AppFactory factory = new AppFactory(this, (byte) 0);
        // The handler is installed before the graph and services are built, so failures later in
        // onCreate already reach it; the previous default handler is handed to CrashHandler.
        if (reporter.isEnabled()) {
            Context appContext = getApplicationContext();
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultHandler, appContext, reporter, factory));
        }
        GraphLocator locator = AppComponent.Companion;
        // AppComponent.factory is set before getDataGraph(this) is called on the next line.
        AppComponent.factory = new GraphFactory();
        this.graph = locator.getDataGraph(this);
        KeyMapper.Companion.getClass();
        // This and the following steps need the graph assigned just above, because getGraph fails
        // on null and each service takes a client from it.
        NetworkClient networkClient = this.getGraph().networkClient;
        this.keymaps = new KeyMapper(networkClient);
        AdFeedRepository.Companion.getClass();
        // Ads and notices each get their own RemoteCaller, told apart by tags 0 and 1, while they
        // share the graph's HTTP client.
        this.ads = new AdFeedRepository(this, new AppConfig(GraphLocator.findWebType()),
                this.getGraph().httpClient, new RemoteCaller(this, null, (byte) 0));
        NoticeManager.Companion.getClass();
        this.notices = new NoticeManager(this, reporter, this.getGraph().httpClient,
                new RemoteCaller(this, null, (byte) 1));
        // The syncer shares the crash reporter and the same HTTP client.
        this.syncer = new Syncer(this, reporter, this.getGraph().httpClient);
        this.registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
        // NotificationChannel exists only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= 26)
        {
            NotificationManager manager = (NotificationManager) this.getSystemService(NotificationManager.class);
            VersionGuard.check();
            // Importance 2 is IMPORTANCE_LOW, used for recordings and library updates; reminders
            // get 4, IMPORTANCE_HIGH. Creating a channel whose id already exists keeps the user's
            // settings for it, so this runs on every start.
            NotificationChannel channel = new NotificationChannel("recordings",
                    this.getString(R.string.notif_channel_recording), 2);
            manager.createNotificationChannel(channel);
            VersionGuard.check();
            channel = new NotificationChannel("reminders",
                    this.getString(R.string.notif_channel_reminders), 4);
            manager.createNotificationChannel(channel);
            VersionGuard.check();
            channel = new NotificationChannel("library_updates",
                    this.getString(R.string.notif_channel_updates), 2);
            manager.createNotificationChannel(channel);
        }

        HomeScreenPublisher publisher = HomeScreenPublisher.Companion.getInstance(this);
        // The flag is set before any task launches, so a later pass finds it set and skips the
        // block; the block also runs only when ProcessUtils.isMainProcess accepts publisher.app.
        if (!publisher.initialized && ProcessUtils.isMainProcess(publisher.app)) {
            publisher.initialized = true;
            AppComponent graphLocal = publisher.app.getGraph();
            // Three publisher coroutines are launched one after another, then PublisherCallbacks
            // is registered on the same application.
            SqlPlaceholderUtils.launch(publisher.app.scope, null, null,
                    new SuspendTask(graphLocal, publisher, null, (byte) 13), 3);
            SqlPlaceholderUtils.launch(publisher.app.scope, null, null,
                    new SyncTask(graphLocal, publisher, null, (byte) 0), 3);
            SqlPlaceholderUtils.launch(publisher.app.scope, null, null,
                    new SyncTask(graphLocal, publisher, null, (byte) 1), 3);
            Application app = publisher.app;
            PublisherCallbacks callbacks = new PublisherCallbacks(publisher);
            app.registerActivityLifecycleCallbacks(callbacks);
        }

        // Five launches on scope, and onCreate keeps none of their results; the crash reporter
        // goes only to the last one.
        SqlPlaceholderUtils.launch(this.scope, null, null, new StartupTask(this, null,
                (byte) 1), 3);
        SqlPlaceholderUtils.launch(this.scope, null, null, new StartupTask(this, null,
                (byte) 0), 3);
        SqlPlaceholderUtils.launch(this.scope, null, null, new BackgroundUpdateJob(this, null,
                (byte) 0), 3);
        SqlPlaceholderUtils.launch(this.scope, null, null, new BackgroundUpdateJob(this, null,
                (byte) 1), 3);
        SqlPlaceholderUtils.launch(this.scope, null, null, new SuspendTaskLambda(this, reporter, null,
                (byte) 6), 3);
    }

    /** WorkManager starts on its first use, with the default configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A fresh default configuration is built on each call.
        return new Configuration.Builder().build();
    }

    @Override
    public final ImageLoader newImageLoader() {
        // Coil calls this when it first needs its app-wide loader, because the application
        // implements ImageLoaderFactory.
        ImageLoader.Builder builder = new ImageLoader.Builder(this);
        // Images are fetched with the client AppFactory byte 1 provides.
        builder.okHttpClient((Function0) new AppFactory(this, (byte) 1));
        // The caches are built on first use instead of while the loader is assembled.
        builder.memoryCache(new ImageCacheFactory(this));
        // The disk cache comes from AppFactory tag 2, the same factory class that feeds
        // CrashHandler with tag 0.
        builder.diskCache((Function0) new AppFactory(this, (byte) 2));
        return builder.build();
    }

    public static final int flags = 0;
}
