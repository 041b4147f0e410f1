package unnamed

import com.fenrevel.player.FenreVelApp

/** The app's object graph. */
fun FenreVelApp.container(): AppComponent = graph
