package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.NumberFormat

/**
 * One settings screen, named by the "screen" argument ("root" when absent), with an optional
 * row id ("id") and context ("arg"). Opening another screen stacks a new instance on the back
 * stack; Back returns to the previous one.
 */
class SettingsFragment : BaseFragment() {
    @JvmField
    var screen: String = "root"

    @JvmField
    var screenId: Long = 0L

    @JvmField
    var screenArg: String? = null

    /** The settings as last read from the store; rows are built from these. */
    @JvmField
    var settings: AppSettings = AppSettings()

    /** The rows of the current screen by key. */
    @JvmField
    val preferences = HashMap<Any?, Preference>()

    private var list: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        screen = args?.getString("screen") ?: "root"
        screenId = args?.getLong("id") ?: 0L
        screenArg = args?.getString("arg")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = RecyclerView(inflater.context)
        view.layoutManager = LinearLayoutManager(inflater.context)
        list = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every change of the stored settings rebuilds the screen from the new values.
        viewLifecycleOwner.lifecycleScope.launch {
            appComponent().settings.collect {
                settings = it
                refreshSettings()
            }
        }
    }

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    /** Rebuilds the rows of this screen. */
    fun refreshSettings() {
        val view = list ?: return
        val context = view.context
        val root = PreferenceManager(context).createPreferenceScreen(context)
        preferences.clear()
        buildScreen(root)
        view.adapter = PreferenceGroupAdapter(root)
    }

    fun refresh() = refreshSettings()

    fun reloadItems() = refreshSettings()

    private fun buildScreen(root: PreferenceScreen) {
        if (screen != "root") return
        // The root lists the screens; each row runs the NavigationAction of its kind.
        // Playlists and parental controls go through the PIN check of their kinds (21 and 1).
        val entries = listOf(
            Triple("playback", "Playback", 24), Triple("display", "Display", 23), Triple("epg", "TV guide", 22),
            Triple("playlists", "Playlists", 21), Triple("hidden", "Hidden channels and groups", 10),
            Triple("remote", "Remote control", 0), Triple("recording", "Recording", 2), Triple("downloads", "Downloads", 3),
            Triple("home", "Home screen", 4), Triple("parental", "Parental controls", 1), Triple("profiles", "Profiles", 14),
            Triple("search", "Search", 15), Triple("sync", "Sync", 16), Triple("backup", "Backup and restore", 17),
            Triple("diagnostics", "Diagnostics", 18), Triple("announcements", "Announcements", 19), Triple("about", "About", 20),
        )
        for ((key, title, kind) in entries) {
            val row = Preference(root.context)
            row.key = key
            row.title = title
            row.isPersistent = false
            row.setOnPreferenceClickListener {
                NavigationAction(this, kind.toByte()).b()
                true
            }
            root.addPreference(row)
            preferences[key] = row
        }
    }

    /** Writes the settings through update, which maps the stored settings to the new ones. */
    fun applySettings(update: Transformer) {
        app().scope.launch { appComponent().components.updateSettings(update) }
    }

    /** Runs block while this screen's view exists. */
    fun launchTask(block: suspend CoroutineScope.() -> Any?): Job =
        viewLifecycleOwner.lifecycleScope.launch { block() }

    /** Runs block in the application's scope, so it finishes even when the screen closes. */
    fun launchTaskOnApp(block: suspend CoroutineScope.() -> Any?): Job =
        app().scope.launch { block() }

    fun showToast(text: CharSequence) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    fun runOnUi(action: Runnable) {
        requireActivity().runOnUiThread(action)
    }

    fun showOnUiThread(action: Runnable) = runOnUi(action)

    fun hostActivity(): FragmentActivity = requireActivity()

    fun hostContext(): Context = requireContext()

    fun app(): FenreVelApp = requireContext().applicationContext as FenreVelApp

    fun appComponent(): AppComponent = AppComponent.getDataGraph(requireContext())

    fun viewScope(): LifecycleOwner = viewLifecycleOwner

    // The same parts under the short names some callers use.
    fun U(): Context = requireContext()

    fun owner(): FenreVelApp = app()

    companion object {
        /** Opens screen (with its row id and context) on top of fragment's screen. */
        @JvmStatic
        fun openScreen(fragment: SettingsFragment, screen: String, id: Long, arg: String?, defaults: Int) {
            val next = SettingsFragment()
            next.arguments = Bundle().apply {
                putString("screen", screen)
                // Bit 2 leaves the id out, bit 4 the context, as Kotlin's default arguments do.
                if (defaults and 2 == 0) putLong("id", id)
                if (defaults and 4 == 0) putString("arg", arg)
            }
            val container = (fragment.view?.parent as? View)?.id ?: android.R.id.content
            fragment.parentFragmentManager.beginTransaction()
                .replace(container, next)
                .addToBackStack(screen)
                .commit()
        }

        @JvmStatic
        @JvmName("openScreen\$default")
        fun openScreenDefault(fragment: SettingsFragment, screen: String, id: Long, arg: String?, defaults: Int) =
            openScreen(fragment, screen, id, arg, defaults)

        /** A count with grouping separators, e.g. 12345 as "12,345". */
        @JvmStatic
        fun formatCount(count: Int): String = NumberFormat.getIntegerInstance().format(count.toLong())
    }
}
