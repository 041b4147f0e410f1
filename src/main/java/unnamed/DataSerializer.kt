package unnamed

import kotlinx.serialization.KSerializer

/** The backup file's serializer (BackupSource, written as BackupData), shared through INSTANCE. */
object DataSerializer : ValueSerializer<BackupSource>, KSerializer<BackupSource> by BackupSource.serializer()
