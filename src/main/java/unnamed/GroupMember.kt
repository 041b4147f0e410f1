package unnamed

/** A custom_group_members row. */
data class GroupMember(
    @JvmField val groupId: Long,
    @JvmField val playlistId: Long,
    @JvmField val sourceKey: String,
    @JvmField val position: Int,
)

/** Adds [members] to their custom groups (a member already there takes its new position). */
class ChannelInsert(dao: ChannelDao, private val members: List<GroupMember>, kind: Int) : (SqlDatabase) -> Unit {
    override fun invoke(db: SqlDatabase) {
        for (member in members) {
            db.write(
                "INSERT OR REPLACE INTO custom_group_members (groupId, playlistId, sourceKey, position) VALUES (?, ?, ?, ?)",
                member.groupId, member.playlistId, member.sourceKey, member.position,
            )
        }
    }
}
