package unnamed

/** Told once another profile has been made the active one. */
fun interface ProfileSwitchListener {
    fun onProfileSwitched()
}
