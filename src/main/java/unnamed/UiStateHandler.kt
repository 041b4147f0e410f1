/*
 * Serves as one flow collector for several screens. stateId picks how each emitted value is
 * applied to host, which is cast to the type that branch expects, so a mismatched host makes the
 * cast throw. The branches copy HTTP options into the EPG cache, recheck a connection, relay
 * values into a channel, store a value and abort, reload a paged list, show buffering and error
 * state on a channel row, push options into the playlist wizard form, and refresh the download
 * action on the VOD details screen.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.flow.FlowCollector

class UiStateHandler(
    private val host: Any,
    private val stateId: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any stateId outside 0 to 6 falls through to the download branch.
        when (stateId.toInt()) {
            0 -> {
                val options = value as Options
                val epgCache = (host as VodViewModel).epgCache
                // Credentials are set when either the user or the password is non-blank; both
                // blank clears them to null.
                epgCache.credentials =
                    if (!options.httpUser.isBlank() || !options.httpPassword.isBlank()) {
                        Credentials(options.httpUser, options.httpPassword)
                    } else {
                        null
                    }
                // The timeout is clamped to 5–200, so 2 becomes 5 and 500 becomes 200.
                host.epgCache.timeout = options.httpTimeout.coerceIn(5, 200)
                host.epgCache.userAgent = options.userAgent
            }
            1 -> {
                val checker = host as ConnectionChecker
                // An emission during a load starts no second check.
                if (checker.status.current() !is LoadingState) {
                    checker.check(true)
                }
            }
            // Null values are sent as Markers.NULL.
            2 -> (host as ValueRelay).channel.send(value ?: Markers.NULL)
            3 -> {
                (host as ActionHolder).value = value
                // The value is stored first, then collection is ended by throwing an exception
                // that carries this handler.
                throw FlowAbortedException(this)
            }
            4 -> {
                val viewModel = host as PageListViewModel
                viewModel.clear()
                // The list is always cleared, but it is reloaded only while something is selected.
                if (viewModel.selection.value != null) {
                    viewModel.load(false)
                }
            }
            5 -> {
                val snapshot = value as ConnectionSnapshot
                val item = host as ChannelItem2

                // The loader shows only while buffering.
                item.loader.setVisible(snapshot.state == PlaybackState.BUFFERING)
                val error = snapshot.error

                // Error text appears only in the ERROR state with an error present; a retrying
                // error gets a second line.
                if (snapshot.state == PlaybackState.ERROR && error != null) {
                    item.errorText.setVisible(true)
                    item.errorText.text = error.message + if (error.retrying) "\nRetrying…" else ""
                } else {
                    item.errorText.setVisible(false)
                }
            }
            6 -> {
                val options = value as Options
                val wizard = host as PlaylistWizardViewModel
                wizard.options = options
                val form = wizard.form
                // The config is replaced before the snapshot is taken, so the published state
                // reflects the new options.
                form.config = toConfig(options)
                form.state.update(form.snapshot())
            }
            else -> {
                val pair = value as Pair<*, *>
                val download = pair.first as DownloadItem?
                val progress = pair.second as ProgressInfo?
                val activity = host as VodDetailsActivity
                // Both fields are stored even when no matching action view exists.
                activity.download = download
                activity.progress = progress
                val views = (0..<activity.actions.getChildCount()).map { activity.actions.getChildAt(it) }
                // Only the first child of actions tagged 6 is updated; with none, no view changes.
                val view = views.firstOrNull { it.getTag() == 6 }

                if (view != null) {
                    val label = view.findViewById<TextView>(R.id.label)
                    label.setText(
                        when {
                            download != null -> {
                                DownloadStatusText.format(activity, download, progress)
                            }

                            else -> {
                                activity.getString(R.string.dl_download)
                            }
                        }
                    )
                    // The check icon shows only for a download whose status is READY; all other
                    // cases, including no download, show the download icon.
                    view.findViewById<ImageView>(R.id.icon).setImageResource(
                        if (download?.status == "READY")
                            R.drawable.ic_vod_check
                        else
                            R.drawable.ic_vod_download
                    )
                }
            }
        }
    }
}

/** The details screen's live download progress under the name this handler writes. */
private var VodDetailsActivity.progress: ProgressInfo?
    get() = downloadProgress
    set(value) {
        downloadProgress = value
    }
