/*
 * Groups unrelated app helpers that other code reaches through `AppUtils` and its companion. These
 * cover duration formatting, view visibility, hex and byte conversion into `_JsonElement`, HTTP
 * retry and backoff decisions, TLS socket adapter lookup, a cipher-suite name registry, lazy
 * creation of the shared `AppComponent`, a WorkSpec table migration, and id lookups from text.
 * Instances differ only by `kind`, which only `migrate` reads. `graph` builds the component
 * through `ZERO_KIND`, so creation through that path locks on that one instance.
 */
@file:JvmName("AppUtilsFile")

package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import javax.net.ssl.SSLSocket

// Top-level helpers; Java reaches the same ones through the AppUtilsKt object.
fun setVisible(view: View, visible: Boolean) = ViewUtils.setVisible(view, visible)

fun showMessage(context: Context, text: CharSequence) = ViewUtils.showToast(context, text)

/**
 * `kind` selects the migration branch: 9 runs the two-step periodic update, and every other value
 * runs the single -1 update.
 */
open class AppUtils(val kind: Byte) : PlatformHook, PolicyFactory, RetryStrategy, SocketAdapterFactory, FallbackRule, Policy, ErrorTranslator {
    companion object {
        val ZERO_KIND = AppUtils(0)

        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean = first == second

        @JvmStatic
        fun toast(context: Context, text: CharSequence) = ViewUtils.showToast(context, text)

        @JvmStatic
        fun formatDate(ms: Long): String = ViewUtils.formatDate(ms)

        @JvmStatic
        fun formatTimeRange(startMs: Long, endMs: Long): String = ViewUtils.formatTimeRange(startMs, endMs)

        /** A play time: "1:02:03", or "2:03" under an hour. */
        @JvmStatic
        fun formatDuration(ms: Long): String {
            // Negative input is clamped to zero, and integer division drops milliseconds. For
            // example, 3723000 ms gives s = 3723, which is over 3600, so the result is "1:02:03".
            // 123000 ms gives s = 123, so the result is "2:03".
            val s = ms.coerceAtLeast(0L) / 1000
            return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
        }

        /** The app's data graph. */
        @JvmStatic
        fun graph(context: Context): AppComponent = ZERO_KIND.getComponent(context)

        /** The library movie a history entry stands for ("playlistId:sourceKey"), or null. */
        suspend fun resolveTimeSuspend(component: AppComponent, itemId: String): MovieEntity? = VodLookup.movie(component, itemId)

        val ONE_KIND = AppUtils(1)
        val TWO_KIND = AppUtils(2)

        /**
         * A missing "accent" key returns DEFAULT. A stored name that matches no enum constant
         * makes `valueOf` throw, and `runCatching` turns that into DEFAULT.
         */
        fun loadAccent(context: Context): AccentColor {
            val prefs = context.getSharedPreferences("iw_ui", Context.MODE_PRIVATE)
            val name = prefs.getString("accent", null) ?: return AccentColor.DEFAULT
            // Older builds stored the cyan accent under this name.
            if (name == "CYAN") return AccentColor.LOGO_BLUE
            return runCatching { AccentColor.valueOf(name) }.getOrNull() ?: AccentColor.DEFAULT
        }

        /**
         * Each pair of characters becomes one byte, with the first character as the high nibble.
         * For example, "1f" gives (1 shl 4) + 15 = 31. An odd length goes to `Preconditions.fail`,
         * and null is returned if that call returns.
         */
        fun decodeHex(s: String): _JsonElement? {
            if (s.length % 2 == 0) {
                val length = s.length / 2
                val result = ByteArray(length)
                for (i in 0 until length) {
                    val h1 = s[i * 2]
                    val h2 = s[i * 2 + 1]
                    result[i] = ((SharedUtils.hexDigit(h1) shl 4) + SharedUtils.hexDigit(h2)).toByte()
                }

                return _JsonElement(result)
            }
            Preconditions.fail("Unexpected hex string: $s")
            return null
        }

        /**
         * Each item is converted by `Preconditions(20)` and cast to `Bundle`; a non-Bundle result
         * throws ClassCastException. The container stores the list under "c" and the value under
         * "d". The parcel is recycled only after `marshall` has produced the bytes.
         */
        fun marshallBundles(value: Long, items: ItemList): ByteArray {
            val converter = Preconditions(20)
            val bundles = ArrayList<Bundle>(items.size)
            for (component in items) {
                bundles.add(converter.apply(component) as Bundle)
            }

            val container = Bundle()
            container.putParcelableArrayList("c", bundles)
            container.putLong("d", value)

            val parcel = Parcel.obtain()
            parcel.writeBundle(container)
            val marshalled = parcel.marshall()
            parcel.recycle()
            return marshalled
        }

        /**
         * The source string is stored in `utf8` next to the encoded bytes.
         */
        fun fromUtf8(j: String): _JsonElement {
            val _element = _JsonElement(j.toByteArray(TextCharsets.DEFAULT))
            _element.utf8 = j
            return _element
        }

        /**
         * Only an HttpException with one of the listed codes can produce a decision; any other
         * error returns null. With `fallbackFirst` set, option 2 (60 s) is tried before option 1
         * (300 s). When neither option is allowed, the result is null.
         */
        fun getRetryPolicy(config: RetryConfig, info: DatabaseHelper): RetryDecision? {
            val error = info.exception as? HttpException ?: return null
            when (error.code) {
                403, 404, 410, 416, 500, 503 -> {
                    if (!config.fallbackFirst) {
                        if (config.allows(1)) return RetryDecision(1, 300000L)
                        if (config.allows(2)) return RetryDecision(2, 60000L)
                    } else {
                        if (config.allows(2)) return RetryDecision(2, 60000L)
                        if (config.allows(1)) return RetryDecision(1, 300000L)
                    }
                }
            }

            return null
        }

        /**
         * The whole cause chain is walked. If any listed type appears at any depth, the result is
         * Long.MIN_VALUE + 1 instead of a delay.
         */
        fun computeBackoffDelay(info: DatabaseHelper): Long {
            var throwable: Throwable? = info.exception
            while (throwable != null) {
                // Errors that retrying cannot fix: no retry delay.
                if (throwable is MalformedDataException || throwable is FileNotFoundException ||
                    throwable is AbortException || throwable is DeadlineException
                ) return -9223372036854775807L
                if (throwable is ErrorCodeException && throwable.code == 2008) {
                    return -9223372036854775807L
                }
                throwable = throwable.cause
            }

            // The delay grows linearly with the attempt number and is capped. Attempt 1 gives 0,
            // attempt 3 gives 2000, and attempt 6 and later give 5000 ms.
            return minOf((info.attempt - 1) * 1000, 5000).toLong()
        }

        /**
         * An existing entry with the same name is overwritten, unlike `getOrAddByName`, which
         * keeps the first one.
         */
        fun registerByName(s: String): CipherSuite {
            val suite = CipherSuite(s)
            CipherSuite.byName[s] = suite
            return suite
        }

        /** Shows the view, or removes it from layout (GONE). */
        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            // GONE also releases the view's layout space, which INVISIBLE would keep.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * The message follows Kotlin's own wording for an unset lateinit property.
         */
        @JvmStatic
        fun throwUninitialized(name: String): Nothing =
            throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

        @JvmStatic
        fun throwUninitializedProperty(name: String): Nothing = throwUninitialized(name)

        fun findWebType(): PlaybackKind {
            // When no kind has the key "web", the result falls back to WEB.
            return PlaybackKind.all.firstOrNull { it.key == "web" } ?: PlaybackKind.WEB
        }

        fun fromByteArray(bytes: ByteArray): _JsonElement {
            val length = bytes.size
            SqlPlaceholderUtils.checkBounds(bytes.size.toLong(), 0L, length.toLong())
            return _JsonElement(ByteUtils.copyRange(bytes, 0, length))
        }
    }

