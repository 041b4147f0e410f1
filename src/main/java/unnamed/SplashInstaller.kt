package unnamed

/** Splash set-up before API 31. */
typealias SplashInstaller = PlayerBridge
