package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** The guide's programme rows; EpgProgrammeLoader runs its range query on [db]. */
class ProgrammeDao(@JvmField val db: FenreVelDatabase)

fun FenreVelDatabase.programmeDao(): ProgrammeDao = ProgrammeDao(this)