    // No action is taken on handshake.
    override fun onHandshake(info: HandshakeInfo, closing: Boolean) {}

    override fun isConscryptSocket(socket: SSLSocket): Boolean {
        // The socket is recognised only by the package prefix of its runtime class name.
        return StringSearch.startsWith(socket.javaClass.name, "com.google.android.gms.org.conscrypt.", false)
    }

    @Throws(NoSuchMethodException::class)
    override fun findOpenSslAdapter(socket: SSLSocket): SslSocketAdapter {
        var clazz: Class<*> = socket.javaClass
        val originalClazz = clazz

        // The check climbs superclasses until one is named OpenSSLSocketImpl. Reaching the top
        // without a match throws AssertionError naming the socket's original class.
        while (clazz.simpleName != "OpenSSLSocketImpl") {
            val firstInterface = clazz.superclass ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $originalClazz")
            clazz = firstInterface
        }

        return OpenSslAdapter(clazz)
    }

    // Uses the same class-name test as `isConscryptSocket`.
    override fun isSupported(socket: SSLSocket): Boolean = isConscryptSocket(socket)

    // A NoSuchMethodException or AssertionError from `findOpenSslAdapter` passes straight through.
    override fun buildSocketAdapter(socket: SSLSocket): SocketAdapter = findOpenSslAdapter(socket)

