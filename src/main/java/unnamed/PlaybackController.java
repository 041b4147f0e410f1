/*
 * Drives one ExoPlayer for stream playback: play resets retry state and builds a media source from
 * a request, and failures are retried with capped back-off while every change is published as a
 * ConnectionSnapshot on playbackStateFlow. The player is obtained through a LazyValue, and delayed
 * runnables (retry, a 10-second timeoutRunnable, a 2-second bufferingTimeout) run on a main-looper
 * Handler that cancelRetry, stop and release clear. The static activeCounter counts controllers
 * currently playing network streams and is adjusted through setPlayingState. Track selection
 * parameters are derived from settings, and getTrackOptions lists labelled tracks that selectTrack
 * applies.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;


public final class PlaybackController {

    /**
     * Error types in this set qualify for automatic retry in handleError; any other type goes
     * straight to the ERROR state.
     */
    public static final Set retryableErrorCodes = ByteUtils.setOf(new ConnectionErrorType[]{
        ConnectionErrorType.NETWORK, ConnectionErrorType.TIMEOUT,
        ConnectionErrorType.HTTP, ConnectionErrorType.UNKNOWN});
    /**
     * Shared by every controller in the process; setPlayingState adds or removes this controller's
     * single count and clamps the total at zero.
     */
    public static final StateFlowHolder activeCounter = CoroutineBridge.createState(0);
    public static final ReadOnlyState activeCountFlow = CoroutineLauncher.asReadOnly(activeCounter);


    /**
     * Not final and read at call time, so buildTrackParameters reflects whatever settings are
     * assigned when it runs.
     */
    public PlayerSettings settings;
    public final Context context;
    public final Call.Factory repository;
    public final Handler handler;
    public final DeviceProfile deviceInfo;
    public final TrackSelectorHost trackParamsHolder;
    public final StateFlowHolder playbackStateFlow;
    public final ReadOnlyState playbackState;
    public final TaskRunnable timeoutRunnable;
    public final ByteTransferListener playerEventListener;
    public final RefreshRunnable bufferingTimeout;
    /**
     * Set to true by play; while true, prepareMediaSource adds TS extractor flag value 64 and arms
     * timeoutRunnable for sources whose MIME type is not HLS.
     */
    public boolean shouldRetry;
    /**
     * When set, the next prepareMediaSource flips the MIME choice between HLS and null; play
     * clears it.
     */
    public boolean hlsPlaylistActive;
    /**
     * Retries made since the last play; it sets the back-off exponent and stops retrying once it
     * reaches 5.
     */
    public int retryCount;
    /**
     * The pending retry post, kept so cancelRetry can remove it from the handler.
     */
    public PostAction retryRunnable;
    /**
     * The request replayed on retry; release sets it to null, which makes handleError report ERROR
     * instead of retrying.
     */
    public RetryTask currentRequest;
    /**
     * Whether this controller currently holds one count in activeCounter.
     */
    public boolean inUse;
    public volatile long lastUpdateTime;

    public final LazyValue player;
    /**
     * This and startTimeMs are reset to 0, and trackCache cleared, at every prepareMediaSource.
     */
    public final AtomicLong sequenceNumber;
    public final AtomicLong startTimeMs;
    public final IndexedCache trackCache;
    public final AudioAttributes audioAttributes;
    public final PlayerEventListener stateListener;
    public final AnalyticsEventListener analyticsListener;

    public PlaybackController(final Context context, final Call.Factory repository, final PlayerSettings settings) {
        super();
        // repository and settings must be non-null, failing here with NullPointerException;
        // context is not checked.
        repository.getClass();
        settings.getClass();
        this.context = context;
        this.repository = repository;
        this.settings = settings;
        // Bound to the main looper, so every delayed runnable and retry runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.deviceInfo = DeviceProfile.from(context);
        this.trackParamsHolder = new TrackSelectorHost(context);
        this.audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();
        this.playbackStateFlow = CoroutineBridge.createState(new ConnectionSnapshot());
        this.playbackState = CoroutineLauncher.asReadOnly(playbackStateFlow);
        this.shouldRetry = true;
        this.timeoutRunnable = new TaskRunnable(this, (byte) 22);
        final PlayerSupplier handler = new PlayerSupplier(this, (byte) 0);
        this.player = new LazyValue(handler);
        this.sequenceNumber = new AtomicLong();
        this.startTimeMs = new AtomicLong();
        this.trackCache = new IndexedCache();
        this.playerEventListener = new ByteTransferListener(this);
        this.bufferingTimeout = new RefreshRunnable(this, (byte) 15);
        this.stateListener = new PlayerEventListener(this);
        this.analyticsListener = new AnalyticsEventListener(this);
    }

    /**
     * Removes the pending retry and timeoutRunnable but leaves bufferingTimeout, which stop and
     * release remove separately.
     */
    public final void cancelRetry() {
        PostAction pending = this.retryRunnable;
        Handler handler = this.handler;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        this.retryRunnable = null;
        handler.removeCallbacks(this.timeoutRunnable);
    }

    public final void handleError(ConnectionDetails details) {
        PostAction retry;
        RetryTask qx = this.currentRequest;
        StateFlowHolder u = this.playbackStateFlow;
        // Retries only while a request exists, fewer than 5 retries have run and the error type is
        // retryable; otherwise the state becomes ERROR with the current retry count.
        if (qx != null && this.retryCount < 5 && retryableErrorCodes.contains(details.errorType)) {
            byte b = 1;
            // exponential back-off, capped at 15 seconds
            long l2 = 1000L << this.retryCount++;
            // The shift uses retryCount before the increment, so retries 1 to 5 wait 1000, 2000,
            // 4000, 8000 and then 15000 ms, the fifth being capped from 16000.
            long l1 = l2;
            if (l2 > 15000L)
                l1 = 15000L;
            ConnectionSnapshot rx = (ConnectionSnapshot) u.getValue();
            // The published details carry the already incremented count, so the BUFFERING state
            // reports which attempt is pending.
            ConnectionDetails mx = ConnectionDetails.copy(details, null, this.retryCount, 7);
            u.updateState(null, ConnectionSnapshot.copy(rx, PlaybackState.BUFFERING, false, mx, null, 0L, 0L, false, null, 250));
            retry = new PostAction(this, qx, (byte) b);
            // Stored after posting so cancelRetry, or a new play, can remove it before it fires.
            this.handler.postDelayed(retry, l1);
            this.retryRunnable = retry;
            return;
        }
        ConnectionSnapshot rx2 = (ConnectionSnapshot) u.getValue();
        ConnectionDetails mx2 = ConnectionDetails.copy(details, null, this.retryCount, 15);
        u.updateState(null, ConnectionSnapshot.copy(rx2, PlaybackState.ERROR, false, mx2, null, 0L, 0L, false, null, 250));
    }

    public final ExoPlayer getPlayer() {
        return ((ExoPlayer) this.player.getValue());
    }

    public final void setPlayingState(boolean active) {
        // Repeated calls with the same value return early, so a controller changes the shared
        // count by at most one in each direction.
        if (active == this.inUse)
            return;
        this.inUse = active;
        StateFlowHolder sf = activeCounter;
        // Synchronized on the shared holder so that read, adjust and write are not interleaved by
        // another controller on this lock; a negative result is clamped to 0.
        synchronized (sf) {
            int count = ((Number) sf.getValue()).intValue() + (active ? 1 : -1);
            Integer clamped = count < 0 ? 0 : count;
            sf.getClass();
            sf.updateState(null, clamped);
        }
    }

    /**
     * Clears any pending retry and resets retryCount, hlsPlaylistActive and shouldRetry before
     * preparing, so a new request never inherits the previous request's retry state.
     */
    public final void play(RetryTask request) {
        cancelRetry();
        this.retryCount = 0;
        this.hlsPlaylistActive = false;
        this.shouldRetry = true;
        this.currentRequest = request;
        prepareMediaSource(request);
    }


    public final void prepareMediaSource(RetryTask qx) {
        Call.Factory repo = this.repository;
        TvChannelManager mDataSourceFactory = new TvChannelManager(repo);

        String useAgent = qx.userAgent;
        if (useAgent == null) {
            useAgent = "Streamly/1.0 (Linux; Android TV)";
        }
        mDataSourceFactory.context = useAgent;

        // With a referer, the header map is cleared and left holding only that Referer entry;
        // without one, no headers are set here.
        String referer = qx.referer;
        if (referer != null) {
            Map map = Collections.singletonMap("Referer", referer);
            map.getClass();
            ChangeSet changeSet = (ChangeSet) mDataSourceFactory.payload;
            synchronized (changeSet) {
                changeSet.secondary = null;
                ((HashMap) changeSet.primary).clear();
                ((HashMap) changeSet.primary).putAll(map);
            }
        }
        // A factory supplied by the request is used as is; otherwise a new factory wraps the HTTP
        // one and gets playerEventListener attached.
        Object factory = qx.dataSourceFactory;
        if (factory == null) {
            TvChannelManager httpDir = new TvChannelManager(this.context, mDataSourceFactory);
            factory = httpDir;
            httpDir.context = playerEventListener;
        }

        // only streams with a remote scheme count as network playback
        boolean isNetWorker;
        if (qx.dataSourceFactory == null) {
            String url = qx.url;
            url.getClass();
            String scheme = StringUtils.substringBefore(url, "://", "").toLowerCase(Locale.ROOT);
            scheme.getClass();
            isNetWorker = scheme.length() > 0
                && !ByteUtils.setOf(new String[]{"file", "content", "android.resource", "asset", "data"}).contains(scheme);
        } else {
            isNetWorker = false;
        }
        // Counts this controller as active only for network streams, so switching to a local
        // stream gives its count back.
        this.setPlayingState(isNetWorker);
        this.sequenceNumber.set(0L);
        this.startTimeMs.set(0L);
        this.trackCache.clear();
        // Removing first keeps at most one bufferingTimeout pending; it fires 2 seconds after this
        // prepare.
        this.handler.removeCallbacks(bufferingTimeout);
        this.handler.postDelayed(bufferingTimeout, 2000L);

        String toPreMime = qx.mimeType;
        String uri = qx.url;
        // An explicit MIME type from the request takes precedence; otherwise it is inferred from
        // the URL.
        String c = (toPreMime != null) ? toPreMime : MediaTypeInference.inferMimeType(uri);

        if (hlsPlaylistActive) {
            // On an HLS fallback pass this toggles the type: an HLS type becomes null, and any
            // other type, including null, becomes HLS.
            c = EqualityUtils.areEqual(c, "application/x-mpegURL") ? null : "application/x-mpegURL";
        }

        MediaItem mPlaylist = new MediaItem.Builder()
                .setUri(uri == null ? null : Uri.parse(uri))
                .setMimeType(c)
                .build();

        final DefaultExtractorsFactory oa = new DefaultExtractorsFactory();
        if (shouldRetry) {
            oa.setTsExtractorFlags(64);
        }
        final DefaultMediaSourceFactory factoryW = new DefaultMediaSourceFactory((DataSource.Factory) factory, oa);
        MediaSource mSource = factoryW.createMediaSource(mPlaylist);
        mSource.getClass();
        // The old timeout is always removed; a new 10-second one is armed only while shouldRetry
        // holds and the chosen type is not HLS.
        this.handler.removeCallbacks(timeoutRunnable);
        if (shouldRetry && !EqualityUtils.areEqual(c, "application/x-mpegURL")) {
            this.handler.postDelayed(timeoutRunnable, 10000L);
        }
        StateFlowHolder mCfg = this.playbackStateFlow;
        // Publishes BUFFERING with error details cleared, a fresh TrackSelectionState and the
        // request's live flag.
        ConnectionSnapshot statusDetailsMgr =
            ConnectionSnapshot.copy((ConnectionSnapshot) mCfg.getValue(),
                PlaybackState.BUFFERING,
                 false,
                 null,
                new TrackSelectionState(),
                0L, 0L,
                qx.isLive,
                null, 178);
        mCfg.updateState(null, statusDetailsMgr);

        final ExoPlayer pl = getPlayer();
        long size = qx.startPositionMs;
        pl.setMediaSource(mSource, size);

        // prepare must follow setMediaSource; setPlayWhenReady(true) lets playback begin as soon
        // as enough is buffered.
        getPlayer().prepare();
        getPlayer().setPlayWhenReady(true);
    }

    /**
     * Unlike release, this releases the ExoPlayer itself and leaves currentRequest and the
     * published state as they were.
     */
    public final void stop() {

        cancelRetry();
        handler.removeCallbacks(bufferingTimeout);
        setPlayingState(false);
        getPlayer().removeListener(stateListener);
        getPlayer().release();
    }

    public final void selectTrack(ChannelItemUi item) {
        // A null item disables track type 3; otherwise the item's type is enabled and forced to
        // the chosen track through an override.
        int dis = (item != null) ? item.trackType : 3;
        TrackSelectionParameters endp = getPlayer().getTrackSelectionParameters();
        endp.getClass();
        TrackSelectionParameters.Builder setting = endp.buildUpon();
        if (item == null) {
            setting.setTrackTypeDisabled(dis, true);
        } else {
            // groupIndex and trackIndex must refer to the player's current groups, as
            // getTrackOptions builds them; an index outside the current list throws
            // IndexOutOfBoundsException.
            TrackGroup info = getPlayer().getCurrentTracks().getGroups().get(item.groupIndex).getMediaTrackGroup();
            setting.setTrackTypeDisabled(dis, false);
            setting.setOverrideForType(new TrackSelectionOverride(info, item.trackIndex));
        }

        ExoPlayer wep = getPlayer();
        TrackSelectionParameters tot = setting.build();
        wep.setTrackSelectionParameters(tot);
    }


    /**
     * Applies this controller's audio attributes and whether the player handles audio focus.
     */
    public final void setHandleAudioFocus(boolean handleFocus) {
        getPlayer().setAudioAttributes(audioAttributes, handleFocus);
    }


    /**
     * Stops playback and clears the media but keeps the player for reuse, then publishes a fresh
     * ConnectionSnapshot; clearing currentRequest makes any later handleError report ERROR instead
     * of retrying.
     */
    public final void release() {
        cancelRetry();
        this.handler.removeCallbacks(bufferingTimeout);
        setPlayingState(false);
        currentRequest = null;
        ExoPlayer impl = getPlayer();
        impl.stop();
        // remove every queued media source
        impl.clearMediaItems();
        StateFlowHolder sf = playbackStateFlow;
        ConnectionSnapshot snapshot = new ConnectionSnapshot();
        sf.getClass();
        sf.updateState(null, snapshot);
    }

    /** The player view model's name for release(): playback ends, the player is kept. */
    public final void releaseEngine() {
        release();
    }

    public final void togglePlayPause() {
        ExoPlayer endp = getPlayer();
        ExoPlayer wEndp = getPlayer();
        // Flips the requested state, not the actual one: a player that is buffering with
        // play-when-ready on gets paused.
        boolean e = !wEndp.getPlayWhenReady();
        endp.setPlayWhenReady(e);
    }

    /**
     * Starts from trackParamsHolder.parameters and overlays the current settings: quality mode, a
     * preferred language only when non-blank, unlimited video bitrate when limitBitrate is off,
     * and exceeding capabilities allowed unless strictCapabilities is set.
     */
    public final ConfigSettings buildTrackParameters() {
        ConfigSettings endp = trackParamsHolder.parameters;
        endp.getClass();

        ConfigBuilder builder = new ConfigBuilder(endp);
        builder.qualityMode = settings.qualityMode;

        boolean e1 = (settings.preferredLanguage == null) || StringUtils.isBlank(settings.preferredLanguage);
        if (!e1) {
            String set = settings.preferredLanguage;
            if (set == null) {
                builder.setPreferredLanguages(new String[0]);
            } else {
                builder.setPreferredLanguages(new String[]{set});
            }

        }
        if (!this.settings.limitBitrate) {
            builder.maxVideoBitrate = Integer.MAX_VALUE;
        }
        boolean se1 = settings.strictCapabilities;
        builder.setExceedCapabilitiesAllowed(se1 ^ true);
        return new ConfigSettings(builder);
    }

    /**
     * Lists every supported track of the given type with a display label. repeat is the group's
     * index among all groups, not just matching ones, which is what selectTrack expects as
     * groupIndex.
     */
    public final ArrayList getTrackOptions(final int trackType) {
        ArrayList trackOption = new ArrayList<>();
        int repeat = 0;
        ExoPlayer endp = getPlayer();
        List<Tracks.Group> trackGoo = endp.getCurrentTracks().getGroups();
        trackGoo.getClass();
        int groupCount = trackGoo.size();
        int position = 0;
        while (position < groupCount) {
            Object entry = trackGoo.get(position);
            position++;
            int nextRepeat = repeat + 1;
            if (repeat < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            Tracks.Group trackGroup = (Tracks.Group) entry;
            if (trackGroup.getMediaTrackGroup().type == trackType) {
                int i1 = trackGroup.length;
                for (int tug_id = 0; tug_id < i1; tug_id++) {
                    if (trackGroup.isTrackSupported(tug_id)) {
                        Format encode = trackGroup.getMediaTrackGroup().getFormat(tug_id);
                        encode.getClass();
                        String encode2 = encode.label;
                        String strLang = encode.language;
                        String displayLang = null;
                        if (strLang != null) {

                            // "und" marks an undetermined language
                            String strTreatUnd = (strLang.equals("und")) ? null : strLang;

                            if (strTreatUnd != null) {

                                // getDisplayLanguage uses the default locale, e.g. tag "de" shows
                                // as "German" on an English device.
                                Locale parsedLocale = Locale.forLanguageTag(strTreatUnd);
                                displayLang = parsedLocale.getDisplayLanguage();
                            }
                        }
                        if (trackType == 2) {
                            int encodWith = encode.width;
                            // Video label joins resolution and bitrate, e.g. width 1920, height
                            // 1080 and 5_000_000 bps give "1920×1080, 5.00 Mbps"; String.format
                            // uses the default locale, so the decimal mark may be a comma, and if
                            // both parts are unknown the label is "Video".
                            String toRes = (encodWith > 0) ? (encodWith + "\u00d7" + encode.height) : null;

                            String toRatio = (encode.bitrate > 0) ? String.format("%.2f Mbps", Arrays.copyOf(new Object[]{Float.valueOf((encode.bitrate / 1000000.0f))}, 1)) : null;
                            encode2 = CollectionUtils.joinToString(ByteUtils.listOfNotNull(new String[]{toRes, toRatio}), ", ", null, null, null, 62);
                            if (encode2.length() == 0) {
                                encode2 = "Video";
                            }
                        } else if (trackType == 1) {
                            // Audio label joins the track label, or else the display language,
                            // with channel layout and codec using a middle dot, e.g. "English ·
                            // 5.1 · E-AC3"; channel counts other than 1, 2, 6 and 8 and unlisted
                            // MIME types add nothing.
                            String strLang2 = (encode2 == null) ? displayLang : encode2;
                            String tol2 = null;
                            switch (encode.channelCount) {
                                case 1:
                                    tol2 = "Mono";
                                    break;
                                case 2:
                                    tol2 = "Stereo";
                                    break;
                                case 6:
                                    tol2 = "5.1";
                                    break;
                                case 8:
                                    tol2 = "7.1";
                                    break;
                            }
                            String strPref = encode.sampleMimeType;
                            String decCodr = null;
                            if (strPref != null) {
                                switch (strPref) {
                                    case "audio/ac3":
                                        decCodr = "AC3";
                                        break;
                                    case "audio/eac3":
                                        decCodr = "E-AC3";
                                        break;
                                    case "audio/eac3-joc":
                                        decCodr = "E-AC3";
                                        break;
                                    case "audio/mp4a-latm":
                                        decCodr = "AAC";
                                        break;
                                    case "audio/mpeg":
                                        decCodr = "MP3";
                                        break;
                                    case "audio/opus":
                                        decCodr = "Opus";
                                        break;
                                    case "audio/true-hd":
                                        decCodr = "TrueHD";
                                        break;
                                    case "audio/vnd.dts":
                                        decCodr = "DTS";
                                        break;
                                    case "audio/vnd.dts.hd":
                                        decCodr = "DTS";
                                        break;
                                    default:
                                        break;
                                }
                            }
                            encode2 = CollectionUtils.joinToString(ByteUtils.listOfNotNull(new String[]{strLang2, tol2, decCodr}), " \u00b7 ", null, null, null, 62);
                            if (encode2.length() == 0)
                                encode2 = "Audio";
                        } else {
                            // Every type other than video and audio gets this form: label or
                            // display language, plus "forced" when selection flag value 2 is set,
                            // falling back to "Subtitles".
                            strLang = encode.label;
                            strLang = (strLang == null) ? displayLang : strLang;
                            boolean forced = (encode.selectionFlags & 2) != 0;
                            String wTree = CollectionUtils.joinToString(ByteUtils.listOfNotNull(new String[]{strLang, forced ? "forced" : null}), " \u00b7 ", null, null, null, 62);
                            encode2 = (wTree.length() == 0) ? "Subtitles" : wTree;
                        }
                        boolean sel = trackGroup.isTrackSelected(tug_id);
                        // Unsupported tracks are skipped without renumbering, so tug_id stays
                        // equal to the format's index in its group.
                        trackOption.add(new ChannelItemUi(repeat, tug_id, trackType, encode2, sel));
                    }
                }
            }
            repeat = nextRepeat;
        }
        return trackOption;
    }
}
