package unnamed

/** Receives the guide's programmes as the parser reads them. */
fun interface ProgrammeSink {
    fun accept(programme: GuideProgramme)
}