    override fun createPolicy(config: PolicyConfig, options: PolicyOptions): Policy {
        return PolicyImpl(config, options)
    }

    // Returns its argument unchanged.
    override fun identityValue(l: Long): Long {
        return l
    }

    override fun createEmptyPolicy(): Policy {
        // Uses the default config and no options.
        return PolicyImpl(PolicyConfig.DEFAULT, null)
    }

    @Synchronized
    fun getOrAddByName(s: String): CipherSuite {
        // Both spellings of a name share one `CipherSuite`. For example, on a miss for "TLS_X", an
        // existing "SSL_X" entry is reused and stored under "TLS_X" as well; otherwise a new suite
        // is created. The method is synchronized on this instance.
        return CipherSuite.byName.getOrPut(s) {
            CipherSuite.byName[when {
                StringSearch.startsWith(s, "TLS_", false) -> "SSL_${s.substring(4)}"
                StringSearch.startsWith(s, "SSL_", false) -> "TLS_${s.substring(4)}"
                else -> s
            }] ?: CipherSuite(s)
        }
    }

    // The fast path reads `instance` without locking. The context is used only when the first
    // component is built.
    fun getComponent(context: Context): AppComponent {
        return AppComponent.instance ?: synchronized(this) {
            // Checked again under the lock so only one AppComponent is ever created. Throws until
            // a factory has been set.
            AppComponent.instance ?: run {
                val config = AppComponent.initializer
                    ?: throw IllegalStateException("DataGraph.init was not called")
                AppComponent(context, config).also { AppComponent.instance = it }
            }
        }
    }

    override fun isFallbackAllowed(info: HandshakeInfo): Boolean {
        // Fallback is never allowed.
        return false
    }

    @Throws(MalformedDataException::class)
    override fun readFirstLine(uri: Uri, stream: InputStream): Any? {
        // Only the first line is read and parsed. An empty stream passes null to
        // `LineParser.parse`.
        return LineParser.parse(BufferedReader(InputStreamReader(stream)).readLine())
    }

    fun mapValue(i: Int): Int {
        // 7 maps to 6, and every other input maps to 3.
        return if (i == 7) 6 else 3
    }

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(manager: PackageManager, s: String): Array<Signature>? {
        // Throws NameNotFoundException when the package `s` is not installed.
        return manager.getPackageInfo(s, PackageManager.GET_SIGNATURES).signatures
    }

