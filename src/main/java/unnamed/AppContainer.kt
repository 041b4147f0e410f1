package unnamed

// The app graph under the name the recording and VOD code use.
typealias AppContainer = AppComponent
