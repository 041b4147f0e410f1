package unnamed

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.StatsDataSource
import java.io.InputStream
import java.util.concurrent.atomic.AtomicLong

/** Loads one manifest from [uri] and parses it with [parser]; [result] holds it once loaded. */
class ManifestLoadable(dataSource: DataSource, uri: Uri, private val parser: (Uri, InputStream) -> Any?) : Loadable {
    @JvmField val loadTaskId = nextLoadTaskId.getAndIncrement()
    @JvmField val dataSource = StatsDataSource(dataSource)
    private val dataSpec = DataSpec.Builder().setUri(uri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build()

    @Volatile
    @JvmField
    var result: Any? = null

    override fun load() {
        dataSource.resetBytesRead()
        val input = DataSourceInputStream(dataSource, dataSpec)
        try {
            input.open()
            result = parser(dataSource.uri ?: dataSpec.uri, input)
        } finally {
            input.close()
        }
    }

    /** A parse can't be interrupted; the loader drops the result of a canceled load. */
    override fun cancel() {}

    companion object {
        private val nextLoadTaskId = AtomicLong()
    }
}
