package unnamed

import android.content.Context
import com.fenrevel.player.FenreVelApp

/** The application that holds the graph; `component()` reaches the graph itself. */
fun Context.appComponent(): FenreVelApp = applicationContext as FenreVelApp
