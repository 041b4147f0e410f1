package unnamed

/** One line of an update's release notes, shown as a bullet. */
class NoteFormatter(kind: Int) : (String) -> CharSequence {
    override fun invoke(note: String): CharSequence = "• $note"
}