    fun migrate(db: DatabaseWrapper) {
        when (kind) {
            9.toByte() -> {
                // In this first step, periodic rows that were already enqueued get `period_count`
                // set to 1.
                db.execSql(
                    "UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 " +
                        "AND interval_duration <> 0"
                )
                // In this second step, periodic rows that were never enqueued get the current time
                // as `last_enqueue_time`.
                val values = ContentValues(1)
                values.put("last_enqueue_time", System.currentTimeMillis())

                val whereArgs = arrayOfNulls<Any>(0)
                if (values.size() == 0) {
                    Preconditions.reject("Empty values")
                } else {
                    val setValuesSize = values.size()
                    // `updateArgs` holds the SET values first and then the where-arguments. Here
                    // there are no where-arguments, so it has one slot.
                    val updateArgs = arrayOfNulls<Any>(setValuesSize + whereArgs.size)

                    var idx = 0
                    val providerQuery = StringBuilder("UPDATE ")
                    // The conflict clause at index 3 of `DatabaseWrapper.CONFLICT_CLAUSES` goes
                    // between "UPDATE " and the table name.
                    providerQuery.append(DatabaseWrapper.CONFLICT_CLAUSES[3])
                    providerQuery.append("WorkSpec SET ")

                    // Each key becomes "key=?", separated by commas, with its value at the same
                    // index in `updateArgs`. This gives "SET last_enqueue_time=?".
                    for (key in values.keySet()) {
                        providerQuery.append(if (idx > 0) "," else "")
                        providerQuery.append(key)
                        updateArgs[idx++] = values.get(key)
                        providerQuery.append("=?")
                    }
                    for (i in setValuesSize until updateArgs.size) {
                        updateArgs[i] = whereArgs[i - setValuesSize]
                    }
                    if (!TextUtils.isEmpty("last_enqueue_time = 0 AND interval_duration <> 0 ")) {
                        providerQuery.append(" WHERE ")
                        providerQuery.append("last_enqueue_time = 0 AND interval_duration <> 0 ")
                    }

                    // The compiled statement gets its arguments bound by position and then runs as
                    // an update.
                    val query = db.compileStatement(providerQuery.toString())
                    CursorUtil.bindArgs(query, updateArgs)
                    query.statement.executeUpdateDelete()
                }
            }

            else -> {
                // For every kind other than 9, rows never enqueued are marked with -1.
                db.execSql(
                    "UPDATE WorkSpec SET `last_enqueue_time` = -1 " +
                        "WHERE `last_enqueue_time` = 0"
                )
            }
        }
    }

    // Accepts either a plain number or "<number>:<name>", which is first looked up in the database.
    suspend fun resolveTimeSuspend(graph: AppComponent, s: String): Any? {
        // A whole number is resolved directly; for example, "42" resolves 42. Otherwise the text
        // before ':' must parse as a number. For example, "7:news" searches time rows for id 7 and
        // the name "news". Anything else returns null.
        NumberParsing.parseLong(s)?.let { return graph.resolver.resolveTime(it) }
        val prefix = NumberParsing.parseLong(TextSplit.substringBefore(s, ':', ""))
        val pair = if (prefix != null) ValuePair(prefix, TextSplit.substringAfter(s, ':', s)) else null
        if (pair == null) return null
        val id = (pair.first as Number).toLong()
        val name = pair.second as String
        val rows = graph.database.entryDao().findTimeRows(id, SqlPlaceholderUtils.listOfOne(name))
        // When no row matches, the result is null; otherwise the first row's id is resolved.
        val row = ListUtils.firstOrNull(rows) as IdRow? ?: return null
        return graph.resolver.resolveTime(row.id)
    }

    // Same lookup as resolveTimeSuspend, resolving a delay instead.
    suspend fun resolveDelaySuspend(graph: AppComponent, s: String): Any? {
        NumberParsing.parseLong(s)?.let { return graph.resolver.resolveDelay(it) }
        val prefix = NumberParsing.parseLong(TextSplit.substringBefore(s, ':', ""))
        val pair = if (prefix != null) ValuePair(prefix, TextSplit.substringAfter(s, ':', s)) else null
        if (pair == null) return null
        val id = (pair.first as Number).toLong()
        val name = pair.second as String
        // Uses the same "id:name" lookup as `resolveTimeSuspend`, but against delay rows.
        val rows = graph.database.entryDao().findDelayRows(id, SqlPlaceholderUtils.listOfOne(name))
        val row = ListUtils.firstOrNull(rows) as IdRow? ?: return null
        return graph.resolver.resolveDelay(row.id)
    }

    // Runs every collected clean-up, keeping the first failure and attaching later ones as suppressed.
    suspend fun runAllSuspend(list: List<*>, updater: DataStoreUpdater) {
        val cleanUps = ArrayList<Transformer>()
        // `cleanUps` is handed to the fold and read only after `updateData` returns. The clean-ups
        // therefore run after the update.
        updater.updateData(MigrationFold(list, cleanUps, null, 0))

        val failure = ActionHolder()
        // A failing clean-up does not stop the ones after it; all of them run in list order.
        for (cleanUp in cleanUps) {
            try {
                cleanUp.run()
            } catch (th: Throwable) {
                val first = failure.value
                if (first == null) {
                    failure.value = th
                } else {
                    CursorUtil.addSuppressed(first as Throwable, th)
                }
            }
        }

        // Returns normally when nothing failed; otherwise rethrows the first failure.
        throw (failure.value as? Throwable) ?: return
    }
}
