package unnamed

import android.content.Context

/** The app's object graph, reached from any context of the app. */
fun appComponent(context: Context): AppComponent = AppComponent.getDataGraph(context)

/** The graph itself, for callers that reach their repositories through it. */
fun AppComponent.repository(): AppComponent = this
