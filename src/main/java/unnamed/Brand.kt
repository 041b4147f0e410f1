/*
 * Gathers, on one small value class and its companion, several separate jobs: a media3 metadata
 * decoder factory, a worker factory that works by reflection, movie and series lookup by key,
 * choosing and binding ads, writing and reading the preferences proto, and a set of overlays built
 * on the activity's content FrameLayout. Each overlay (notice panel, pin pad, text prompt, side
 * menu) is found again by a string tag. Each one remembers the view that had focus, so closing it
 * can hand focus back. Overlay state rides on the view itself through setTag with resource-id
 * keys, so the key handlers and dismiss paths read what the show methods stored. A second notice
 * panel is refused, while the other overlays replace any existing one with the same tag.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.Format
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder
import androidx.media3.extractor.metadata.icy.IcyDecoder
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Operation
import androidx.work.WorkerParameters
import coil.load
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.home.HomeLinkActivity
import java.io.FileInputStream
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.launch
import androidx.work.ListenableWorker

/**
 * Wraps a single byte code. The decoder, worker and lookup methods never read it, so they act the
 * same on every instance, and only toString branches on it.
 */
class Brand(@JvmField val code: Byte) : ContentFactory,
    MetadataDecoderFactory {

    /**
     * Picks a decoder from the format's sample MIME type alone; a null or unlisted type throws
     * IllegalArgumentException rather than returning null.
     */
    override fun createDecoder(up: Format): MetadataDecoder {
        // emsg and DVB AIT each have their own decoder.
        when (up.sampleMimeType) {
            "application/id3" -> return Id3Decoder(null)
            "application/x-emsg" -> return EventMessageDecoder()
            "application/x-scte35" -> return SpliceInfoDecoder()
            "application/x-icy" -> return IcyDecoder()
            "application/vnd.dvb.ait" -> return AppInfoTableDecoder()
            else -> throw IllegalArgumentException(
                "Attempted to create decoder for unsupported MIME type: ${up.sampleMimeType}"
            )
        }
    }

    /**
     * Must accept exactly the MIME types createDecoder maps to a decoder; a type accepted here but
     * absent there reaches its error branch.
     */
    override fun supportsFormat(up: Format): Boolean {
        // The constant sits on the left of each comparison, so a null sampleMimeType gives false
        // instead of throwing.
        return "application/id3" == up.sampleMimeType || "application/x-emsg" == up.sampleMimeType ||
            "application/x-scte35" == up.sampleMimeType ||
            "application/x-icy" == up.sampleMimeType ||
            "application/vnd.dvb.ait" == up.sampleMimeType
    }

    /**
     * Builds a worker by reflection from its class name. It resolves the class, calls its
     * (Context, WorkerParameters) constructor, and turns away an instance already marked used. A
     * failure at either step is logged under WorkerFactoryTags.TAG and rethrown unchanged, so the
     * caller sees the original exception.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParams: WorkerParameters
    ): ListenableWorker? {
        // Assigned only inside the try. Because the catch always rethrows, it is set on every path
        // that reaches the constructor lookup.
        val clazz: Class<out ListenableWorker>
        try {
            // A missing class or one that is not a ListenableWorker subtype is logged and rethrown; there is
            // no fallback.
            clazz = Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
        } catch (throwable: Throwable) {
            Logger4.get().error(
                WorkerFactoryTags.TAG,
                "Invalid class: $workerClassName",
                throwable
            )
            throw throwable
        }

        val worker: ListenableWorker
        try {
            // Needs a constructor taking exactly (Context, WorkerParameters). A worker class
            // without one throws NoSuchMethodException, which the catch logs and rethrows.
            val constructor = clazz.getDeclaredConstructor(
                Context::class.java, WorkerParameters::class.java
            )
            val instance = constructor.newInstance(appContext, workerParams) as ListenableWorker
            worker = instance
        } catch (throwable: Throwable) {
            Logger4.get().error(
                WorkerFactoryTags.TAG,
                "Could not instantiate $workerClassName",
                throwable
            )
            throw throwable
        }

        // As the message says, each call must return a new instance; one already used is
        // rejected.
        if (worker.isUsed) {
            Preconditions.throwIllegalState(
                "WorkerFactory (${javaClass.name}) returned an " +
                    "instance of a ListenableWorker ($workerClassName) which has already been " +
                    "invoked. createWorker() must always return a new instance of a " +
                    "ListenableWorker."
            )
            // Reached only if throwIllegalState returns; the caller then gets null instead of the
            // used worker.
            return null
        }

        return worker
    }

    /**
     * Looks up the rows for one key under ownerId and loads the full movie for the first row's id.
     * No matching row gives null, and any rows after the first are ignored.
     */
    override suspend fun resolveMovie(component: AppComponent, ownerId: Long, key: String): MovieEntity? {
        val rows = component.database.mediaDao().findMovieRows(ownerId, listOf(key))
        val record = rows.firstOrNull()
        if (record == null) {
            return null
        }
        return component.repository.loadMovie(record.id)
    }

    /**
     * Works like resolveMovie for series: it takes the first matching item row for the key and
     * loads it through repository.loadItem by id, or returns null when nothing matches.
     */
    override suspend fun resolveSeries(component: AppComponent, ownerId: Long, key: String): SeriesEntity? {
        val rows = component.database.mediaDao().findItemRows(ownerId, listOf(key))
        val record = rows.firstOrNull()
        if (record == null) {
            return null
        }
        return component.repository.loadItem(record.id)
    }

    /**
     * Only codes 8 and 18 have fixed text. Every other code falls back to Object's default
     * class-name-and-hash form.
     */
    override fun toString(): String {
        return when (code.toInt()) {
            8 -> "{}"
            18 -> "NoDeclaredBrand"
            else -> super.toString()
        }
    }
    companion object {
        /**
         * Shared instances built once when the companion loads. Brand holds only its immutable
         * code, so one instance can serve every caller.
         */
        @JvmField val BRAND_CODE_1 = Brand(1.toByte())
        @JvmField val BRAND_CODE_2 = Brand(2.toByte())
        @JvmField val BRAND_CODE_3 = Brand(3.toByte())
        @JvmField val BRAND_CODE_4 = Brand(4.toByte())
        @JvmField val BRAND_CODE_5 = Brand(5.toByte())
        @JvmField val BRAND_CODE_6 = Brand(6.toByte())
        @JvmField val BRAND_CODE_7 = Brand(7.toByte())
        @JvmField val BRAND_CODE_8 = Brand(8.toByte())
        @JvmField val BRAND_CODE_9 = Brand(9.toByte())
        @JvmField val BRAND_CODE_10 = Brand(10.toByte())
        @JvmField val BRAND_CODE_11 = Brand(11.toByte())
        @JvmField val BRAND_CODE_12 = Brand(12.toByte())
        @JvmField val BRAND_CODE_13 = Brand(13.toByte())
        @JvmField val BRAND_CODE_14 = Brand(14.toByte())
        @JvmField val BRAND_CODE_15 = Brand(15.toByte())
        @JvmField val BRAND_CODE_16 = Brand(16.toByte())
        @JvmField val BRAND_CODE_17 = Brand(17.toByte())
        @JvmField val NO_DECLARED_BRAND = Brand(18.toByte())
        /**
         * These two constants are WorkManager operation states, not Brand.
         */
        @JvmField val TOGGLE_ON: Operation.State = Operation.SUCCESS
        @JvmField val TOGGLE_OFF: Operation.State = Operation.IN_PROGRESS
        @JvmField val BRAND_CODE_23 = Brand(23.toByte())
        @JvmField val BRAND_CODE_25 = Brand(25.toByte())
        @JvmField val BRAND_CODE_28 = Brand(28.toByte())
        @JvmField val BRAND_CODE_29 = Brand(29.toByte())
        /**
         * The instance methods ignore code, so BRAND_CODE_1 serves here only as the receiver; any
         * other instance would give the same result.
         */
        suspend fun resolveMovie(component: AppComponent, ownerId: Long, key: String): MovieEntity? =
            BRAND_CODE_1.resolveMovie(component, ownerId, key)

        suspend fun resolveSeries(component: AppComponent, ownerId: Long, key: String): SeriesEntity? =
            BRAND_CODE_1.resolveSeries(component, ownerId, key)
        @JvmStatic
        fun reportAdEvent(context: Context, ad: AdRecord, placement: AdPlacement?) {
            // Builds the task right away, then launches it without waiting, so the caller gets no
            // result and no error back.
            val task = AdEventTask(ad, placement, null, 1)
            // Requires the application to be FenreVelApp; the task runs on the app's scope rather
            // than the caller's.
            val app = context.applicationContext as FenreVelApp
            app.scope.launch { task(app.ads) }
        }
        /**
         * Chooses at most one ad for a placement. It checks the policy and timing gates, filters
         * the policy's ads one by one, drops duplicate ids, avoids repeating the last ad, then
         * draws by weight. Every failed gate returns null, so null simply means nothing is shown.
         */
        @JvmStatic
        fun pickAd(
            policy: AdPolicy?,
            placement: AdPlacement,
            request: AdRequestContext,
            counts: AdCounts
        ): AdRecord? {
            val placementKey = placement.key
            val now = request.now
            if (policy == null) return null
            if (request.adFree) return null
            if (policy.disabled) return null
            // The grace window is graceHours clamped to 0..168 and turned into milliseconds. With
            // graceHours 24 the window is 86,400,000 ms, so a first run 10 hours ago (36,000,000
            // ms) still returns null. A negative value clamps to 0 and removes the window; 200
            // clamps to one week.
            if (now - request.firstRunAt < policy.graceHours.coerceIn(0, 168) * 3600000L) return null

            if (placement == AdPlacement.PAUSE) {
                // Pause ads need 600,000 ms (ten minutes) since the last pause ad, and fewer than
                // six already counted on today's day key.
                if (now - counts.lastPauseAt < 600000L) return null
                val todayKey = IsoDates.dayKey(now)
                // The stored count is used only if it was recorded under today's key. After the
                // day changes it reads as 0, so the daily cap resets without anything clearing it.
                val dailyCount = if (counts.pauseDay == todayKey) counts.pauseCount else 0
                if (dailyCount >= 6) return null
            }
            // Pre-, mid- and post-roll share one throttle: 1,200,000 ms (twenty minutes) since the
            // last roll ad and at most six per day, with the same day-key reset. Other placements,
            // POSTER among them, skip both throttles.
            if (placement == AdPlacement.PREROLL || placement == AdPlacement.MIDROLL ||
                placement == AdPlacement.POSTROLL
            ) {
                if (now - counts.lastRollAt < 1200000L) return null
                val todayKey = IsoDates.dayKey(now)
                val dailyCount = if (counts.rollDay == todayKey) counts.rollCount else 0
                if (dailyCount >= 6) return null
            }

            // A failed check skips only that ad. An ad passes only if its lists contain this
            // placement key, the "tv" platform and the request's mode key.
            val eligible = mutableListOf<AdRecord>()
            for (ad in policy.ads) {
                if (!ad.placements.contains(placementKey)) continue
                if (!ad.platforms.contains("tv")) continue
                if (!ad.modes.contains(request.mode.key)) continue
                // In PLAY mode, ads whose source is "iptv" are dropped.
                if (request.mode == PlaybackKind.PLAY && ad.source == "iptv") continue
                // imageUrl and clickUrl must always pass. qrUrl and mediaUrl are checked only when
                // set and non-blank, while posterUrl becomes required, and must pass, for the
                // POSTER placement.
                if (!isHttpsUrl(ad.imageUrl, request)) continue
                if (!isHttpsUrl(ad.clickUrl, request)) continue
                val qrUrl = ad.qrUrl
                if (!qrUrl.isNullOrBlank() && !isHttpsUrl(qrUrl, request)) continue
                val posterUrl = ad.posterUrl
                if (placement == AdPlacement.POSTER &&
                    (posterUrl.isNullOrBlank() || !isHttpsUrl(posterUrl, request))
                ) continue
                val mediaUrl = ad.mediaUrl
                if (!mediaUrl.isNullOrBlank() && !isHttpsUrl(mediaUrl, request)) continue
                if (ad.headline.isBlank()) continue

                // The request country is upper-cased with Locale.ROOT before comparison. An empty
                // countries list admits every country, and the excluded list is applied after it,
                // so a country in both lists is dropped.
                val countryKey = request.country.uppercase(Locale.ROOT)
                if (!(ad.countries.isEmpty() || ad.countries.any { iv2.p0(it, countryKey) })) continue
                if (ad.excludedCountries.any { iv2.p0(it, countryKey) }) continue
                if (!(ad.languages.isEmpty() || ad.languages.any { iv2.p0(it, request.language) })) continue

                // A start or end time that fails to parse drops the ad instead of ignoring the
                // bound. Start is inclusive and end exclusive: an ad whose end equals now is
                // already over.
                val startsAt = ad.startsAt
                if (startsAt != null) {
                    val start = IsoDates.parseTime(startsAt) ?: continue
                    if (now < start) continue
                }
                val endsAt = ad.endsAt
                if (endsAt != null) {
                    val end = IsoDates.parseTime(endsAt) ?: continue
                    if (now >= end) continue
                }
                // A cap of 0 or below means no cap. Daily counts are found by ad id and then by
                // today's key, so an ad with no record counts as 0.
                if (ad.dailyCap > 0) {
                    val dailyKey = IsoDates.dayKey(now)
                    val dayMap = counts.perAd[ad.id]?.daily
                    val todayCount = dayMap?.get(dailyKey) ?: 0
                    if (todayCount >= ad.dailyCap) continue
                }
                if (ad.totalCap > 0 && (counts.perAd[ad.id]?.total ?: 0) >= ad.totalCap) continue
                eligible.add(ad)
            }

            // Keeps the first entry for each id, in the policy's order.
            val unique = eligible.distinctBy { it.id }
            if (unique.isEmpty()) return null

            // Avoid showing the same ad twice in a row on one placement when there is a choice.
            val lastId = counts.lastAdByPlacement[placementKey]
            // Ids are unique at this point, so the filter removes at most one entry. With two or
            // more candidates at least one always remains, and a single candidate stays even if it
            // was shown last.
            val rotation = if (unique.size > 1) unique.filterNot { it.id == lastId } else unique

            // Weights are clamped to 1..10, so a zero or negative weight still gets one share.
            // With weights 3, 1 and 6 the total is 10 and nextInt gives 0..9. A draw of 4 goes
            // 4-3=1, 1-1=0, 0-6=-6, so the third ad wins. Draws 0 to 2 pick the first, 3 the
            // second, and 4 to 9 the third (60%).
            val totalWeight = rotation.sumOf { it.weight.coerceIn(1, 10) }
            var cursor = Random.nextInt(totalWeight)
            for (candidate in rotation) {
                val weight = candidate.weight.coerceIn(1, 10)
                cursor -= weight
                if (cursor < 0) return candidate
            }
            return rotation.last()
        }
        /**
         * Fills whichever ad views the layout contains. Each lookup is null-safe, so a layout
         * without a given view simply skips that field.
         */
        @JvmStatic
        fun bindAdView(root: View, ad: AdRecord, qrSizeDp: Int) {
            root.findViewById<TextView>(R.id.ad_advertiser)?.text = ad.advertiser
            root.findViewById<ImageView>(R.id.ad_image)?.let { image ->
                image.clipToOutline = true
                image.load(ad.imageUrl)
            }
            root.findViewById<TextView>(R.id.ad_headline)?.text = ad.headline
            root.findViewById<TextView>(R.id.ad_body)?.text = ad.body
            root.findViewById<TextView>(R.id.ad_link)?.text = ad.linkText()

            // A QR size of zero or less leaves the QR view untouched.
            if (qrSizeDp <= 0) return
            root.findViewById<ImageView>(R.id.ad_qr)?.let { qr ->
                val pixels = (qrSizeDp * root.resources.displayMetrics.density).toInt()
                val bitmap = runCatching {
                    // A non-blank qrUrl gets "?p=tv" appended; otherwise clickUrl is encoded as
                    // is. Any failure while making the code is swallowed, and the view keeps
                    // whatever image it had.
                    Await.qrCode(ad.qrUrl?.ifBlank { null }?.plus("?p=tv") ?: ad.clickUrl, pixels)
                }.getOrNull()
                if (bitmap != null) qr.setImageBitmap(bitmap)
            }
        }
        /**
         * Turns the preference map into a proto message with one value entry per key, then writes
         * it to output. The value's runtime type picks the field: a Set is stored as a string list
         * and a ByteArray is copied into proto bytes.
         */
        @JvmStatic
        fun writePreferences(preferences: Any, output: PreferencesSink) {
            val data = (preferences as PreferenceMap).asMap()

            val builder = PreferencesProto.newBuilder()

            for ((key, value) in data) {
                val name = (key as PreferenceKey).name
                val protoValue: PreferenceValue

                when (value) {
                    is Boolean -> {
                        val valueBuilder = PreferenceValue.newBuilder()
                        // copyOnWrite makes the builder hold its own mutable message before its
                        // instance is changed directly. The same pattern repeats in every branch
                        // below.
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValue).setBoolean(value)
                        protoValue = valueBuilder.build() as PreferenceValue
                    }
                    is Float -> {
                        val valueBuilder = PreferenceValue.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValue).setFloat(value)
                        protoValue = valueBuilder.build() as PreferenceValue
                    }
                    is Double -> {
                        val valueBuilder = PreferenceValue.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValue).setDouble(value)
                        protoValue = valueBuilder.build() as PreferenceValue
                    }
                    is Int -> {
                        val valueBuilder = PreferenceValue.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValue).setInteger(value)
                        protoValue = valueBuilder.build() as PreferenceValue
                    }
                    is Long -> {
                        val valueBuilder = PreferenceValue.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValue).setLong(value)
                        protoValue = valueBuilder.build() as PreferenceValue
                    }
                    is String -> {
                        val valueBuilder = PreferenceValue.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValue).setString(value)
                        protoValue = valueBuilder.build() as PreferenceValue
                    }
                    is Set<*> -> {
                        val valueBuilder = PreferenceValue.newBuilder()
                        val setBuilder = StringSetValue.newBuilder()
                        @Suppress("UNCHECKED_CAST")
                        val set = value as Set<String>
                        setBuilder.copyOnWrite()
                        (setBuilder.instance as StringSetValue).addAllStrings(set)
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValue).setStringSet(setBuilder.build() as StringSetValue)
                        protoValue = valueBuilder.build() as PreferenceValue
                    }
                    is ByteArray -> {
                        val valueBuilder = PreferenceValue.newBuilder()
                        val bytes = ProtoBytes.copyFrom(value, 0, value.size)
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValue).setBytes(bytes)
                        protoValue = valueBuilder.build() as PreferenceValue
                    }
                    else -> {
                        // Nothing has been written yet, because output happens only after the
                        // loop. If throwIllegalState returns, an unsupported value leaves output
                        // untouched.
                        Preconditions.throwIllegalState(
                            "PreferencesSerializer does not support type: ${(value as Any).javaClass.name}"
                        )
                        return
                    }
                }

                // Names come from map keys, so each appears once per write; put would replace an
                // earlier entry under the same name.
                builder.copyOnWrite()
                (builder.instance as PreferencesProto).mutablePreferencesMap().put(name, protoValue)
            }

            val proto = builder.build() as PreferencesProto

            // The buffer size passed to CodedOutputStream is the serialized size capped at 4096
            // bytes, so a 10,000-byte message gets 4096.
            val size = proto.serializedSize(null)
            val bufferSize = if (size > 4096) 4096 else size
            val out = CodedOutputStream(output, bufferSize)

            proto.writeTo(out)

            // Flushes only when bytes are still pending in the buffer.
            if (out.position > 0)
                out.flush()
        }
        /**
         * Parses a preferences proto from the stream and rebuilds a map keyed by PreferenceKey. A
         * parse error is rewrapped as ProtoException with its cause kept. Each value is translated
         * through PreferencesSerializer.valueCases, and a single bad entry fails the whole read.
         */
        @JvmStatic
        fun readPreferences(stream: FileInputStream): PreferenceMap? {
            val proto = try {
                PreferencesProto.parseFrom(stream)
            } catch (e: InvalidProtoException) {
                throw ProtoException("Unable to parse preferences proto.", e)
            }
            val mutablePreferences = PreferenceMap(
                false
            )

            // The working map is checked before any entry is put into it.
            mutablePreferences.checkNotFrozen()
            val entries = proto.preferencesMap()
            for ((entryKey, entryValue) in entries) {
                val name = entryKey as String
                val value = entryValue as PreferenceValue
                val valueCase = value.valueCaseNumber()
                // A value case of 0 is mapped to -1 directly, so it reaches the "Value case is
                // null" branch without any table lookup.
                when (if (valueCase == 0) -1 else PreferencesSerializer.valueCases[StringUtil.ordinalOf(
                    valueCase
                )]) {
                    -1 -> throw ProtoException("Value case is null.", null)
                    1 -> mutablePreferences.setUnchecked(
                        PreferenceKey(name),
                        java.lang.Boolean.valueOf(value.getBoolean())
                    )
                    2 -> mutablePreferences.setUnchecked(
                        PreferenceKey(name),
                        java.lang.Float.valueOf(value.getFloat())
                    )
                    3 -> mutablePreferences.setUnchecked(
                        PreferenceKey(name),
                        java.lang.Double.valueOf(value.getDouble())
                    )
                    4 -> mutablePreferences.setUnchecked(
                        PreferenceKey(name),
                        Integer.valueOf(value.getInteger())
                    )
                    5 -> mutablePreferences.setUnchecked(
                        PreferenceKey(name),
                        java.lang.Long.valueOf(value.getLong())
                    )
                    6 -> mutablePreferences.setUnchecked(
                        PreferenceKey(name),
                        value.getString())
                    // Building a Set from the repeated strings collapses any duplicates.
                    7 -> {
                        val key = PreferenceKey(name)
                        val strings = value.getStringSet().getStringsList()
                        mutablePreferences.setUnchecked(
                            key,
                            strings.toSet()
                        )
                    }
                    8 -> {
                        val key = PreferenceKey(name)
                        val bytes = value.getBytes()
                        val size = bytes.size()
                        // An empty bytes field gives the shared EmptyBytes.EMPTY instead of a new
                        // zero-length array.
                        var byteArray = EmptyBytes.EMPTY
                        if (size != 0) {
                            byteArray = ByteArray(size)
                            bytes.copyTo(size, byteArray)
                        }
                        mutablePreferences.setUnchecked(key, byteArray)
                    }
                    9 -> throw ProtoException("Value not set.", null)
                    else -> {
                        Preconditions.throwNoWhenBranch()
                        return null
                    }
                }
            }
            // Copies the entries into a new LinkedHashMap, keeping iteration order, and returns it
            // built with true, unlike the working map built with false.
            return PreferenceMap(LinkedHashMap(mutablePreferences.asMap()), true)
        }
        /**
         * Shows the update notice in the shared notice panel. It fills the kicker, title and body,
         * wires the update action through a holder, and picks the back action by whether the
         * update is required. If the panel can't be inflated it returns quietly and onClosed is
         * never called.
         */
        @JvmStatic
        fun showUpdateNotice(activity: Activity, request: NoticeRequest, onClosed: Action) {
            val panel = inflateNoticePanel(activity, onClosed) ?: return
            val root = panel.first
            val card = panel.second
            val app = activity.applicationContext as FenreVelApp
            val state = (activity.applicationContext as FenreVelApp).updateState()
            val update = request.update
            val appName = activity.getString(R.string.app_name)
            root.findViewById<TextView>(R.id.notice_kicker).text = activity.getString(
                if (request.required) R.string.notice_kicker_required else R.string.notice_kicker_update,
                update.versionName
            )
            val title = update.title
            root.findViewById<TextView>(R.id.notice_title).text =
                if (title.isBlank()) {
                    // A blank update title is replaced by the formatted title built from the app
                    // name and version name.
                    activity.getString(R.string.notice_update_title, appName, update.versionName)
                } else {
                    title
                }
            // Each change line goes through NoteFormatter(25), and the lines are joined with
            // newlines.
            var body = update.changes.joinToString("\n", transform = NoteFormatter(25))
            val bodyView = root.findViewById<TextView>(R.id.notice_body)
            if (request.required) {
                // A required update puts the required text first, followed by a blank line. Blank
                // parts are dropped, so with no changes only the required text remains.
                body = listOf(activity.getString(R.string.notice_required_body), body)
                    .filterNot { it.isBlank() }
                    .joinToString("\n\n")
            }
            bodyView.text = body
            val statusText = root.findViewById<TextView>(R.id.notice_status)
            val progressBar = root.findViewById<ProgressBar>(R.id.notice_progress)
            val finishApp = DismissAction(card, app, activity, state, request, 0)
            // downloadStart takes the holder in its constructor, and the holder receives
            // downloadStart right after, so the action can reach itself later. The primary button
            // reads through this holder, so it must be filled before showNoticeAction runs.
            val downloadStartRef = ActionHolder()

            val downloadStart = InstallOrPlayAction(
                state, activity, appName, update, progressBar,
                root, card, statusText, request, finishApp, downloadStartRef
            )
            downloadStartRef.value = downloadStart

            showNoticeAction(
                progressBar, root, activity, request, finishApp, statusText, downloadStartRef,
                null, R.string.notice_update_now
            )
            // A required update gets UpdateAction on back, so back does not simply close it. An
            // optional update closes through finishApp, like the "later" button.
            card.backAction = if (request.required) UpdateAction(
                card,
                progressBar,
                root,
                activity,
                request,
                finishApp,
                statusText,
                downloadStartRef,
                0
            ) else finishApp
            // Recorded when the notice is shown, not when the user acts on it.
            state.lastNoticedVersion = request.update.versionCode
        }
        /**
         * Puts the notice back in its idle button state. The progress bar is hidden, the status is
         * set or hidden, and the primary button is labelled from actionLabelRes and routed through
         * the holder. The "later" button appears only for optional updates.
         */
        @JvmStatic
        fun showNoticeAction(
            progressBar: ProgressBar,
            root: View,
            activity: Activity,
            request: NoticeRequest,
            dismissAction: DismissAction,
            statusText: TextView,
            ref: ActionHolder,
            status: String?,
            actionLabelRes: Int
        ) {
            progressBar.visibility = 8
            setTextOrHide(statusText, status)
            bindNoticeButtons(
                root = root,
                primaryText = activity.getString(actionLabelRes),
                primary = ButtonAction(ref, 16),
                secondaryText = if (request.required) null else activity.getString(R.string.notice_later),
                secondary = if (request.required) null else dismissAction
            )
        }
        /**
         * Null text hides the view (GONE, 8), while an empty string keeps it VISIBLE (0).
         */
        @JvmStatic
        fun setTextOrHide(view: TextView, text: String?) {
            view.text = text
            view.visibility = if (text == null) 8 else 0
        }
        @JvmStatic
        fun showNotice(activity: Activity, notice: Notice, menuAction: MainMenuAction?, mask: Int) {
            // A null menuAction falls back to DefaultAction(23) as the close action.
            var onClosed: Action = menuAction ?: DefaultAction(23)
            val qrUrl = notice.qrUrl
            // Bit 4 turns preview mode off; bit 8 swaps in the default close action.
            val preview = (mask and 4) == 0
            if ((mask and 8) != 0) onClosed = DefaultAction(23)
            val bodyText = notice.body
            val panel = inflateNoticePanel(activity, onClosed) ?: return
            val root = panel.first
            val card = panel.second
            val app = activity.applicationContext as FenreVelApp
            root.findViewById<TextView>(R.id.notice_kicker).text =
                activity.getString(R.string.notice_kicker)
            root.findViewById<TextView>(R.id.notice_title).text = notice.title
            root.findViewById<TextView>(R.id.notice_body).apply {
                this.text = bodyText
                // A blank body hides the body view.
                visibility = if (bodyText.isNotBlank()) View.VISIBLE else View.GONE
            }

            val imageUrl = notice.imageUrl
            // The image view is shown only when an image URL is set; otherwise it keeps the
            // visibility it has in the layout.
            if (!imageUrl.isNullOrBlank()) {
                root.findViewById<ImageView>(R.id.notice_image)
                    .let { image ->
                        image.visibility = View.VISIBLE
                        image.clipToOutline = true
                        image.load(imageUrl)
                    }
            }
            if (!qrUrl.isNullOrBlank()) {
                bindQrCode(
                    root,
                    qrUrl,
                    notice.linkLabel?.ifBlank { null } ?: qrUrl.removePrefix("https://")
                        .removePrefix("www.").substringBefore('/')
                )
            }
            // Back is disabled only for a MUST_OK notice outside preview; in preview any notice
            // can be closed.
            val isMustOk = notice.type() == NoticeType.MUST_OK && !preview
            val dismissAction =
                NoticeDismissAction(preview, app, activity, isMustOk, notice)

            bindNoticeButtons(
                root, activity.getString(
                    if (preview) R.string.notice_close else R.string.notice_ok
                ), dismissAction, null, null
            )

            card.backAction = if (isMustOk) null else dismissAction
            // Outside preview, a task for this notice is launched on the app's scope once the
            // panel is bound.
            if (!preview) CoroutineLauncher.launch(app.scope, null, null, SuspendTask(activity, notice, null, 18), 3)
        }
        @JvmStatic
        fun bindQrCode(root: View, qr: String, label: String?) {
            root.findViewById<View>(R.id.notice_qr_box).visibility = View.VISIBLE
            val pixels = (150f * root.resources.displayMetrics.density).toInt()
            val bitmap = runCatching { Await.qrCode(qr, pixels) }.getOrNull()
            if (bitmap != null) root.findViewById<ImageView>(R.id.notice_qr).setImageBitmap(bitmap)
            root.findViewById<TextView>(R.id.notice_link).text =
                label ?: qr.removePrefix("https://").substringBefore('/')
        }
        /**
         * Wires one or two buttons. The secondary button appears only when both its text and its
         * action are given; otherwise it is hidden and its listener cleared, so a stale action
         * can't fire.
         */
        @JvmStatic
        fun bindNoticeButtons(
            root: View,
            primaryText: String,
            primary: Action,
            secondaryText: String?,
            secondary: Action?
        ) {
            val primaryButton = root.findViewById<TextView>(R.id.notice_primary)
            val secondaryButton = root.findViewById<TextView>(R.id.notice_secondary)
            primaryButton.text = primaryText
            primaryButton.setOnClickListener { primary() }
            if (secondaryText != null && secondary != null) {
                secondaryButton.text = secondaryText
                secondaryButton.visibility = View.VISIBLE
                secondaryButton.setOnClickListener { secondary() }
            } else {
                secondaryButton.visibility = View.GONE
                secondaryButton.setOnClickListener(null)
            }

            // Both buttons get a key listener built around the same pair of views.
            listOf(primaryButton, secondaryButton).forEach { button ->
                button.setOnKeyListener(ButtonKeyListener(primaryButton, secondaryButton, 1))
            }

            // Focus moves to the primary button unless the secondary one already holds it.
            if (!secondaryButton.hasFocus()) primaryButton.requestFocus()
        }
        /**
         * Closes the notice panel found by its tag. It cancels the card's job, removes the panel,
         * returns focus only to a view still attached, and calls onClosed last, so the callback
         * sees the panel already gone. With no panel attached it does nothing and onClosed is not
         * called.
         */
        @JvmStatic
        fun dismissNoticePanel(activity: Activity) {
            val panel = getRootLayout(activity).findViewWithTag<View>("iw_notice_panel") ?: return
            val state = panel.getTag(R.id.notice_card) as? NoticeCard
            state?.job?.cancel(null)
            getRootLayout(activity).removeView(panel)
            state?.returnFocus?.takeIf { it.isAttachedToWindow }?.requestFocus()
            state?.onClosed?.invoke()
        }
        /**
         * Key hook for the pin pad overlay. It returns false when no pad is attached, so the
         * activity handles the key as usual.
         */
        @JvmStatic
        fun handlePinPadKey(activity: BaseActivity, event: KeyEvent): Boolean {
            val overlay = activity.findViewById<FrameLayout>(android.R.id.content)
                .findViewWithTag<View>("iw_pin_pad") ?: return false
            val keyCode = event.keyCode

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back acts only on a release that wasn't cancelled. Whenever a pad is shown, back
                // is consumed, even on key down or when no dismiss action is stored.
                if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
                    val activityRoot = activity.findViewById<FrameLayout>(android.R.id.content)
                    val pad = activityRoot.findViewWithTag<View>("iw_pin_pad")

                    if (pad != null) {
                        activityRoot.removeView(pad)
                        (pad.getTag(R.id.title) as? View)?.requestFocus()
                        val dismiss = pad.getTag(R.id.dots) as? Action
                        if (dismiss != null) {
                            dismiss.invoke()
                            return true
                        }
                    }
                }
            } else if (event.action != KeyEvent.ACTION_DOWN) {
                // On actions other than key down, digits and delete are consumed and every other
                // key passes on.
                if ((keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) &&
                    keyCode != KeyEvent.KEYCODE_DEL
                ) return false
            } else {
                // On key down, the dispatcher stored by showPinPad sees the key first; a true
                // result means it handled the key.
                val keyHandler = overlay.getTag(R.id.message) as Transformer
                if (!(keyHandler.invoke(keyCode) as Boolean)) {
                    val currentFocus = activity.currentFocus
                    if (currentFocus != null) {
                        // While focus is inside the pad, keep D-pad moves from leaving it.
                        var parent: Any? = currentFocus
                        // Walks up from the focused view; arrow keys get special handling only
                        // when the pad is one of its ancestors.
                        while (parent is View) {
                            if (parent === overlay) {
                                val direction = when (keyCode) {
                                    KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
                                    KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
                                    KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
                                    KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
                                    else -> return false
                                }
                                // With no view in that direction the key is consumed and focus
                                // stays. If the next view lies inside the pad, false lets the
                                // system move focus; if it lies outside, the key is consumed so
                                // focus stays in the pad.
                                var next: Any? = currentFocus.focusSearch(direction) ?: return true
                                while (next is View) {
                                    if (next === overlay) return false
                                    next = next.parent
                                }
                                return true
                            }
                            parent = parent.parent
                        }
                    }
                    // Focus was outside the pad or absent, so it is pulled to the first key and
                    // the event is consumed.
                    overlay.findViewById<GridLayout>(R.id.keys)
                        .getChildAt(0)
                        ?.requestFocus()
                }
            }
            return true
        }
        /**
         * Builds the pin pad overlay, a grid of keys that fill a shared digit buffer and submit
         * through onSubmit. Replacing an earlier pad keeps that pad's return focus, so closing
         * goes back to where focus was before the first pad opened.
         */
        @JvmStatic
        fun showPinPad(activity: Activity, title: String, onSubmit: SuspendFunction2) {
            val dismissAction = DefaultAction(29)
            val root = getContentLayout(activity)
            val oldOverlay = root.findViewWithTag<View>("iw_pin_pad")

            val returnFocus = oldOverlay?.getTag(R.id.title) as? View ?: activity.currentFocus

            oldOverlay?.let(root::removeView)

            val overlay = LayoutInflater.from(activity)
                .inflate(R.layout.view_pin_pad, root, false)

            // The tags carry state for handlePinPadKey: R.id.title holds the return focus,
            // R.id.dots the dismiss action and R.id.message the key dispatcher. Here the ids serve
            // only as tag keys.
            overlay.tag = "iw_pin_pad"
            overlay.setTag(R.id.title, returnFocus)
            overlay.setTag(R.id.dots, dismissAction)

            val promptText = overlay.findViewById<TextView>(R.id.dots)
            val messageText = overlay.findViewById<TextView>(R.id.message)
            overlay.findViewById<TextView>(R.id.title).text = title

            val grid = overlay.findViewById<GridLayout>(R.id.keys)
            // One StringBuilder is shared by the dispatcher and by every key's click listener, so
            // typed and clicked digits build the same PIN.
            val digits = StringBuilder()

            overlay.setTag(R.id.message, KeyDispatcher(digits, grid, promptText, 4))

            // Keys are added in this order, so child 0, which gets first focus, is the "1" key.
            for (key in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "⌫", "0", "OK")) {
                val keyView = TextView(activity).apply {
                    text = key
                    textSize = 22f
                    gravity = Gravity.CENTER
                    setTextColor(activity.getColorStateList(R.color.iw_button_text))
                    setBackgroundResource(R.drawable.iw_button_bg)
                    isFocusable = true
                    isClickable = true
                }

                // Each key is 64 dp square, for example 128 px at density 2.0. The margins are 8
                // raw pixels, not dp.
                val keyPixels = (64f * keyView.resources.displayMetrics.density).toInt()
                keyView.layoutParams = GridLayout.LayoutParams().apply {
                    width = keyPixels
                    height = keyPixels
                    setMargins(8, 8, 8, 8)
                }

                keyView.setOnClickListener(
                    KeypadClickListener(key, digits, promptText, messageText, activity, onSubmit, root, overlay)
                )

                grid.addView(keyView)
            }

            // The overlay is attached before focus is requested, since a detached view can't take
            // focus.
            root.addView(overlay)
            grid.getChildAt(0).requestFocus()
            updateDots(promptText, digits)
        }
        /**
         * Shows one "●" per digit, so three digits show "●●●". An empty PIN shows a single space
         * rather than empty text.
         */
        @JvmStatic
        fun updateDots(dotsView: TextView, digits: StringBuilder) {
            dotsView.text = if (digits.isEmpty()) " " else "●".repeat(digits.length)
        }
        /**
         * Rejects fewer than 4 digits with a message and keeps what was typed; "123" only shows
         * the message. Otherwise the PIN is handed to a task on the activity's scope. An activity
         * that isn't a LifecycleHost gets no submit at all.
         */
        @JvmStatic
        fun submitPin(
            digits: StringBuilder,
            messageView: TextView,
            activity: Activity,
            onSubmit: SuspendFunction2,
            root: FrameLayout,
            overlay: View,
            dotsView: TextView
        ) {
            val pin = digits.toString()
            if (pin.length < 4) {
                messageView.text = "Enter at least 4 digits"
                return
            }

            val owner = activity as? LifecycleHost
            if (owner != null) {
                @Suppress("UNCHECKED_CAST")
                val task = PinPadRemover(onSubmit as suspend (String) -> String?, pin, root, overlay, activity, digits, messageView, dotsView)
                ScopeProvider.scopeOf(owner).launch { task.run() }
            }
        }
        /** The Java callers' form: bit 4 of [defaults] leaves [initialValue] at its default, bit 8 [hint]. */
        @JvmStatic
        fun showTextPrompt(context: Context, title: String?, initialValue: String?, hint: String?, inputType: Int, done: Transformer, defaults: Int) =
            showTextPrompt(
                context as Activity, title, if (defaults and 4 != 0) "" else initialValue.orEmpty(),
                if (defaults and 8 != 0) "" else hint, inputType, done
            )

        /**
         * Shows a modal single-line text input over the content. done receives the trimmed text
         * only through OK or the keyboard's editor action, never through Cancel.
         */
        @JvmStatic
        fun showTextPrompt(
            activity: Activity,
            title: String?,
            initialValue: String = "",
            hint: String? = "",
            inputType: Int = InputType.TYPE_CLASS_TEXT,
            done: Transformer
        ) {
            val root = getContentLayout(activity)
            // Removes any existing prompt, so only one is attached at a time.
            root.findViewWithTag<View>("iw_text_prompt")?.let(root::removeView)

            val returnFocus = activity.currentFocus
            val density = activity.resources.displayMetrics.density

            val overlay = FrameLayout(activity).apply {
                tag = "iw_text_prompt"
                setBackgroundResource(R.color.iw_scrim)
                // The clickable scrim takes touches, so views beneath it don't receive them.
                isClickable = true
            }

            val panel = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.iw_panel_bg)
                val pad = (28f * density).toInt()
                setPadding(pad, pad, pad, pad)
            }

            panel.addView(
                TextView(activity).apply {
                    text = title
                    setTextAppearance(R.style.IW_Text_Title)
                }
            )

            val input = EditText(activity).apply {
                setText(initialValue)
                // Places the cursor after the initial text.
                setSelection(initialValue.length)
                this.hint = hint
                this.inputType = inputType
                setTextColor(activity.getColor(R.color.iw_text))
                setHintTextColor(activity.getColor(R.color.iw_text_tertiary))
                // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard offers a done key whose action
                // reaches SearchSubmitListener.
                imeOptions = 6
                // A 520 dp minimum width, for example 1040 px at density 2.0.
                minWidth = (520f * density).toInt()
                isSingleLine = true
            }
            panel.addView(input)
            input.setOnEditorActionListener(
                SearchSubmitListener(activity, input, root, overlay, returnFocus, done)
            )

            panel.addView(
                LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.END
                    // The Cancel and OK buttons differ only in the last argument, 0 and 1.
                    addView(
                        createMenuButton(
                            activity,
                            density,
                            activity.getString(R.string.cancel),
                            DismissTextAction(activity, input, root, overlay, returnFocus, done, 0)
                        )
                    )
                    addView(
                        createMenuButton(
                            activity,
                            density,
                            activity.getString(R.string.ok),
                            DismissTextAction(activity, input, root, overlay, returnFocus, done, 1)
                        )
                    )
                }
            )

            overlay.addView(
                panel,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
            root.addView(overlay)
            input.requestFocus()
            // Posted so it runs after the input is attached and laid out.
            input.post(PostAction(activity, input, 17))
        }
        /**
         * Builds a focusable text button that runs action on click. At density 2.0 it is 96 px
         * high, with 48 px side padding, a 24 px start margin and a 32 px top margin.
         */
        @JvmStatic
        fun createMenuButton(
            activity: Activity,
            density: Float,
            label: String,
            action: Action
        ): TextView {
            return TextView(activity).apply {
                text = label
                setTextAppearance(R.style.IW_Button)
                setBackgroundResource(R.drawable.iw_button_bg)
                setTextColor(activity.getColorStateList(R.color.iw_button_text))
                gravity = Gravity.CENTER
                isFocusable = true
                isClickable = true
                setOnClickListener(ActionClickListener(action, 5))

                val buttonHeight = (48f * density).toInt()
                minHeight = buttonHeight
                val horizontal = (24f * density).toInt()
                setPadding(horizontal, 0, horizontal, 0)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    buttonHeight
                ).apply {
                    marginStart = (12f * density).toInt()
                    topMargin = (16f * density).toInt()
                }
            }
        }
        /**
         * Hides the keyboard while the input still has a window token, removes the overlay and
         * returns focus. done runs only when accept is true, with the text trimmed, so "  ab "
         * becomes "ab".
         */
        @JvmStatic
        fun dismissTextPrompt(
            activity: Activity,
            input: EditText,
            root: FrameLayout,
            overlay: FrameLayout,
            returnFocus: View?,
            done: Transformer,
            accept: Boolean
        ) {
            activity.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(input.windowToken, 0)
            root.removeView(overlay)
            returnFocus?.requestFocus()
            if (accept) done.invoke(input.text.toString().trim())
        }
        /** The side menu under the name the list screens call it by. */
        @JvmStatic
        fun showMenu(activity: Activity, title: String, actions: List<SideMenuItem>, subtitle: String?, onSelect: Transformer) =
            showSideMenu(activity, title, actions, subtitle, onSelect)

        /** [showSideMenu] under the name the restore confirmation (BackupIoTask) calls. */
        @JvmStatic
        fun showChoiceDialog(activity: Activity, title: String, actions: List<SideMenuItem>, subtitle: String?, onSelect: Transformer) =
            showSideMenu(activity, title, actions, subtitle, onSelect)

        /** The pin pad's key hook, as ProfilesActivity.dispatchKeyEvent calls it first. */
        @JvmStatic
        fun handleKey(activity: BaseActivity, event: KeyEvent): Boolean = handlePinPadKey(activity, event)

        /**
         * Shows a titled list overlay whose adapter sends the chosen item to onSelect through
         * ActionDispatcher. An empty or blank subtitle is hidden. Focus starts on a chosen row
         * once the list has laid out.
         */
        @JvmStatic
        fun showSideMenu(
            activity: Activity,
            title: String,
            actions: List<SideMenuItem>,
            subtitle: String?,
            onSelect: Transformer
        ) {
            val root = getContentLayout(activity)
            // When replacing a menu, focus first returns to the view that menu saved, and the new
            // menu then records that focus as its own.
            root.findViewWithTag<View>("iw_side_menu")?.let { oldMenu ->
                (oldMenu.getTag(R.id.title) as? View)?.requestFocus()
                root.removeView(oldMenu)
            }

            val returnFocus = activity.currentFocus
            val overlay = LayoutInflater.from(activity).inflate(R.layout.view_side_menu, root, false)
            overlay.tag = "iw_side_menu"
            overlay.setTag(R.id.title, returnFocus)

            overlay.findViewById<TextView>(R.id.title).text = title
            overlay.findViewById<TextView>(R.id.subtitle).apply {
                text = subtitle
                UiUtils.setVisible(this, !subtitle.isNullOrBlank())
            }

            val list = overlay.findViewById<RecyclerView>(R.id.list)
            list.layoutManager = LinearLayoutManager(activity)
            list.itemAnimator = null
            list.adapter = MenuAdapter(actions, ActionDispatcher(activity, onSelect, 0))

            overlay.isFocusable = false
            overlay.setOnKeyListener(MenuKeyListener(activity, 1))
            root.addView(overlay)

            // Start on the selected entry, else on the first enabled one.
            val selectedIndex = actions.indexOfFirst { it.selected == true }.takeIf { it >= 0 }
                ?: actions.indexOfFirst { !it.disabled }
            // When every entry is disabled, the index passed on is -1. Posting runs the scroll
            // after the list has laid out.
            list.post(MenuScrollAction(list, selectedIndex, 0))
        }
        /** A message with answer buttons, shown as a side menu; [onSelect] gets the button picked. */
        @JvmStatic
        fun showDialog(activity: Activity, title: String, buttons: List<MenuItem2>, message: String, onSelect: (MenuItem2) -> Unit) {
            // Adapts the typed callback to a Transformer. The cast assumes every item handed back
            // is a MenuItem2.
            showSideMenu(activity, title, buttons, message, object : Transformer {
                override fun invoke(value: Any?): Any? {
                    onSelect(value as MenuItem2)
                    return Unit
                }
            })
        }
        /**
         * Builds a view intent aimed at HomeLinkActivity, with scheme fenrevel, authority movie,
         * and path segments playlistId then slug. play=1 is added only when autoPlay is set.
         * appendPath percent-encodes the slug.
         */
        @JvmStatic
        fun buildMovieIntent(context: Context, movie: MovieEntity, autoPlay: Boolean): Intent {
            val target = Uri.Builder()
                .scheme("fenrevel")
                .authority("movie")
                .appendPath(movie.playlistId.toString())
                .appendPath(movie.slug)
                .apply {
                    if (autoPlay) appendQueryParameter("play", "1")
                }
                .build()

            return Intent(Intent.ACTION_VIEW, target)
                .setClass(context, HomeLinkActivity::class.java)
        }
        /**
         * Opens mediaUrl as video in another app and reports whether an activity was started. It
         * tries the preferred package first, then a single matching player directly, then a
         * chooser.
         */
        @JvmStatic
        fun launchVideoPlayer(
            activity: Activity,
            mediaUrl: String,
            title: String,
            playerPackage: String?,
            chooserTitle: String?
        ): Boolean {
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(mediaUrl), "video/*")
                .putExtra("title", title)

            // If the preferred player can't start, for example because it isn't installed and
            // startActivity throws, the general path follows.
            if (!playerPackage.isNullOrBlank()) {
                runCatching {
                    activity.startActivity(Intent(intent).setPackage(playerPackage))
                }.onSuccess { return true }
            }

            // Keeps one entry per package.
            val players = findPlayerApps(activity, intent)
                .distinctBy { it.activityInfo.packageName }

            // No player gives false. A single player is started by its explicit component,
            // skipping the chooser. Two or more open a chooser.
            return when {
                players.isEmpty() -> false
                players.size == 1 -> activity.runCatching {
                    startActivity(
                        Intent(intent).setClassName(
                            players.single().activityInfo.packageName,
                            players.single().activityInfo.name
                        )
                    )
                }.isSuccess

                else -> {
                    // The chooser hides activities from packages ending
                    // ".tv.frameworkpackagestubs".
                    val excludedPlayers = activity.packageManager
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        .filter { it.activityInfo.packageName.endsWith(".tv.frameworkpackagestubs") }
                        .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
                        .toTypedArray()

                    activity.runCatching {
                        startActivity(
                            Intent.createChooser(intent, chooserTitle).putExtra(
                                Intent.EXTRA_EXCLUDE_COMPONENTS,
                                excludedPlayers
                            )
                        )
                    }.isSuccess
                }
            }
        }
        /**
         * Drops activities from packages ending ".tv.frameworkpackagestubs" and from this app
         * itself.
         */
        @JvmStatic
        fun findPlayerApps(context: Context, intent: Intent): ArrayList<ResolveInfo> {
            return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .filterNotTo(ArrayList()) {
                    it.activityInfo.packageName.endsWith(".tv.frameworkpackagestubs") ||
                        it.activityInfo.packageName == context.packageName
                }
        }
        /**
         * Returns null when the activity is finishing or a notice panel is already attached.
         * Otherwise it attaches a full-size panel. The NoticeCard captures the current focus and
         * onClosed and is stored under R.id.notice_card, where dismissNoticePanel reads it.
         */
        @JvmStatic
        fun inflateNoticePanel(
            activity: Activity,
            onClosed: Action
        ): Pair2<View, NoticeCard>? {
            if (activity.isFinishing) return null
            val root = getRootLayout(activity)
            if (root.findViewWithTag<View>("iw_notice_panel") != null) return null

            val view = LayoutInflater.from(activity).inflate(R.layout.view_notice_panel, root, false)
            val cardFocusRequester = NoticeCard(activity.currentFocus, onClosed)
            view.tag = "iw_notice_panel"
            view.setTag(R.id.notice_card, cardFocusRequester)
            root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return Pair2(view, cardFocusRequester)
        }
        /**
         * getRootLayout and getContentLayout both return the activity's content FrameLayout.
         */
        @JvmStatic
        fun getRootLayout(activity: Activity): FrameLayout {
            return activity.findViewById(android.R.id.content)
        }
        @JvmStatic
        fun getContentLayout(activity: Activity): FrameLayout =
            activity.findViewById(android.R.id.content)
        @JvmStatic
        fun isHttpsUrl(value: String, request: AdRequestContext): Boolean {
            return value.startsWith("https://")
        }
    }
}
